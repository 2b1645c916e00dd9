/*
 * Robolectric tests of the main screen's folder actions: selection mode, delete, hide, rename, the
 * toolbar menu, the rating dialog and deleting folders through a granted document tree. Each test
 * puts videos under the temporary folder and starts the main activity with LaunchTest.start. The
 * helpers act the way a user would: row finds a folder row by its title, tick toggles row
 * checkboxes, sheet opens a row's bottom sheet and taps an option, and answer taps a button of the
 * latest alert dialog. answer and sheet return the texts seen before the tap, because the tap
 * dismisses what held them.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torvaren.hdmxplayer.hd4kvideoplayer.MainScreenTest.menu;
import static com.torvaren.hdmxplayer.hd4kvideoplayer.MainScreenTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.PrivacyPolicyActivity;

import unnamed.AppUtils;
import unnamed.NetworkUtil;
import unnamed.PlayerPrefs;
import unnamed.RatingDialog;
import unnamed.VideoItem2;

@RunWith(RobolectricTestRunner.class)
public class FolderActionsTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    public File video(String name) throws Exception {
        return LaunchTest.video(storage, name);
    }

    /**
     * Takes the next queued activity intent, or null when none is queued, as the offline menu
     * check relies on.
     */
    public static Intent next() {
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    /**
     * Returns null when no row shown has the title, and a caller that clicks the result then fails
     * with NullPointerException.
     */
    public static View row(Activity main, String title) {
        AppHost.idle(100);
        RecyclerView list = main.findViewById(R.id.rv_main);
        // Only looks at rows the RecyclerView has laid out as children, so a row scrolled off
        // screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The title must match exactly, including case.
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_folderRow_title)).getText())) {
                return row;
            }
        }
        return null;
    }

    public static void tick(Activity main, String... titles) {
        for (String title : titles) {
            // Each click toggles the checkbox, so a title given twice ends up unticked.
            row(main, title).findViewById(R.id.cb_folderRow).performClick();
        }
    }

    /** Taps the button of the dialog on top and returns the dialog's texts before the tap. */
    public static String answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        // Texts are read before the click, because the dialog goes away after it.
        AppHost.texts(dialog.getWindow().getDecorView(), texts, "");
        dialog.getButton(button).performClick();
        AppHost.idle(100);
        return texts.toString();
    }

    /** Opens the row's sheet and taps the option; returns the sheet's texts. */
    public static String sheet(Activity main, String title, String option) {
        row(main, title).findViewById(R.id.img_row_more).performClick();
        AppHost.idle(100);
        View sheet = ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentByTag("exampleBottomSheet").getView();
        StringBuilder texts = new StringBuilder();
        // Each text is followed by a newline, as the sheet assertion in the delete test shows.
        AppHost.texts(sheet, texts, "");
        viewWithText(sheet, option).performClick();
        AppHost.idle(100);
        return texts.toString();
    }

    @Test
    public void longPressSelectsTickingCountsAndCloseClears() throws Exception {
        video("Clips/c.mp4");
        video("Movies/a.mp4");
        Activity main = LaunchTest.start(storage);
        TextView count = main.findViewById(R.id.tv_tbMainSelected);
        row(main, "Movies").performLongClick();
        assertTrue(main.findViewById(R.id.rl_tbMain_actionMode).isShown());
        tick(main, "Movies");
        // The count text has two spaces between the number and "items".
        assertEquals("1  items selected", count.getText().toString());
        tick(main, "Clips");
        assertEquals("2  items selected", count.getText().toString());
        // Ticking both titles again unticks them, so the count drops back to the zero text.
        tick(main, "Movies", "Clips");
        assertEquals(main.getString(R.string.zero_item), count.getText().toString());
        tick(main, "Movies");
        // Close leaves selection mode even with a row still ticked, and clears the count.
        main.findViewById(R.id.img_tbMainAction_Close).performClick();
        assertTrue(main.findViewById(R.id.rl_tbMain).isShown());
        assertFalse(row(main, "Movies").findViewById(R.id.cb_folderRow).isShown());
        assertEquals(main.getString(R.string.zero_item), count.getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesTheSelectedOrTheSheetsFolder() throws Exception {
        File a = video("Movies/a.mp4");
        File b = video("Movies/b.mp4");
        File c = video("Clips/c.mp4");
        File d = video("Docs/d.mp4");
        Activity main = LaunchTest.start(storage);
        row(main, "Movies").performLongClick();
        tick(main, "Movies");
        main.findViewById(R.id.img_tbMain_actionDelete).performClick();
        // Negative dismisses the question and must leave both files in place.
        assertTrue(answer(BUTTON_NEGATIVE).contains(main.getString(R.string.delete_message)));
        assertTrue(a.exists() && b.exists());
        main.findViewById(R.id.img_tbMain_actionDelete).performClick();
        answer(BUTTON_POSITIVE);
        // Deleting the selected Movies folder removes each of its files.
        assertFalse(a.exists() || b.exists());
        // The sheet: titled with the folder; properties does nothing.
        assertEquals("Clips\nHide\nRename\nDelete\nProperties\n", sheet(main, "Clips", "Properties"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        sheet(main, "Clips", "Delete");
        answer(BUTTON_POSITIVE);
        assertFalse(c.exists());
        // Only the sheet's folder goes; Docs, which was never chosen, stays.
        assertTrue(d.exists());
        String screen = AppHost.describe(main);
        assertTrue(screen, screen.contains("row: Docs | 1 videos") && !screen.contains("row: Movies")
                && !screen.contains("row: Clips"));
    }

    @Test
    public void hideRenamesToDotNamesAndSavesThePrivateEntries() throws Exception {
        File a = video("Movies/a.mp4");
        File b = video("Old/my.clip.mp4");
        File c = video("Clips/c.mp4");
        File d = video("Docs/d.mp4");
        Activity main = LaunchTest.start(storage);
        row(main, "Movies").performLongClick();
        // Two folders from selection mode, and Clips from the sheet afterwards.
        tick(main, "Movies", "Old");
        main.findViewById(R.id.img_tbMain_hideMultiple).performClick();
        assertTrue(answer(BUTTON_POSITIVE).contains(main.getString(R.string.lock_conform)));
        // Confirming the hide also leaves selection mode.
        assertFalse(main.findViewById(R.id.rl_tbMain_actionMode).isShown());
        sheet(main, "Clips", "Hide");
        assertTrue(answer(BUTTON_POSITIVE).contains(main.getString(R.string.lock_conform)));
        ArrayList<VideoItem2> locked = new PlayerPrefs(AppHost.app()).getPrivateVideos();
        assertEquals(3, locked.size());
        // Each video is renamed in its own folder to its full name with a dot in front.
        assertEquals(new File(a.getParent(), ".a.mp4").getPath(), locked.get(0).path);
        // The whole name gets the dot, even one that has another dot in it.
        assertEquals(".my.clip.mp4", locked.get(1).name);
        // Saved entries follow the order of hiding: selection first, then the sheet.
        assertEquals(".c.mp4", locked.get(2).name);
        for (VideoItem2 item : locked) {
            assertTrue(item.path, new File(item.path).exists());
        }
        // The old names are gone while each dot-named file exists, so the files were moved and not
        // copied.
        assertFalse(a.exists() || b.exists() || c.exists());
        assertTrue(d.exists());
        assertTrue(AppHost.describe(main).contains("row: Docs | 1 videos\n"));
    }

    @Test
    public void renameFromTheSheetRenamesTheFolderButNotToABlankOrTheSameName() throws Exception {
        File a = video("Movies/a.mp4");
        Activity main = LaunchTest.start(storage);
        // A blank name and a name that differs only in case must both be refused; only Films
        // renames.
        for (String name : new String[] { "  ", "movies", "Films" }) {
            // Checked before every rename, so the first two attempts must have left Movies/a.mp4
            // in place.
            assertTrue(a.exists());
            sheet(main, "Movies", "Rename");
            ((TextView) viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Movies"))
                    .setText(name);
            answer(BUTTON_POSITIVE);
            AppHost.idle(1000);
        }
        assertTrue(new File(storage.getRoot(), "Films/a.mp4").exists());
        assertTrue(AppHost.describe(main).contains("row: Films | 1 videos"));
    }

    @Test
    public void toolbarMenuOpensLinksSharesShowsThePrivacyPageAndSelects() throws Exception {
        video("Movies/a.mp4");
        Activity main = LaunchTest.start(storage);
        shadowOf(AppHost.app()).clearNextStartedActivities();
        // With no network both links show the offline toast and start nothing.
        menu(main, R.id.more_apps);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        menu(main, R.id.privacy_policy);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // Reports a connected Wi-Fi network so the links open.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        menu(main, R.id.more_apps);
        assertEquals(NetworkUtil.moreAppsUrl, next().getDataString());
        menu(main, R.id.rate);
        assertEquals("market://details?id=" + main.getPackageName(), next().getDataString());
        menu(main, R.id.share);
        // Share opens a chooser, and the send intent travels inside it.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
        menu(main, R.id.privacy_policy);
        PrivacyPolicyActivity page = (PrivacyPolicyActivity) AppHost.follow();
        assertEquals(AppUtils.privacyPolicyUrl, shadowOf(page.webView).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The privacy page shows a loading dialog until the web view reports the page finished.
        assertTrue(loading.isShowing() && viewWithText(loading.getWindow().getDecorView(), "Loading...") != null);
        // The web view tells its client that the page is in.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, AppUtils.privacyPolicyUrl);
        assertFalse(loading.isShowing());
        // This menu item enters selection mode and shows the row checkboxes.
        menu(main, R.id.action_main_);
        assertTrue(main.findViewById(R.id.rl_tbMain_actionMode).isShown());
        assertTrue(row(main, "Movies").findViewById(R.id.cb_folderRow).isShown());
    }

    @Test
    public void ratingDialogShowsOnTheStartAfterTheCountReachesTwo() throws Exception {
        SharedPreferences counts = AppHost.app().getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        // Starts the launch count at 1.
        counts.edit().putInt("RC", 1).apply();
        LaunchTest.start(storage);
        shadowOf(AppHost.app()).clearNextStartedActivities();
        // The first start raises the count to 2 without showing the dialog.
        assertEquals(2, counts.getInt("RC", -1));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        AppHost.launch();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        // The second start shows the dialog and resets the count to 0.
        assertEquals(0, counts.getInt("RC", -1));
        rating.findViewById(R.id.btn_rating_now).performClick();
        assertEquals("market://details?id=" + AppHost.app().getPackageName(), next().getDataString());
        // Rate now opens the store page and closes the dialog.
        assertFalse(rating.isShowing());
    }

    @Test
    public void aCardFolderIsDeletedThroughTheGrantedDocumentTree() throws Exception {
        video("Card/x.mp4");
        video("Card2/y.mp4");
        video("Card2/z.mp4");
        video("Card3/w.mp4");
        HDMXPlayerMainActivity main = (HDMXPlayerMainActivity) LaunchTest.start(storage);
        AppHost.Documents.use(storage.getRoot());
        // Robolectric reports one external files dir, so the card's volume name is set as
        // detectSdcard sets it from a mounted card: here the volume that holds the storage.
        main.sdcardName = storage.getRoot().getName();
        shadowOf(AppHost.app()).clearNextStartedActivities();
        row(main, "Card").performLongClick();
        tick(main, "Card", "Card2");
        main.findViewById(R.id.img_tbMain_actionDelete).performClick();
        answer(BUTTON_POSITIVE);
        // Confirming the delete shows the card hint; yes there opens the folder-tree picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sdcard_hint_yes).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // A tree URI from the external storage provider, handed back as the picker's result.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1A2B-3C4D:");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), new PlayerPrefs(AppHost.app()).getTreeUri());
        // The grant is saved in the preferences and kept as a persisted permission.
        assertEquals(tree, main.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // The grant deletes both folders; the toast counts the last one's videos.
        assertFalse(new File(storage.getRoot(), "Card").exists() || new File(storage.getRoot(), "Card2").exists());
        assertEquals("2 Video Is Deleted", ShadowToast.getTextOfLatestToast());
        sheet(main, "Card3", "Delete");
        answer(BUTTON_POSITIVE);
        // After the grant, a sheet delete on the card needs no new picker and counts its one
        // video.
        assertEquals("1 Video Is Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.describe(main).contains("row: Card"));
    }
}
