/*
 * Shows the privacy policy page from AppUtils.privacyPolicyUrl in a WebView with JavaScript
 * enabled. A non-cancelable "Loading..." dialog is shown before the load starts. The web view
 * client gets this activity, and the static getter lets it reach that dialog.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

import unnamed.AppUtils;
import unnamed.PrivacyPolicyWebViewClient;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public WebView webView;
    public ProgressDialog loadingDialog;

    public static ProgressDialog getLoadingDialog(PrivacyPolicyActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void onBackPressed() {
            // Back closes the screen at once rather than moving back through the web view's
            // history.
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        try {
            loadingDialog = new ProgressDialog(this);
            webView = findViewById(R.id.wvPrivacyPolicy);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebViewClient(new PrivacyPolicyWebViewClient(PrivacyPolicyActivity.this));
            loadingDialog.setMessage("Loading...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            webView.loadUrl(AppUtils.privacyPolicyUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
