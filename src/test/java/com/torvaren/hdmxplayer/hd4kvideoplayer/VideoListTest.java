/*
 * Robolectric tests for the folder video list. They cover its rows and grid with plain separator
 * rows, the play intent, the bottom sheet's hide, properties, rename and share options,
 * selection-mode actions, the SD-card tree request, and how list positions map back to videos.
 * open() seeds the files, starts the app, taps the Movies row and keeps the followed activity in
 * the field a, which every instance helper reads, so it must run first. row() finds a laid-out row
 * by its text, sheet() and menu() drive the options, and dialog(), box() and ok() work on the
 * latest AlertDialog. played() reads the player intent and drops the inserted rows before
 * indexing.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.stream.IntStream;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;
import com.torvaren.hdmxplayer.hd4kvideoplayer.classes.HDMXPlayerFloatingService;

import unnamed.PlayerPrefs;
import unnamed.StorageVideoScanner;
import unnamed.VideoItem2;
import unnamed.VideoListAdapter;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Fresh storage per test, under which every video is created in Movies.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Set only by open(). The helpers that read it fail with NullPointerException before then.
     */
    HDMXPlayerVideoList a;

    static View row(RecyclerView list, String text) {
        // Scans only the laid-out children, so a row that is off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            AppHost.texts(list.getChildAt(i), texts, "");
            // Matches by substring and returns the first hit. It throws AssertionError when no row
            // matches.
            if (texts.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Starts the app and opens the folder Movies, holding these videos, from its main-screen row. */
    void open(String... videos) throws Exception {
        for (String video : videos) {
            LaunchTest.video(storage, "Movies/" + video);
        }
        // Every file exists before start, so the first scan already sees them.
        Activity main = LaunchTest.start(storage);
        row(main.findViewById(R.id.rv_main), "Movies").performClick();
        a = (HDMXPlayerVideoList) AppHost.follow();
    }

    View row(String name) {
        // Idles first, so pending list updates show before the search.
        AppHost.idle(0);
        return row(a.recyclerView, name);
    }

    File file(String name) {
        return new File(storage.getRoot(), "Movies/" + name);
    }

    String screen() {
        AppHost.idle(0);
        return AppHost.describe(a);
    }

    /** Taps the row's more icon: the video sheet. */
    View sheet(String name) {
        row(name).findViewById(R.id.img_row_more_videoList).performClick();
        AppHost.idle(0);
        // getView() is reached through the fragment tag, so a missing sheet throws
        // NullPointerException here.
        return a.getSupportFragmentManager().findFragmentByTag("bottom_view_video_list").getView();
    }

    void sheet(String name, int option) {
        sheet(name).findViewById(option).performClick();
        AppHost.idle(0);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static EditText box() {
        // The text box is the first child of the dialog's custom-view frame.
        return (EditText) ((ViewGroup) dialog().findViewById(R.id.custom)).getChildAt(0);
    }

    static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
    }

    void check(String... names) {
        for (String name : names) {
            // Each click toggles the checkbox, so a second check of the same name unchecks it.
            row(name).findViewById(R.id.cb_row_videoList).performClick();
        }
    }

    /** Taps the icon, then the item of the popup it opened. */
    void menu(int icon, int item) {
        a.findViewById(icon).performClick();
        // The RoboMenuItem carries only the id, and it is handed straight to the activity's menu
        // callback.
        a.onMenuItemClick(new RoboMenuItem(item));
        AppHost.idle(0);
    }

    /** The video the player is asked to play, in the list it plays without the inserted rows. */
    static VideoItem2 played() {
        Intent play = shadowOf(AppHost.app()).getNextStartedActivity();
        // Requires the player activity and a FROM extra of videoList.
        assertEquals(HDMXPlayerPlayer.class.getName() + " videoList", play.getComponent().getClassName() + " " + play.getStringExtra("FROM"));
        ArrayList<VideoItem2> list = play.getParcelableArrayListExtra("video_list");
        // Drops the kinds 2 and 3, so video_position indexes only the videos. If the extra is
        // missing, -1 makes get throw.
        list.removeIf(v -> v.viewType == 2 || v.viewType == 3);
        return list.get(play.getIntExtra("video_position", -1));
    }

    @Test
    public void listShowsTheFolderAsRowsOrAGridWithPlainSeparatorRows() throws Exception {
        // A video in another folder, which must not appear in the Movies list.
        LaunchTest.video(storage, "Clips/x.mp4");
        open("a.mp4", "b.mp4", "c.mp4", "d.mp4");
        String screen = screen();
        assertTrue(screen, screen.contains("Movies\n"));
        // In the list, a separator row follows the first video.
        assertTrue(screen, screen.contains("row: a.mp4 | 00:02\n  row: \n  row: b.mp4 | 00:02\n"));
        assertTrue(screen, screen.contains("row: d.mp4 | 00:02") && !screen.contains("x.mp4"));
        assertFalse(a.recyclerView.getChildAt(1).hasOnClickListeners());
        // 3723000 ms is 1 h 2 min 3 s, which gives "1:02:03".
        assertEquals("1:02:03", VideoListAdapter.formatDuration(3723000));

        a.toolbarIcon.performClick();
        assertEquals(1, a.prefs.sharedPreferences.getInt("grid_view", 0));
        // In the grid, the separator moves to after the third video.
        assertTrue(screen(), screen().contains("row: 00:02 | c.mp4\n  row: \n  row: 00:02 | d.mp4\n"));
        GridLayoutManager grid = (GridLayoutManager) a.recyclerView.getLayoutManager();
        // Three columns. The separator at position 3 spans all three, and the video at 4 takes
        // one.
        assertEquals("3 3 1", grid.getSpanCount() + " " + grid.getSpanSizeLookup().getSpanSize(3) + " " + grid.getSpanSizeLookup().getSpanSize(4));

        a.backIcon.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRowTapStopsTheFloatingPlayerAndPlaysThatVideoWithItsSavedProgress() throws Exception {
        LaunchTest.video(storage, "Movies/c.mp4");
        // Progress of 1500 is saved for c.mp4 before the list opens, so the row should carry it.
        new StorageVideoScanner(AppHost.app()).saveProgress(file("c.mp4").getPath(), 1500, 40);
        ActivityManager.RunningServiceInfo floating = new ActivityManager.RunningServiceInfo();
        floating.service = new ComponentName(AppHost.app(), HDMXPlayerFloatingService.class);
        // Reports the floating service as running, so the row tap has a service to stop.
        shadowOf(AppHost.app().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(floating));
        open("a.mp4", "b.mp4");

        row("c.mp4").performClick();
        assertEquals(floating.service, shadowOf(AppHost.app()).getNextStoppedService().getComponent());
        VideoItem2 video = played();
        assertEquals(file("c.mp4").getPath() + " 1500", video.path + " " + video.position);
        assertTrue(video.id > 0);

        // Back from the player, the row carries the progress the player saved meanwhile.
        new StorageVideoScanner(AppHost.app()).saveProgress(file("c.mp4").getPath(), 1800, 90);
        // Cycles the list's lifecycle, so the return from the player reloads the saved progress.
        AppHost.controllers.get(a).pause().stop().restart().start().resume();
        row("c.mp4").performClick();
        assertEquals(1800, played().position);
    }

    @Test
    public void theVideoSheetNamesTheVideoAndOffersItsOptionsHideHidingIt() throws Exception {
        open("a.mp4", "b.mp4");
        View sheet = sheet("b.mp4");
        StringBuilder texts = new StringBuilder();
        AppHost.texts(sheet, texts, "");
        // The name comes first, then the four options in this order.
        assertEquals("b.mp4\nHide\nProperties\nRename\nShare\n", texts.toString());

        sheet.findViewById(R.id.tv_sheet_hide_video).performClick();
        ok();
        // Hiding renames the file with a leading dot.
        assertTrue(file(".b.mp4").exists() && !file("b.mp4").exists());
        // The row disappears only after the list reloads, so the test idles before reading the
        // screen.
        AppHost.idle(1000);
        assertFalse(screen().contains("b.mp4"));
    }

    @Test
    public void propertiesShowOneVideosValuesOrTheCountAndTotalSizeOfSeveral() throws Exception {
        open("a.mp4", "b.mp4", "c.mp4");
        File video = file("a.mp4");
        sheet("a.mp4", R.id.tv_sheet_properties_video);
        assertEquals("a.mp4", text(R.id.tv_propDialog_valueName));
        assertEquals(video.getAbsolutePath(), text(R.id.tv_propDialog_valueLocation));
        // Each value uses the platform's own date and size formatting.
        assertEquals(DateFormat.getDateInstance().format(new Date(video.lastModified())), text(R.id.tv_propDialog_valueDate));
        assertEquals(Formatter.formatFileSize(a, video.length()), text(R.id.tv_propDialog_valueSize));
        ok();

        menu(R.id.img_toolbarList_more, R.id.action_list_select);
        check("a.mp4", "c.mp4");
        menu(R.id.img_tbVideoList_actionMore, R.id.action_list_action_properties);
        assertEquals("2", text(R.id.tv_propDialMultiValueContain));
        // The expected total is twice a.mp4's length, so the two checked files must have equal
        // sizes.
        assertEquals(Formatter.formatFileSize(a, 2 * video.length()), text(R.id.tv_propDialMultiValueSize));
    }

    @Test
    public void renameKeepsTheExtensionAndABlankOrUnchangedNameChangesNothing() throws Exception {
        open("my.clip.mp4", "b.mp4");
        sheet("my.clip.mp4", R.id.tv_sheet_rename_video);
        // Only the last extension is split off, so "my.clip.mp4" becomes "my.clip".
        assertEquals("my.clip", box().getText().toString());
        box().setText("holiday");
        ok();
        // The new name gets the old extension back: "holiday" becomes holiday.mp4.
        assertTrue(file("holiday.mp4").exists() && !file("my.clip.mp4").exists());
        AppHost.idle(1000);
        assertTrue(screen(), screen().contains("row: holiday.mp4 | 00:02"));
        row("holiday.mp4").performClick();
        // Playing the renamed row uses the new path.
        assertEquals(file("holiday.mp4").getPath(), played().path);

        for (String name : new String[] {" ", "holiday"}) {
            sheet("holiday.mp4", R.id.tv_sheet_rename_video);
            box().setText(name);
            ok();
            // A blank or unchanged name never shows the progress bar. The name itself is the
            // failure message.
            assertEquals(name, View.GONE, a.progressBar.getVisibility());
        }
    }

    @Test
    public void shareSendsTheSheetsVideoOrTheSelectedOnesThroughTheFileProvider() throws Exception {
        open("a.mp4", "b.mp4", "c.mp4");
        sheet("a.mp4", R.id.tv_sheet_share_video);
        Intent share = shadowOf(AppHost.app()).getNextStartedActivity();
        // The multiple-send action is used even for a single video.
        assertEquals(Intent.ACTION_SEND_MULTIPLE + " video/*", share.getAction() + " " + share.getType());
        // The URIs come from a provider whose authority is the package name, with the
        // external_files path.
        String uri = "content://" + a.getPackageName() + "/external_files/Movies/";
        assertEquals("[" + uri + "a.mp4]", share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).toString());

        row("b.mp4").performLongClick();
        check("b.mp4", "c.mp4");
        for (String sent : new String[] {"[" + uri + "b.mp4, " + uri + "c.mp4]", "[" + uri + "c.mp4]"}) {
            menu(R.id.img_tbVideoList_actionMore, R.id.action_list_action_share);
            assertEquals(sent, shadowOf(AppHost.app()).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM).toString());
            // Unchecks b, so the second share sends only c.
            check("b.mp4");
        }
    }

    @Test
    public void selectionModeDeletesOrHidesTheCheckedVideosAndLaterTapsPlayTheRightOne() throws Exception {
        open("a.mp4", "b.mp4", "c.mp4", "d.mp4");
        row("a.mp4").performLongClick();
        // A long click shows the checkbox on every row, including those not pressed.
        assertEquals(View.VISIBLE, row("d.mp4").findViewById(R.id.cb_row_videoList).getVisibility());
        check("a.mp4", "c.mp4");
        assertTrue(screen(), screen().contains("2  items selected"));
        a.closeIcon.performClick();
        assertEquals(View.GONE, a.selectionBar.getVisibility());
        assertEquals(View.GONE, row("d.mp4").findViewById(R.id.cb_row_videoList).getVisibility());

        menu(R.id.img_toolbarList_more, R.id.action_list_select);
        check("a.mp4");
        a.deleteIcon.performClick();
        ok();
        assertFalse(file("a.mp4").exists() || screen().contains("a.mp4"));

        menu(R.id.img_toolbarList_more, R.id.action_list_select);
        check("b.mp4", "c.mp4");
        a.hideMultipleIcon.performClick();
        ok();
        assertTrue(file(".b.mp4").exists() && file(".c.mp4").exists() && !file("c.mp4").exists());
        ArrayList<VideoItem2> hidden = new PlayerPrefs(AppHost.app()).getPrivateVideos();
        // The second private entry keeps the hidden path and a duration of 2000, and two entries
        // are stored in total.
        assertEquals(file(".c.mp4").getPath() + " 2000 2", hidden.get(1).path + " " + hidden.get(1).duration + " " + hidden.size());
        AppHost.idle(1000);
        assertTrue(screen(), screen().contains("row: d.mp4") && !screen().contains("b.mp4") && !screen().contains("c.mp4"));
        row("d.mp4").performClick();
        // After rows are removed, a tap still plays the tapped video, so the positions follow the
        // shrunken list.
        assertEquals(file("d.mp4").getPath(), played().path);
    }

    /**
     * No SD card can be made here (one external files dir), so the card's volume is named as the
     * storage's: the rename goes the card's way to the DocumentFile walk, which finds nothing
     * without the system's documents provider.
     */
    @Test
    public void aRenameOnTheCardAsksForTheCardsTreeAndKeepsItsGrant() throws Exception {
        open("a.mp4", "b.mp4");
        // Sets the card name to this storage's own volume name, so the rename goes the card's way.
        a.sdcardName = a.parseStorageName(file("a.mp4").getPath());
        sheet("a.mp4", R.id.tv_sheet_rename_video);
        box().setText("x");
        ok();
        // Agreeing to the hint opens the tree picker.
        a.hintDialog.findViewById(R.id.tv_sdcard_hint_yes).performClick();
        for (String tree : new String[] {"primary:", "1A2B-3C4D:"}) {
            ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE + 99, picker.intent.getAction() + picker.requestCode);
            Uri uri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", tree);
            // The first answered tree leads to another picker request, and the second is kept.
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        }
        // The stored tree is the second one answered, and its grant is the one persisted.
        assertTrue(a.prefs.getTreeUri().endsWith("1A2B-3C4D%3A"));
        assertEquals(a.prefs.getTreeUri(), a.getContentResolver().getPersistedUriPermissions().get(0).getUri().toString());
        // The file is still there, because the document walk found nothing to rename.
        assertTrue(file("a.mp4").exists());
    }

    @Test
    public void insertedRowsSitAtTheirPlacesAndEachVideoRowMapsToItsIndexAmongTheVideos() throws Exception {
        // 24 videos, named v0.mp4 to v23.mp4.
        open(IntStream.range(0, 24).mapToObj(i -> "v" + i + ".mp4").toArray(String[]::new));
        // Each pass toggles the view mode, so the passes run as list, grid, list.
        for (int mode = 0; mode < 3; mode++) {
            ArrayList<Integer> inserted = new ArrayList<>();
            for (int p = 0; p < a.videoItems.size(); p++) {
                VideoItem2 item = a.videoItems.get(p);
                if (item.viewType == 2 || item.viewType == 3) {
                    // Encodes the position times ten plus the kind. For example, kind 3 at
                    // position 14 gives 143.
                    inserted.add(p * 10 + item.viewType);
                } else {
                    // Each video row must map back to the same path in allVideos.
                    assertEquals(item.path, a.allVideos.get(a.findOriginalIndex(p)).path);
                }
            }
            // list: kind 2 at 1, kind 3 at 14; grid: kind 2 at 3, kind 3 at 22
            assertEquals(a.viewMode == 0 ? "[12, 143]" : "[32, 223]", inserted.toString());
            a.toolbarIcon.performClick();
        }
    }
}
