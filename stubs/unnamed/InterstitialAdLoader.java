// Stand-in for the ad SDK's interstitial ad: it never loads.
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Stands in for the ad SDK's interstitial ad. Loading requests nothing, so isLoaded() is always
 * false and show() is never reached by the splash screen.
 */
public class InterstitialAdLoader {

    public Impl impl = new Impl();
    public SplashAdListener adListener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(SplashAdListener listener) {
        adListener = listener;
    }

    /**
     * The ad's loader: load() requests nothing and show() shows nothing.
     */
    public static class Impl {
        public void load(Bundle params) {
        }

        public void show() {
        }
    }
}
