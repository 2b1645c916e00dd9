// Stand-in for the ad SDK's start-up singleton.
package unnamed;

import android.content.Context;

/**
 * Stands in for the ad SDK's start-up singleton. Initializing does nothing.
 */
public class AdsInitializer {

    public static AdsInitializer instance = new AdsInitializer();

    public static AdsInitializer getInstance() {
        return instance;
    }

    public void initialize(Context context, String appId, Object settings, Object listener) {
    }
}
