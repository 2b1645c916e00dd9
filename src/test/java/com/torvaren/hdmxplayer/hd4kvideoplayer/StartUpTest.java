/*
 * Robolectric tests for app start-up. They cover the splash timing online and offline, the
 * services and banner the main screen starts with, and the rule that every ad-gated tap opens the
 * same screen whether or not an interstitial is loaded. started() reads and consumes the next
 * started activity, and opensAlike uses it to compare an ad-free tap with a tap made after an ad
 * was marked loaded. leftSplash runs first in the splash tests, so any late navigation from a
 * splash the user left would show up as an extra started activity.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;

import com.crashlytics.android.Crashlytics;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.SplashScreen;
import com.torvaren.hdmxplayer.hd4kvideoplayer.util.MyHDMxPlayerApp;

import unnamed.AdsManager;
import unnamed.CrashKitManager;
import unnamed.PlayerPrefs;
import unnamed.PushManager;
import unnamed.VideoItem2;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Fresh storage root per test, passed to AppHost.useStorage or to LaunchTest.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** Starts the launcher activity, which must be the splash. */
    static SplashScreen splash() {
        Intent launcher = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
        // The cast throws ClassCastException if the launcher activity is not the splash.
        return (SplashScreen) Robolectric.buildActivity(AppHost.resolve(launcher), launcher).setup().get();
    }

    /** The screen and extras of the app's next started activity. */
    static String started() {
        // Consumes the intent, so each call sees the next start. If nothing started, getComponent
        // throws NullPointerException.
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        // The extras are part of the text, so two taps compare equal only when both the target and
        // the extras match.
        return intent.getComponent().getShortClassName() + " " + intent.getExtras();
    }

    /** Taps with no ad, then with a loaded ad: the ad is shown and the same screen opens alike. */
    static String opensAlike(AdsManager ads, Runnable tap) {
        tap.run();
        String direct = started();
        AppHost.idle(100);
        // Sets the flag directly, so the second tap takes the ad path.
        ads.adLoaded = true;
        tap.run();
        AppHost.idle(0);
        // The flag going back to false shows that the ad was shown before navigating.
        assertFalse("ad shown", ads.adLoaded);
        assertEquals(direct, started());
        return direct;
    }

    /** A splash the user leaves with back as soon as it shows: it must open nothing later. */
    static void leftSplash() {
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        left.get().onBackPressed();
        // Runs the left splash through to destroy. The later checks that no second activity was
        // started cover its pending work.
        left.pause().stop().destroy();
    }

    static Runnable tapFirst(RecyclerView list) {
        return () -> list.getChildAt(0).performClick();
    }

    @Test
    public void onlineSplashAsksForAnAdAndOpensTheMainScreenAfterFiveSeconds() throws Exception {
        AppHost.useStorage(storage.getRoot());
        leftSplash();
        long start = System.currentTimeMillis();
        SplashScreen splash = splash();
        assertNotNull(splash.interstitialAd);
        // Polls on the wall clock with real sleeps, so the wait is measured in real time. The
        // 30000 ms cap stops a splash that never navigates from hanging the test.
        while (shadowOf(AppHost.app()).peekNextStartedActivity() == null && System.currentTimeMillis() < start + 30000) {
            AppHost.idle(100);
            Thread.sleep(20);
        }
        // The main screen must not start before five real seconds have passed.
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertTrue(started().contains("HDMXPlayerMainActivity"));
        assertTrue(splash.isFinishing());

        // An ad closing runs the navigate step again, which opens the main screen.
        splash.interstitialAd.adListener.onAdClosed();
        assertTrue(started().contains("HDMXPlayerMainActivity"));
        // The closed ad starts the main screen exactly once, and the left splash added nothing.
        assertNull(shadowOf(AppHost.app()).peekNextStartedActivity());
    }

    @Test
    public void offlineSplashOpensTheMainScreenAfterOneSecond() {
        AppHost.useStorage(storage.getRoot());
        AppHost.offline();
        leftSplash();
        long start = SystemClock.uptimeMillis();
        SplashScreen splash = splash();
        // Computes the idle span so the clock reaches start + 999 ms. For example, if setup took
        // 12 ms, it idles 987 ms, one short of the one-second delay.
        AppHost.idle(start + 999 - SystemClock.uptimeMillis());
        assertNull(shadowOf(AppHost.app()).peekNextStartedActivity());
        // The final millisecond reaches one second, and the main screen starts.
        AppHost.idle(1);
        assertTrue(started().contains("HDMXPlayerMainActivity"));
        assertTrue(splash.isFinishing());
        // Offline, the splash never creates an interstitial.
        assertNull(splash.interstitialAd);
        assertNull(shadowOf(AppHost.app()).peekNextStartedActivity());
    }

    @Test
    public void mainScreenStartsThroughTheStandIns() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        // The banner flag is stored before start, so the main screen should create its banner.
        AppHost.app().getSharedPreferences("MyAdsPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("showBnr", true).apply();
        HDMXPlayerMainActivity main = (HDMXPlayerMainActivity) LaunchTest.start(storage);

        assertTrue(AppHost.app() instanceof MyHDMxPlayerApp);
        // These read the static state that CrashKitManager and PushManager kept from application
        // start-up.
        assertTrue(CrashKitManager.started.autoStart && CrashKitManager.started.kits[0] instanceof Crashlytics);
        assertEquals(PushManager.Type.Notification, PushManager.get().type);
        assertTrue(PushManager.get().enabled && !PushManager.get().autoRegister);
        assertNotNull(main.bannerAd);
        assertTrue(main.getSharedPreferences("MyAdsPrefsFile", Context.MODE_PRIVATE).getBoolean("showBnr", false));
        assertTrue(AppHost.describe(main).contains("row: Movies | 1 videos"));

        main.recreate();
        AppHost.idle(0);
        // After recreate, this instance is destroyed.
        assertTrue(main.isDestroyed());
    }

    @Test
    public void adGatedOpensGoStraightWithoutAnAdAndAlikeAfterALoadedOne() throws Exception {
        File video = LaunchTest.video(storage, "Movies/a.mp4");
        VideoItem2 hidden = new VideoItem2();
        hidden.path = video.getPath();
        hidden.name = video.getName();
        ArrayList<VideoItem2> privateVideos = new ArrayList<>();
        privateVideos.add(hidden);
        // Stores the video as a private entry, so the private list opened at the end has a row to
        // tap.
        new PlayerPrefs(AppHost.app()).savePrivateVideos(privateVideos);
        ConnectivityManager network = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        HDMXPlayerMainActivity main = (HDMXPlayerMainActivity) LaunchTest.start(storage);
        // The network info read before start is set again after it, so the taps below run online.
        shadowOf(network).setActiveNetworkInfo(online);
        // Runs AsyncTask work inline on the calling thread, so its results are in place when the
        // next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        assertTrue(opensAlike(main.adsManager, tapFirst(main.videoList)).contains("VideoList"));
        // Opens the folder list for real this time, so its own rows and ad manager can be tested.
        tapFirst(main.videoList).run();
        HDMXPlayerVideoList list = (HDMXPlayerVideoList) AppHost.follow();
        assertTrue(opensAlike(list.adsManager, tapFirst(list.recyclerView)).contains("Player"));

        main.findViewById(R.id.img_tbMain_OpenSearch).performClick();
        ((EditText) main.findViewById(R.id.et_tbMainSearch)).setText("a");
        AppHost.idle(0);
        assertTrue(opensAlike(main.adsManager, tapFirst(main.searchList)).contains("Player"));

        assertTrue(opensAlike(main.adsManager, () -> {
            main.findViewById(R.id.img_toolbar_main).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.privacy_policy));
        }).contains("PrivacyPolicyActivity"));

        main.findViewById(R.id.img_tbMainPrivateFolder).performClick();
        // Follows two PIN screens in turn and enters the same four digits on each before the
        // private list opens.
        for (int i = 0; i < 2; i++) {
            ((EditText) AppHost.follow().findViewById(R.id.et_private_pin)).setText("1234");
        }
        HDMXPlayerPrivateList privateList = (HDMXPlayerPrivateList) AppHost.follow();
        // The private list's interstitialAd is an AdsManager, so it goes through the same check.
        assertTrue(opensAlike(privateList.interstitialAd, tapFirst(privateList.recyclerView)).contains("Player"));
    }
}
