/*
 * Robolectric tests cover the PIN-locked private folder. lock() taps the main screen's lock icon
 * and follows to the PIN screen, hidden() creates videos and hides the first main-screen folder
 * through selection mode, and open() saves PIN 1234 and enters it to reach the private list. Rows,
 * checkboxes and popup items are found by the text AppHost collects from views, while stored()
 * reads the hidden entries back from PlayerPrefs. That way the checks cover both the screen and
 * the saved state. The tests run from setting a PIN through layout, playback, unlocking, deleting
 * and selection to asking for a storage tree when a file is gone.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;
import com.torvaren.hdmxplayer.hd4kvideoplayer.customview.HDMXPlayerLockEditText;

import unnamed.AppPreferences;
import unnamed.PlayerPrefs;
import unnamed.VideoItem2;

@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Returns whatever activity the tap on the lock icon started.
     */
    static Activity lock(Activity main) {
        main.findViewById(R.id.img_tbMainPrivateFolder).performClick();
        return AppHost.follow();
    }

    static HDMXPlayerLockEditText pin(Activity folder, String pin) {
        // Setting the text is what enters the PIN. A complete PIN is checked right away, so
        // callers follow() or idle afterwards.
        HDMXPlayerLockEditText box = folder.findViewById(R.id.et_private_pin);
        box.setText(pin);
        return box;
    }

    static String prompt(Activity folder) {
        return ((TextView) folder.findViewById(R.id.tv_private)).getText().toString();
    }

    static boolean shows(Activity a, String text) {
        // Matches anywhere in AppHost's text dump of the activity, including the row lines that
        // begin with "row:".
        return AppHost.describe(a).contains(text);
    }

    /** The main screen of these videos after hiding its first folder in selection mode. */
    Activity hidden(String... videos) throws Exception {
        for (String video : videos) {
            LaunchTest.video(storage, video);
        }
        Activity main = LaunchTest.start(storage);
        // Child 0 is the first folder row. A long press enters selection mode, and the idle lets
        // it render before the checkbox is tapped.
        View folder = ((RecyclerView) main.findViewById(R.id.rv_main)).getChildAt(0);
        folder.performLongClick();
        AppHost.idle(0);
        folder.findViewById(R.id.cb_folderRow).performClick();
        main.findViewById(R.id.img_tbMain_hideMultiple).performClick();
        // The hide confirmation is accepted, and the hidden files then carry a leading dot, as the
        // list tests expect.
        answer();
        return main;
    }

    /** Opens the private list through the PIN screen, with the PIN 1234 set. */
    static HDMXPlayerPrivateList open(Activity main) {
        // The PIN is saved first, so the lock screen asks to enter it rather than set a new one.
        new AppPreferences(main).savePin("1234");
        pin(lock(main), "1234");
        return (HDMXPlayerPrivateList) AppHost.follow();
    }

    /** Taps OK or Delete on the last dialog. */
    static void answer() {
        // button1 is the dialog's positive button. The 1100 ms idle lets delayed work after the
        // answer finish before the checks run.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppHost.idle(1100);
    }

    static View row(Activity list, String name) {
        // The idle lets the list lay out its rows. Matching is on the start of the row text, which
        // in list layout is the file name.
        AppHost.idle(100);
        RecyclerView rows = list.findViewById(R.id.rv_PrivateVideoList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).startsWith(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    static CheckBox box(Activity list, String name) {
        return row(list, name).findViewById(R.id.cb_row_videoList);
    }

    /** Taps the row's more icon, then the option of the sheet. */
    static void sheet(HDMXPlayerPrivateList list, String name, int option) {
        row(list, name).findViewById(R.id.img_row_more_videoList).performClick();
        AppHost.idle(0);
        // The sheet is a fragment tagged bottom_view_video_list, and option is a view id inside
        // it.
        list.getSupportFragmentManager().findFragmentByTag("bottom_view_video_list").getView().findViewById(option).performClick();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        AppHost.texts(view, out, "");
        return out.toString();
    }

    /** The last popup menu's window. */
    static View popup() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window view is the most recently added one, which after a menu tap is the
        // popup.
        return windows.get(windows.size() - 1);
    }

    /** Taps the menu item in the popup window. */
    static void pick(View view, String item) {
        // Recursion covers nested groups. Inside a ListView, a child whose trimmed text equals
        // item is clicked by its position, and the search still goes on into the children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (view instanceof ListView && texts(child).trim().equals(item)) {
                ((ListView) view).performItemClick(child, i, i);
            }
            pick(child, item);
        }
    }

    boolean exists(String name) {
        return new File(storage.getRoot(), name).exists();
    }

    static List<String> stored(Activity a) {
        // Names come in saved order, so list equality checks both what remains and its order.
        return new PlayerPrefs(a).getPrivateVideos().stream().map(video -> video.name).collect(Collectors.toList());
    }

    @Test
    public void aNewPinIsSetThenConfirmed() {
        Activity main = LaunchTest.start(storage);
        Activity folder = lock(main);
        // With no PIN saved, the screen asks to set one, and four digits then open a second screen
        // to confirm it.
        assertEquals(main.getString(R.string.set_your_pin), prompt(folder));
        pin(folder, "1234");
        folder = AppHost.follow();
        assertEquals(main.getString(R.string.conform_pin), prompt(folder));
        HDMXPlayerLockEditText box = pin(folder, "5678");
        // A mismatch raises the error flag at once. 500 ms later the message shows and the box is
        // cleared.
        assertTrue(box.error);
        AppHost.idle(500);
        assertTrue(shows(folder, "WRONG PIN TRY AGAIN"));
        assertFalse(box.error);
        assertEquals("", box.getText().toString());
        pin(folder, "1234");
        assertTrue(AppHost.follow() instanceof HDMXPlayerPrivateList);
        // Once the PIN is confirmed, opening the lock again asks to enter the saved PIN.
        assertEquals(main.getString(R.string.please_enter_pin), prompt(lock(main)));
    }

    @Test
    public void theSavedPinOpensTheEmptyListAndAWrongOneIsCleared() {
        Activity main = LaunchTest.start(storage);
        new AppPreferences(main).savePin("1234");
        Activity folder = lock(main);
        HDMXPlayerLockEditText box = pin(folder, "4321");
        AppHost.idle(500);
        assertTrue(shows(folder, "WRONG PIN TRY AGAIN"));
        assertEquals("", box.getText().toString());
        // Of these key events the letter A is dropped, leaving 12.
        for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_2}) {
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("12", box.getText().toString());
        // Six digits that begin with the saved 1234 still open the list.
        pin(folder, "123456");
        HDMXPlayerPrivateList list = (HDMXPlayerPrivateList) AppHost.follow();
        // On an empty list, switching the layout and choosing Select enters no selection mode and
        // shows no rows.
        list.findViewById(R.id.img_toolbar).performClick();
        list.findViewById(R.id.img_toolbarList_more).performClick();
        AppHost.idle(0);
        pick(popup(), "Select");
        assertFalse(list.actionMode || shows(list, "row:"));
        folder = lock(main);
        // Back finishes the PIN screen.
        folder.findViewById(R.id.img_back_privateFolder).performClick();
        assertTrue(folder.isFinishing());
    }

    @Test
    public void theListShowsTheHiddenVideosAsRowsOrGrid() throws Exception {
        HDMXPlayerPrivateList list = open(hidden("Movies/a.mp4", "Movies/b.mp4"));
        // List rows read name then length. After the toolbar toggle, the grid reads length then
        // name, and grid_view is saved as 1.
        assertTrue(shows(list, "row: .a.mp4 | 00:02") && shows(list, "row: .b.mp4 | 00:02"));
        list.findViewById(R.id.img_toolbar).performClick();
        AppHost.idle(100);
        RecyclerView rows = list.findViewById(R.id.rv_PrivateVideoList);
        assertTrue(rows.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(list).getInt("grid_view", 0));
        assertTrue(shows(list, "row: 00:02 | .a.mp4") && shows(list, "row: 00:02 | .b.mp4"));
    }

    @Test
    public void aTappedRowPlaysThePrivateList() throws Exception {
        HDMXPlayerPrivateList list = open(hidden("Movies/a.mp4", "Movies/b.mp4"));
        // The tap starts the player with FROM set to private_list and b's index 1. The player
        // shows b with the dot and extension removed.
        row(list, ".b.mp4").performClick();
        Intent play = shadowOf(AppHost.app()).peekNextStartedActivity();
        assertEquals("private_list", play.getStringExtra("FROM"));
        assertEquals(1, play.getIntExtra("video_position_private", -1));
        assertTrue(shows(AppHost.follow(), "\n  b\n"));
    }

    @Test
    public void unlockRenamesTheFileBackAndDropsItsEntry() throws Exception {
        Activity main = hidden("Movies/a.mp4", "Movies/b.mp4", "Movies/c.mp4", "Movies/d.mp4");
        // and one hidden right in the storage's root
        ArrayList<VideoItem2> saved = new PlayerPrefs(main).getPrivateVideos();
        // Inserting at 0 puts e ahead of the Movies files in the saved list.
        saved.add(0, new VideoItem2());
        saved.get(0).path = LaunchTest.video(storage, ".e.mp4").getPath();
        saved.get(0).name = ".e.mp4";
        new PlayerPrefs(main).savePrivateVideos(saved);
        HDMXPlayerPrivateList list = open(main);
        for (String name : new String[] {"e.mp4", "Movies/a.mp4"}) {
            // Unlocking from the sheet renames each file to its name without the dot, in its own
            // folder, whether that is the root or Movies.
            sheet(list, "." + new File(name).getName(), R.id.tv_sheet_unlock_video);
            answer();
            assertTrue(exists(name));
        }
        row(list, ".b.mp4").performLongClick();
        box(list, ".b.mp4").performClick();
        // Unlocking through the multi-select toolbar works the same way for b, leaving c and d
        // saved.
        list.findViewById(R.id.img_tbVideoList_hideMultiple).performClick();
        answer();
        assertTrue(exists("Movies/b.mp4"));
        assertEquals(List.of(".c.mp4", ".d.mp4"), stored(list));
        // Delete from the sheet drops c's entry.
        sheet(list, ".c.mp4", R.id.tv_sheet_delete_video);
        answer();
        assertEquals(List.of(".d.mp4"), stored(list));
        row(list, ".d.mp4").performClick();
        assertTrue(shows(AppHost.follow(), "\n  d\n"));
        shadowOf(AppHost.app()).clearNextStartedActivities();
        // A fresh main screen counts Movies as 2 videos: a and b are back in place, c is gone and
        // d stays hidden.
        main = AppHost.launch();
        assertTrue(shows(main, "row: Movies | 2 videos"));
        ((RecyclerView) main.findViewById(R.id.rv_main)).getChildAt(0).performClick();
        Activity folder = AppHost.follow();
        assertTrue(shows(folder, "a.mp4") && shows(folder, "b.mp4"));
    }

    @Test
    public void deleteRemovesTheFileAndItsEntry() throws Exception {
        HDMXPlayerPrivateList list = open(hidden("Movies/a.mp4", "Movies/b.mp4", "Movies/c.mp4"));
        sheet(list, ".a.mp4", R.id.tv_sheet_delete_video);
        answer();
        // Delete removes the dotted file from disk and its entry from the saved list.
        assertFalse(exists("Movies/.a.mp4"));
        assertEquals(List.of(".b.mp4", ".c.mp4"), stored(list));
        row(list, ".b.mp4").performLongClick();
        box(list, ".b.mp4").performClick();
        // The selection toolbar's delete does the same for checked rows, and the row leaves the
        // screen.
        list.findViewById(R.id.img_tbVideoList_actionDelete).performClick();
        answer();
        assertFalse(exists("Movies/.b.mp4"));
        assertEquals(List.of(".c.mp4"), stored(list));
        assertFalse(shows(list, ".b.mp4"));
    }

    @Test
    public void selectionCountsTheCheckedRowsAndCloses() throws Exception {
        HDMXPlayerPrivateList list = open(hidden("Movies/a.mp4", "Movies/b.mp4"));
        list.findViewById(R.id.img_toolbarList_more).performClick();
        AppHost.idle(0);
        pick(popup(), "Select");
        View bar = list.findViewById(R.id.rl_toolBarVideoList_actionMode);
        // Select from the toolbar menu shows the action bar.
        assertEquals(View.VISIBLE, bar.getVisibility());
        box(list, ".a.mp4").performClick();
        box(list, ".b.mp4").performClick();
        TextView count = list.findViewById(R.id.tv_tbSelected);
        // The count text is as the app writes it, with two spaces.
        assertEquals("2  items selected", count.getText().toString());
        list.findViewById(R.id.img_tbVideoList_actionMore).performClick();
        AppHost.idle(0);
        String menu = texts(popup());
        // With two rows checked, the action menu offers neither Properties nor Share.
        assertFalse(menu, menu.contains("Properties") || menu.contains("Share"));
        list.findViewById(R.id.img_toolBarVideoList_actionClose).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // After closing, a long press starts selection again with nothing checked and the count
        // reset.
        row(list, ".a.mp4").performLongClick();
        assertFalse(box(list, ".a.mp4").isChecked());
        assertEquals(list.getString(R.string.zero_item), count.getText().toString());
    }

    /** No documents provider answers the tree here: the route ends at DocumentFile.findFile. */
    @Test
    public void deletingAMissingFileAsksForTheCardTree() throws Exception {
        Activity main = hidden("Movies/a.mp4");
        // The dotted file is removed outside the app, so delete can't find it and turns to the
        // card tree.
        new File(storage.getRoot(), "Movies/.a.mp4").delete();
        HDMXPlayerPrivateList list = open(main);
        sheet(list, ".a.mp4", R.id.tv_sheet_delete_video);
        answer();
        // Accepting the SD card hint opens the system picker for a document tree.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sdcard_hint_yes).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(list).getNextStartedActivityForResult().intent.getAction());
        Uri card = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1A2B-3C4D:");
        // The picked tree URI is saved in PlayerPrefs, and its permission is persisted through the
        // content resolver.
        list.onActivityResult(99, Activity.RESULT_OK, new Intent().setData(card));
        assertEquals(card.toString(), new PlayerPrefs(list).getTreeUri());
        assertEquals(card, list.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }
}
