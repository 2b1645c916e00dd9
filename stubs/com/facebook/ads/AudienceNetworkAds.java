// Stand-in for the ad network SDK's start-up calls.
package com.facebook.ads;

import android.content.Context;

/**
 * Stands in for the ad network SDK's start-up calls. Initializing does nothing, and the app never
 * runs inside the ad SDK's own process.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
