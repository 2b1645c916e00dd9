// Stand-in for the crash-report SDK's crash kit.
package com.crashlytics.android;

import unnamed.CrashKit;

/**
 * Stands in for the crash-report SDK's crash kit. It reports nothing.
 */
public class Crashlytics extends CrashKit {
}
