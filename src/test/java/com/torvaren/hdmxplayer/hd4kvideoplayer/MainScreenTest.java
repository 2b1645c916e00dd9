/*
 * Robolectric tests of the main screen: the storage permission flow, how folders are grouped and
 * refreshed, search, the now-playing bar, and the back key. viewWithText finds a shown text view
 * as a user would, menu taps an item of the toolbar's popup, and played writes the values this
 * file says the player stores while it plays. Tests either call LaunchTest.start or repeat its
 * steps, so they can change the permissions before the launch.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

import unnamed.PlayerPrefs;
import unnamed.SettingsFragment;
import unnamed.StorageVideoScanner;
import unnamed.VideoItem2;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The view under root that shows text, as a user finds a button by its words. */
    public static View viewWithText(View root, String text) {
        // Matches the whole text exactly, including case, and only on views that are shown.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // Searches depth first in child order and returns the first match, or null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the toolbar's popup menu and taps the item. */
    public static void menu(Activity main, int item) {
        main.findViewById(R.id.img_toolbar_main).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item, instead of clicking a view inside the
        // menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        AppHost.idle(100);
    }

    @Test
    public void deniedPermissionAsksAgainAndGrantBuildsTheList() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        AppHost.useStorage(storage.getRoot());
        AppHost.offline();
        Activity main = AppHost.launch();
        // Write is asked for first, then read.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // After one denial the phone offers the reason for the request.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_EXTERNAL_STORAGE, true);
        AppHost.answerPermissions(main, false);
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        AppHost.idle(500);
        String screen = AppHost.describe(main);
        // After the denial the reason shows and no folder rows are built.
        assertTrue(screen, screen.contains(main.getString(R.string.req_perm)) && !screen.contains("row:"));
        viewWithText(main.getWindow().getDecorView(), "OK").performClick();
        // OK makes a new request, not the same one again.
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());
        AppHost.answerPermissions(main, true);
        assertTrue(AppHost.describe(main).contains("row: Movies | 1 videos"));
        // The grant also creates the app's hidden folder in storage.
        assertTrue(new File(storage.getRoot(), ".MyVideoPlayer").isDirectory());
    }

    @Test
    public void foldersGroupIgnoringCasePullToRefreshRescansAndStaleProgressRowsGo() throws Exception {
        LaunchTest.video(storage, "Clips/c.mp4");
        File a = LaunchTest.video(storage, "Movies/a.mp4");
        LaunchTest.video(storage, "Old/movies/b.mp4");
        // The media database still lists a file that is gone.
        Files.createSymbolicLink(new File(storage.getRoot(), "Clips/gone.mp4").toPath(),
                new File(storage.getRoot(), "nothing.mp4").toPath());
        StorageVideoScanner db = new StorageVideoScanner(AppHost.app());
        db.saveProgress(a.getPath(), 1000, 50);
        // A progress row for a file that does not exist, which the scan must drop.
        db.saveProgress(new File(storage.getRoot(), "Movies/gone.mp4").getPath(), 1000, 50);
        Activity main = LaunchTest.start(storage);
        String screen = AppHost.describe(main);
        // Old/movies joins Movies by name regardless of case, giving 2 videos and no lower-case
        // row.
        assertTrue(screen, screen.contains("row: Clips | 1 videos\n  row: Movies | 2 videos\n"));
        assertFalse(screen, screen.contains("row: movies"));
        // Only the row for the existing a.mp4 is kept.
        assertEquals(1, db.getVideos().size());
        assertEquals(a.getPath(), db.getVideos().get(0).path);
        LaunchTest.video(storage, "Movies/d.mp4");
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_main);
        // A finished pull shows the spinner and calls the layout's refresh listener.
        refresh.setRefreshing(true);
        // The refresh listener is read from the layout's private field and called, as a completed
        // pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        AppHost.idle(100);
        assertTrue(AppHost.describe(main).contains("row: Movies | 3 videos"));
        // Once the rescan is done the spinner is turned off.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void searchFiltersTitlesIgnoringCaseAndOpensTheResult() throws Exception {
        File clip = LaunchTest.video(storage, "Movies/Holiday Clip.mp4");
        LaunchTest.video(storage, "Movies/other.mp4");
        Activity main = LaunchTest.start(storage);
        main.findViewById(R.id.img_tbMain_OpenSearch).performClick();
        assertTrue(main.findViewById(R.id.rl_tbMainSearch).isShown());
        assertTrue(shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible());
        EditText input = main.findViewById(R.id.et_tbMainSearch);
        // Mixed case matches Holiday Clip, since the filter ignores case.
        input.setText("hOLIDAY c");
        AppHost.idle(100);
        String screen = AppHost.describe(main);
        // Results are video rows with their duration, not folder rows.
        assertTrue(screen, screen.contains("row: Holiday Clip | 00:02"));
        assertFalse(screen, screen.contains("other") || screen.contains("row: Movies"));
        ((RecyclerView) main.findViewById(R.id.rv_search_main)).getChildAt(0).performClick();
        Intent play = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("main_search", play.getStringExtra("FROM"));
        // The chosen file reaches the player as a path extra, tagged as coming from the main
        // search.
        assertEquals(clip.getPath(), play.getStringExtra("video_url_search"));
        main.findViewById(R.id.img_tbMainSearch_close).performClick();
        AppHost.idle(100);
        // Close empties the field, and the results then include the other video again.
        assertEquals("", input.getText().toString());
        assertTrue(AppHost.describe(main).contains("row: other"));
        // Back leaves search and brings the folder list back.
        main.findViewById(R.id.img_tbMainSearch_back).performClick();
        AppHost.idle(100);
        screen = AppHost.describe(main);
        assertTrue(screen, screen.contains("row: Movies | 2 videos"));
        assertFalse(main.findViewById(R.id.rl_tbMainSearch).isShown());
    }

    /** Stores what the player stores while it plays the video. */
    public static void played(File video, String position, long ms) {
        VideoItem2 item = new VideoItem2();
        item.path = video.getPath();
        PlayerPrefs prefs = new PlayerPrefs(AppHost.app());
        // Saves a one-item list, the last path and the time texts the bar shows.
        prefs.saveVideoList(new ArrayList<>(Collections.singletonList(item)));
        prefs.setLastVideoPath(item.path);
        PreferenceManager.getDefaultSharedPreferences(AppHost.app()).edit().putString("video_duration", position)
                .putString("video_total", "00:02").putLong("video_current", ms).apply();
    }

    @Test
    public void nowPlayingBarShowsTheLastVideoAndReopensThePlayerWhereItStopped() throws Exception {
        File a = LaunchTest.video(storage, "Movies/a.b.mp4");
        File b = LaunchTest.video(storage, "Movies/c.mp4");
        played(a, "00:01", 1000);
        // A start after the one that was granted storage.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.useStorage(storage.getRoot());
        AppHost.offline();
        Activity main = AppHost.launch();
        TextView title = main.findViewById(R.id.tv_videoTitle_main);
        TextView time = main.findViewById(R.id.tv_duration_main);
        // The title drops only the last extension, so a.b.mp4 becomes a.b.
        assertEquals("a.b 00:01/00:02", title.getText() + " " + time.getText());
        main.findViewById(R.id.rl_player).performClick();
        HDMXPlayerPlayer player = (HDMXPlayerPlayer) AppHost.follow();
        // Opened from the bar with no extras, the player takes its list and position from what
        // played stored.
        assertNull(player.getIntent().getExtras());
        assertEquals(a.getPath(), player.playlist.get(0).path);
        assertEquals(1000, player.savedPosition);
        // Another video played, then back on the main screen.
        played(b, "00:02", 2000);
        // Pausing and resuming makes the bar read the newly stored video.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        assertEquals("c 00:02/00:02", title.getText() + " " + time.getText());
    }

    @Test
    public void backClosesSettingsFirstThenExitsOnASecondPress() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        AppCompatActivity main = (AppCompatActivity) LaunchTest.start(storage);
        menu(main, R.id.action_main_settings);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rl_container_main) instanceof SettingsFragment);
        main.onBackPressed();
        // The first back closes the settings panel only.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.rl_container_main));
        main.onBackPressed();
        AppHost.idle(500);
        // The second back only shows the exit toast, and the third finishes the activity.
        assertTrue(AppHost.describe(main).contains("Please click BACK again to exit.!"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
