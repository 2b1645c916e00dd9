// Stand-in for the crash-report SDK's kit base type.
package unnamed;

/**
 * Stands in for the crash-report SDK's kit base type.
 */
public abstract class CrashKit {
}
