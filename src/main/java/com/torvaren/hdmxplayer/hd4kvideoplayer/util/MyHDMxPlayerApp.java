package com.torvaren.hdmxplayer.hd4kvideoplayer.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application class. It also keeps the ad settings that the screens read from
 * "MyAdsPrefsFile".
 */
public class MyHDMxPlayerApp extends Application {

    /**
     * Stores the ad settings the screens read: the interstitial interval on the folder list
     * ("PosInterList"), the banner switch ("showBnr"), the ad row position ("ADPOSITION") and the
     * video list interstitial switch ("showVidListInter"). There is no remote ad config, so a key
     * that is not stored yet gets the same default its readers use, and stored values are kept.
     */
    public static void storeAdSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyAdsPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (!settings.contains("PosInterList")) {
            editor.putInt("PosInterList", 2);
        }
        if (!settings.contains("showBnr")) {
            editor.putBoolean("showBnr", false);
        }
        if (!settings.contains("ADPOSITION")) {
            editor.putInt("ADPOSITION", 2);
        }
        if (!settings.contains("showVidListInter")) {
            editor.putBoolean("showVidListInter", true);
        }
        editor.apply();
    }
}
