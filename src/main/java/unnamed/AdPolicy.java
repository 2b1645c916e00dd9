package unnamed;

import android.content.Context;

/**
 * Decides whether an interstitial may be shown.
 */
public class AdPolicy {

    /** Ads need the network, so an ad may be shown only while online. */
    public static boolean shouldShowAd(Context context) {
        return NetworkUtil.isOnline(context);
    }
}
