// Stand-in for the interstitial ad wrapper around the ad SDK: no ad ever loads.
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stands in for the app's interstitial ad wrapper around the ad SDK. Nothing is requested or shown
 * and nothing touches the network, so no ad is ever loaded; only a test's own code sets adLoaded.
 */
public class AdsManager {

    public boolean adLoaded = false;

    public AdsManager(Activity activity, boolean interstitial, String placementId) {
    }

    public boolean isAdLoaded(Context context) {
        return adLoaded;
    }

    /**
     * Shows nothing. A shown ad is used up, so the ad counts as no longer loaded.
     */
    public void show() {
        adLoaded = false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
