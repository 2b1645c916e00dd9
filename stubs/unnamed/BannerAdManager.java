// Stand-in for the banner ad wrapper around the ad SDK: no banner is shown.
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stands in for the app's banner ad wrapper around the ad SDK. No banner is loaded and no view is
 * added to the container.
 */
public class BannerAdManager {

    public BannerAdManager(Activity activity, LinearLayout container) {
    }

    public void destroy() {
    }
}
