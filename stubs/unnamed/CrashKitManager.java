// Stand-in for the crash-report SDK's entry point.
package unnamed;

import android.content.Context;

/**
 * Stands in for the crash-report SDK's entry point. Starting only holds the kits it is given;
 * nothing is reported.
 */
public class CrashKitManager {

    /** The manager passed to the last start() call. */
    public static CrashKitManager started;

    public CrashKit[] kits;
    public boolean autoStart;

    public static void start(CrashKitManager manager) {
        started = manager;
    }

    public static class Builder {
        public CrashKit[] kits;
        public boolean autoStart;

        public Builder(Context context) {
        }

        public CrashKitManager build() {
            CrashKitManager manager = new CrashKitManager();
            manager.kits = kits;
            manager.autoStart = autoStart;
            return manager;
        }
    }
}
