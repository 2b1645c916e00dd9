package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the store page of the developer's other apps.
 */
public class NetworkUtil {

    /** Store page that lists the developer's apps. */
    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";

    /** True when the phone has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
