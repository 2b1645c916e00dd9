package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.PrivacyPolicyActivity;

/**
 * Closes the privacy policy screen's loading dialog once the page is in, and keeps links opening
 * in the same web view.
 */
public class PrivacyPolicyWebViewClient extends WebViewClient {

    public PrivacyPolicyActivity activity;

    public PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        PrivacyPolicyActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // false lets the web view load the link itself instead of handing it to a browser.
        return false;
    }
}
