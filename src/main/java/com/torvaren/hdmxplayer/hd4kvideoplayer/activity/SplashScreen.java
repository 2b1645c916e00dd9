/*
 * Splash screen that opens the main activity. When online it initializes the ad SDK, starts
 * loading an interstitial and runs SplashThread, which waits and then, on the UI thread, either
 * shows the loaded ad or opens the main screen. Offline, a handler opens the main screen after one
 * second, and no ad loader is created. The static getter exposes the interstitial to classes
 * outside this activity.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

import unnamed.AdRequestSpec;
import unnamed.AdsInitializer;
import unnamed.InterstitialAdLoader;
import unnamed.NetworkUtil;
import unnamed.SplashAdListener;

public class SplashScreen extends AppCompatActivity {

    public InterstitialAdLoader interstitialAd;

    public static InterstitialAdLoader getInterstitialAd(SplashScreen screen) {
        return screen.interstitialAd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (NetworkUtil.isOnline(SplashScreen.this)) {
            AdsInitializer.getInstance().initialize(SplashScreen.this, "ca-app-pub-0000000000000000~0000000000", null, null);
            interstitialAd = new InterstitialAdLoader(SplashScreen.this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequestSpec request = new AdRequestSpec.Builder().build();
            interstitialAd.impl.load(request.params);
            new SplashThread().start();
        } else {
            // On this path interstitialAd stays null; only SplashThread uses it, and that thread
            // is started only on the online path.
            new Handler().postDelayed(new MainActivityRunnable(), 1000);
        }

    }

    class MainActivityRunnable implements Runnable {
        @Override
        public void run() {
            // A splash the user has already left opens nothing.
            if (isDestroyed()) {
                return;
            }
            startActivity(new Intent(SplashScreen.this, HDMXPlayerMainActivity.class));
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class SplashThread extends Thread {

        @Override
        public void run() {
            try {
                if (NetworkUtil.isOnline(SplashScreen.this)) {
                    // Connectivity is checked again here: five seconds while online gives the ad
                    // time to load, one second otherwise.
                    Thread.sleep(5000);
                } else {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            finally {
                // The finally block runs navigation even if the sleep is interrupted.
                runOnUiThread(new NavigateRunnable());
            }
        }

        public class NavigateRunnable implements Runnable {
            @Override
            public void run() {
                // A loaded interstitial is shown. Otherwise the splash closes and the main screen
                // opens directly. A splash the user has already left opens nothing.
                if (isDestroyed()) {
                    return;
                }
                // Navigation needs interstitialAd to exist, which holds because this runnable only
                // comes from SplashThread.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.impl.show();
                } else {
                    finish();
                    startActivity(new Intent(SplashScreen.this, HDMXPlayerMainActivity.class));
                }
                // SplashAdListener, built with this runnable, is attached after either branch
                // runs, including after a show call.
                interstitialAd.setAdListener(new SplashAdListener(this));
            }
        }
    }
}
