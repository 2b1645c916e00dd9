/*
 * Robolectric tests that drive the settings screen from the main toolbar's popup menu. They check
 * that its buttons show the stored values and that each tap writes its value before the screen is
 * left. They also check that the chosen layout and resume mode change the folder video list and
 * the player it opens. Each test first adds a video under Movies in the temporary storage, then
 * starts the app, so the main list holds one folder row. The helpers build on each other: choose
 * calls openSettings, taps one setting and backs out, and tapFirstRow follows whatever screen a
 * first-row tap starts.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

import unnamed.PlayerPrefs;
import unnamed.StorageVideoScanner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Gives each test a fresh folder, which the LaunchTest helpers use as the storage holding the
     * seeded videos.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** Opens Settings from the main toolbar's popup menu. */
    static void openSettings(Activity main) {
        main.findViewById(R.id.img_toolbar_main).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // No menu is drawn to tap, so the popup's listener is called directly with the settings
        // item.
        shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(R.id.action_main_settings));
        AppHost.idle(0);
    }

    /** Picks one setting on the settings screen, then leaves it with back. */
    static void choose(Activity main, int id) {
        openSettings(main);
        main.findViewById(id).performClick();
        // The settings views are looked up through main, and back removes them again, so the next
        // lookup of the main list works.
        main.onBackPressed();
        AppHost.idle(0);
    }

    /** Taps the first row of the list and starts the screen it opens. */
    static Activity tapFirstRow(RecyclerView list) {
        // Uses child 0, the first laid-out row, so the list must already show at least one row.
        list.getChildAt(0).performClick();
        return AppHost.follow();
    }

    static boolean checked(Activity main, int id) {
        // The cast to CompoundButton covers both the radio buttons and the brightness checkbox.
        return ((CompoundButton) main.findViewById(id)).isChecked();
    }

    @Test
    public void settingsShowTheStoredValuesAndStoreEachChangeAtOnce() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHost.app());
        // Seeded before the app starts, so opening settings must read them. grid_view 1 stands for
        // the grid, because tapping list stores 0 below. The resume choice goes through
        // PlayerPrefs, not these default preferences.
        prefs.edit().putInt("grid_view", 1).putString("screen", "automatic").putBoolean("remember_bright", true).apply();
        new PlayerPrefs(AppHost.app()).saveResumeChoice("start");
        Activity main = LaunchTest.start(storage);

        openSettings(main);
        assertTrue(checked(main, R.id.rb_settings_grid));
        assertTrue(checked(main, R.id.rb_settings_automatic));
        assertTrue(checked(main, R.id.cb_settings_bright));
        assertTrue(checked(main, R.id.rb_settings_start));

        main.findViewById(R.id.rb_settings_list).performClick();
        main.findViewById(R.id.rb_settings_landscape).performClick();
        main.findViewById(R.id.cb_settings_bright).performClick();
        main.findViewById(R.id.rb_settings_resume).performClick();
        // Each value is read before leaving the screen, so every tap must store at once, not on
        // back. The -1 and "" defaults make a missing key fail.
        assertEquals(0, prefs.getInt("grid_view", -1));
        assertEquals("landscape", prefs.getString("screen", ""));
        assertFalse(prefs.getBoolean("remember_bright", true));
        assertEquals("resume", new PlayerPrefs(AppHost.app()).getResumeMode());

        main.onBackPressed();
        AppHost.idle(0);
        // After back, the settings radio group is no longer found in the main activity.
        assertNull(main.findViewById(R.id.rg_settings_view));
        assertTrue(AppHost.describe(main).contains("row: Movies | 1 videos"));
    }

    @Test
    public void theChosenLayoutShapesTheFolderVideoList() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        HDMXPlayerMainActivity main = (HDMXPlayerMainActivity) LaunchTest.start(storage);

        choose(main, R.id.rb_settings_grid);
        HDMXPlayerVideoList grid = (HDMXPlayerVideoList) tapFirstRow(main.videoList);
        // The grid choice gives a grid of three columns.
        assertEquals(3, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());

        choose(main, R.id.rb_settings_list);
        HDMXPlayerVideoList list = (HDMXPlayerVideoList) tapFirstRow(main.videoList);
        assertFalse(list.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void theChosenResumeModeDecidesHowAWatchedVideoStarts() throws Exception {
        File video = LaunchTest.video(storage, "Movies/a.mp4");
        HDMXPlayerMainActivity main = (HDMXPlayerMainActivity) LaunchTest.start(storage);
        // Stores a position of 1000 for the video, so it counts as watched.
        new StorageVideoScanner(main).saveProgress(video.getPath(), 1000, 50);

        choose(main, R.id.rb_settings_start);
        HDMXPlayerVideoList list = (HDMXPlayerVideoList) tapFirstRow(main.videoList);
        HDMXPlayerPlayer fromStart = (HDMXPlayerPlayer) tapFirstRow(list.recyclerView);
        assertNull(fromStart.getSupportFragmentManager().findFragmentByTag("dialog_resume"));
        // With start chosen, no resume dialog shows and playback begins before the saved 1000.
        assertTrue(fromStart.player.getCurrentPosition() < 1000);

        choose(main, R.id.rb_settings_ask);
        // The same folder list is reused without reopening it, so the changed mode must be read
        // when the player opens.
        HDMXPlayerPlayer asked = (HDMXPlayerPlayer) tapFirstRow(list.recyclerView);
        assertNotNull(asked.getSupportFragmentManager().findFragmentByTag("dialog_resume"));
    }
}
