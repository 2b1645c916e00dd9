// Stand-in for the ad SDK's internal settings class: it only records the test device ids it is given.
package com.facebook.ads.internal.settings;

import java.util.ArrayList;

public class AdInternalSettings {

    /** The ids passed to addTestDevice, in order. */
    public static final ArrayList<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
