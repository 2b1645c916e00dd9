/*
 * Shows the videos the user has marked private as a list or a three-column grid with separator
 * rows mixed in, rebuilt from entries stored in PlayerPrefs and matched against a storage scan.
 * videoList holds the displayed rows including separators, fullVideoList a copy taken before
 * separators were added, privateVideos the stored entries, and selectedVideos the current choice
 * in action mode. Unlocking renames a file to drop the first character of its name, and deleting
 * removes the file. Unlocking picks the plain file path or a persisted storage access tree by
 * volume; deleting tries the plain path first and falls back to the tree. With no tree grant, the
 * pending operation is parked in static flags, the user is sent to the system folder picker, and
 * onActivityResult resumes it. Tapping a row opens the player, sometimes after an interstitial ad,
 * and changes to the private set are saved back through PlayerPrefs.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.classes.HDMXPlayerFloatingService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.ActionCloseClickListener;
import unnamed.ActionDeleteClickListener;
import unnamed.ActionMoreClickListener;
import unnamed.AdPolicy;
import unnamed.AdsManager;
import unnamed.BackClickListener;
import unnamed.BannerAdManager;
import unnamed.DeleteCancelListener2;
import unnamed.DeleteConfirmListener2;
import unnamed.GridSpanSizeLookup;
import unnamed.HideMultipleClickListener2;
import unnamed.MoreMenuClickListener;
import unnamed.OnRowClickListener;
import unnamed.PlayerPrefs;
import unnamed.RefreshRunnable;
import unnamed.SdcardHintCancelListener;
import unnamed.SdcardHintYesListener;
import unnamed.SdCardPermissionHelper;
import unnamed.ShowAdThenPlayTask;
import unnamed.StorageVideoScanner;
import unnamed.ToolbarIconClickListener;
import unnamed.UnlockCancelListener;
import unnamed.UnlockConfirmListener;
import unnamed.VideoItem2;
import unnamed.VideoListAdapter;
import unnamed.VideoOptionsDialog;

/**
 * Acts as the popup menu's item listener, the adapter's row listener and the options sheet's
 * listener, so menu choices, row taps and sheet actions all arrive in this one instance.
 */
public class HDMXPlayerPrivateList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, OnRowClickListener, VideoOptionsDialog.VideoOptionsListener {
    
    /**
     * Set true together with listReady by initFields on every onCreate and not cleared anywhere in
     * this class; being static, both are shared by every instance.
     */
    public static boolean initialized;

    /**
     * Raised by any successful delete, plain or through the tree; the code that then saves the
     * list and removes rows resets it. Being static, it outlives the instance.
     */
    public static boolean videoDeleted;
    public static boolean listReady;
    /**
     * Parked intents for when a storage grant is missing; onActivityResult consumes at most one
     * per result, checking the delete flag first.
     */
    public static boolean pendingSdCardDelete;
    public static boolean pendingSdCardUnlock;
    /**
     * Chooses in unlockVideos between the single row at the given position and the whole
     * selection; the options sheet's unlock action sets it.
     */
    public static boolean singleUnlockMode;
    /**
     * Counts every type 3 row inserted by either separator method; nothing in this class resets
     * it.
     */
    public static int separatorCount;

    /**
     * Displayed rows: type 1 videos, type 4 in grid mode, plus type 2 and type 3 separator rows,
     * so its indexes differ from fullVideoList's.
     */
    public ArrayList<VideoItem2> videoList;
    /**
     * The persisted private entries; unlocks and deletes remove matching paths from it and then
     * save it through preferenceStore.
     */
    public ArrayList<VideoItem2> privateVideos;
    public RecyclerView recyclerView;
    public Toolbar toolbar;

    public RelativeLayout normalToolbarLayout;
    public RelativeLayout actionModeBar;
    public TextView titleText;
    public ImageView backButton;
    public ImageView toolbarIcon;
    public ImageView moreButton;
    public ImageView actionCloseButton;
    public ImageView hideMultipleButton;
    public ImageView actionDeleteButton;
    public ImageView actionMoreButton;
    public TextView selectedCountText;

    public PlayerPrefs preferenceStore;
    public VideoListAdapter videoAdapter;
    public LinearLayoutManager linearLayoutManager;
    public SdCardPermissionHelper sdCardPermissionHelper;
    public StorageVideoScanner storageScanner;

    public AlertDialog sdCardHintDialog;
    public AlertDialog unlockDialog;

    public ArrayList<String> knownNames;
    public ArrayList<VideoItem2> selectedVideos;
    /**
     * Rebuilt on each multi-row unlock by splitting selectedVideos on whether a video's volume
     * equals rootStorageName.
     */
    public ArrayList<VideoItem2> sameStorageVideos;
    public ArrayList<VideoItem2> otherStorageVideos;
    public ArrayList<VideoItem2> unlockedVideos;

    public AppUtils appUtils;

    public String parentFolderPath;
    public String rootStorageName;
    /**
     * Last value found by extractStorageName, which returns it again when path canonicalization
     * fails.
     */
    public String storageRoot;
    /**
     * Path of the most recent file that could not be deleted directly, kept with pendingPosition
     * until onActivityResult finishes the delete.
     */
    public String pendingPath;

    public AdsManager interstitialAd;
    public BannerAdManager bannerAd;
    public File renamedFile;
    /**
     * Read from the default preferences key grid_view: 1 gives the grid, 0 the list, and any other
     * value builds no adapter.
     */
    public int gridViewMode;
    public int pendingPosition;
    /**
     * Row copy without separators, used to map a displayed row back to a video index for the
     * player.
     */
    public ArrayList<VideoItem2> fullVideoList;
    /**
     * Kept in step with selectedVideos by toggleItemSelection and reset by exitActionMode; it
     * feeds the toolbar count text.
     */
    public int selectedCount = 0;
    public boolean actionMode = false;
    public boolean showInterstitial = true;
    public ArrayList<String> scannedPaths;
    /**
     * Modulus for interstitial rows: with the default 2, taps on positions 0, 2, 4 and so on may
     * show an ad first.
     */
    public int adPosition = 2;

    /**
     * Ad objects are created before any view setup, and only when their preference flags allow
     * them; showBnr defaults to false, so the banner is off unless enabled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_private_list);
        try {
            SharedPreferences prefs = getSharedPreferences("MyAdsPrefsFile", MODE_PRIVATE);
            adPosition = prefs.getInt("ADPOSITION", 2);
            showInterstitial = prefs.getBoolean("showVidListInter", true);
            boolean showBanner = prefs.getBoolean("showBnr", false);
            if (showInterstitial) {
                interstitialAd = new AdsManager(this, true, "YOUR_INTERSTITIAL_AD_UNIT_ID");
            }
            if (showBanner) {
                LinearLayout bannerContainer = findViewById(R.id.adView);
                bannerAd = new BannerAdManager(this, bannerContainer);
            }
            // Order matters: findViews creates fullVideoList and initFields creates
            // preferenceStore and the working lists. loadPrivateVideos then needs preferenceStore,
            // and loadVideoList needs both and must run before setupRecyclerView adds separators.
            findViews();
            initFields();
            resolveRootStorageName();
            toolbar = findViewById(R.id.toolbar_videoListPrivate);
            setSupportActionBar(toolbar);
            titleText.setText(R.string.private_video);
            // Replaces the empty privateVideos that initFields made with the stored entries, which
            // may be null.
            loadPrivateVideos();
            moreButton.setOnClickListener(new MoreMenuClickListener(this));
            loadVideoList();
            setupRecyclerView();
            setClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this,"Some Error Occurs");
        }

    }

    /**
     * Each ad is released in its own try, so a failure in one still lets the other and
     * super.onDestroy run.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bannerAd != null) {
            try {
                bannerAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Reads only the first root from getExternalStorageRoots; an empty array or a root with fewer
     * than three path segments throws, which ends in showError.
     */
    public void resolveRootStorageName() {
        try {
            if (AppUtils.isSdcardAvailable(this)) {
                String[] externalStorageRoots = HDMXPlayerMainActivity.getExternalStorageRoots(this);
                String str = Pattern.quote("/");
                // Index 2 is the volume name: "/storage/emulated/0" splits into "", "storage",
                // "emulated", "0". If there is no external storage, rootStorageName stays null,
                // and every equalsIgnoreCase against it in unlockVideos is false.
                String[] strRoot = externalStorageRoots[0].split(str);
                rootStorageName = strRoot[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Separator rows of type 2 and 3 are dropped here before the list is rebuilt.
     */
    public final void loadPrivateVideos() {
        privateVideos = preferenceStore.getPrivateVideos();
        try {
            // A null result from getPrivateVideos is left as null here, and loadVideoList checks
            // for it.
            if (privateVideos != null && privateVideos.size() >= 1) {
                for (int i = 0; i < privateVideos.size(); i++) {
                    if (privateVideos.get(i).viewType == 2) {
                        // Decrementing i makes the loop check the index the next entry slid into,
                        // so adjacent separator rows are all removed.
                        privateVideos.remove(i--);
                    } else if (privateVideos.get(i).viewType == 3) {
                        privateVideos.remove(i--);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Runs on every onCreate and replaces all working lists, so no selection or partition carries
     * over from an earlier instance.
     */
    public final void initFields() {
        initialized = true;
        listReady = true;
        preferenceStore = new PlayerPrefs(this);
        knownNames = new ArrayList();
        scannedPaths = new ArrayList();
        videoList = new ArrayList();
        privateVideos = new ArrayList();
        selectedVideos = new ArrayList();
        appUtils = new AppUtils();
        new ArrayList<>();
        new ArrayList<>();
        sameStorageVideos = new ArrayList();
        otherStorageVideos = new ArrayList();
        sdCardPermissionHelper = new SdCardPermissionHelper();
        unlockedVideos = new ArrayList<>();
        PlayerPrefs prefs = preferenceStore;
        // The store is given the default preferences file before grid_view is read from it.
        prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
        gridViewMode = prefs.sharedPreferences.getInt("grid_view", 0);
    }

    public final void findViews() {
        recyclerView = findViewById(R.id.rv_PrivateVideoList);
        toolbarIcon = findViewById(R.id.img_toolbar);
        titleText = findViewById(R.id.tv_toolbar);
        moreButton = findViewById(R.id.img_toolbarList_more);
        normalToolbarLayout = findViewById(R.id.rl_toolBarVideoList);
        actionModeBar = findViewById(R.id.rl_toolBarVideoList_actionMode);
        actionCloseButton = findViewById(R.id.img_toolBarVideoList_actionClose);
        actionDeleteButton = findViewById(R.id.img_tbVideoList_actionDelete);
        actionMoreButton = findViewById(R.id.img_tbVideoList_actionMore);
        backButton = findViewById(R.id.img_tbList_back);
        selectedCountText = findViewById(R.id.tv_tbSelected);
        fullVideoList = new ArrayList<>();
        hideMultipleButton = findViewById(R.id.img_tbVideoList_hideMultiple);
    }

    /**
     * Only a non-empty videoList gets an adapter, and the row listener is attached after
     * setAdapter on the new adapter.
     */
    public final void setupRecyclerView() {
        if (gridViewMode == 1) {
            // Separators go in before marking, so markGridCells touches only type 1 video rows and
            // leaves types 2 and 3 as they are.
            insertGridSeparators();
            markGridCells();
            if (videoList != null && !videoList.isEmpty()) {
                videoAdapter = new VideoListAdapter(videoList, this, false);
                // Three columns per row; how many columns a row spans is decided by
                // GridSpanSizeLookup.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                // The view cache is sized to the row count, so every row's view can stay cached
                // while scrolling.
                recyclerView.setItemViewCacheSize(videoList.size());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(videoAdapter);
                videoAdapter.rowClickListener=this;
            }
        } else if (gridViewMode == 0) {
            if (videoList != null && !videoList.isEmpty()) {
                insertListSeparators();
                videoAdapter = new VideoListAdapter(videoList, this, true);
                linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setItemViewCacheSize(videoList.size());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(videoAdapter);
                videoAdapter.rowClickListener=this;
            }
        }
    }

    /**
     * Type 1 rows become type 4 for grid mode. unmarkGridCells reverses this.
     */
    public void markGridCells() {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).viewType == 1) {
                videoList.get(i).viewType = 4;
            }
        }
    }

    /**
     * Turns type 4 rows back into type 1, the type loadVideoList gives every video row.
     */
    public void unmarkGridCells() {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).viewType == 4) {
                videoList.get(i).viewType = 1;
            }
        }
    }

    /**
     * Lists of zero or one row are left alone; errors here show their own toast rather than
     * showError.
     */
    public final void removeSeparators() {
        try {
            if (videoList != null && videoList.size() > 1) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).viewType == 2) {
                        videoList.remove(i--);
                    } else if (videoList.get(i).viewType == 3) {
                        videoList.remove(i--);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "some error remove", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts from a list with no separators, so calling it again does not stack extra rows.
     */
    public final void insertListSeparators() {
        removeSeparators();
        int count = 0;
        if (videoList != null && videoList.size() > 1) {
            for (int i = 0; i < videoList.size(); i++) {
                // The type 2 row goes in at index 1, after the first video, and the loop counts it
                // like any other row.
                if (i == 1) {
                    VideoItem2 video2 = new VideoItem2();
                    video2.viewType = 2;
                    videoList.add(1, video2);
                }
                count++;
                // a separator row after every 15 items
                if (count == 15) {
                    separatorCount++;
                    VideoItem2 video2 = new VideoItem2();
                    video2.viewType = 3;
                    // Inserting at i pushes the current row to i+1, which the next pass visits and
                    // counts again. With 20 videos the rows become v0, type 2, v1 to v12, type 3
                    // at index 14, then v13 onward, and longer lists get further type 3 rows at
                    // 29, 44 and so on.
                    videoList.add(i, video2);
                    count = 0;
                }
            }
        }
    }

    /**
     * Same as insertListSeparators, but the type 2 row goes at index 3. count switches from 1 to 2
     * after the first separator to change the spacing from 23 to 22.
     */
    public final void insertGridSeparators() {
        removeSeparators();
        int count = 1;
        if (videoList != null && videoList.size() > 1) {
            int count2 = 0;
            for (int i = 0; i < videoList.size(); i++) {
                // This index is reached only when the list has at least four rows, so two or three
                // videos get no separators at all.
                if (i == 3) {
                    VideoItem2 video2 = new VideoItem2();
                    video2.viewType = 2;
                    videoList.add(3, video2);
                }
                count2++;
                // the first separator follows 23 items, every later one 22
                if (count == 1) {
                    if (count2 == 23) {
                        separatorCount++;
                        VideoItem2 video22 = new VideoItem2();
                        video22.viewType = 3;
                        // As in list mode, the pushed row is counted again, so type 3 rows land at
                        // indexes 22, 44, 66 and onward.
                        videoList.add(i, video22);
                        count = 2;
                        count2 = 0;
                    }
                } else {
                    if (count2 == 22) {
                        separatorCount++;
                        VideoItem2 video23 = new VideoItem2();
                        video23.viewType = 3;
                        videoList.add(i, video23);
                        count2 = 0;
                    }
                }
            }
        }
    }

    /**
     * All six buttons share one try, so a failure while wiring one leaves the buttons after it
     * without listeners.
     */
    public final void setClickListeners() {
        try {
            toolbarIcon.setOnClickListener(new ToolbarIconClickListener(this));
            backButton.setOnClickListener(new BackClickListener(this));
            actionMoreButton.setOnClickListener(new ActionMoreClickListener(this));
            actionDeleteButton.setOnClickListener(new ActionDeleteClickListener(this));
            actionCloseButton.setOnClickListener(new ActionCloseClickListener(this));
            hideMultipleButton.setOnClickListener(new HideMultipleClickListener2(this));
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * An empty list keeps the normal toolbar and only shows a toast; otherwise the toolbars swap
     * and every row is rebound after actionMode changes.
     */
    public final void enterActionMode() {
        if (videoList.isEmpty()) {
            AppUtils.showToast(this, "No Folder available");
            return;
        }
        actionMode = true;
        normalToolbarLayout.setVisibility(View.GONE);
        actionModeBar.setVisibility(View.VISIBLE);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Also empties the selection and resets its count, so nothing from before carries over into
     * the next action mode.
     */
    public final void exitActionMode() {
        selectedVideos.clear();
        selectedCount = 0;
        updateSelectedCount(0);
        actionMode = false;
        normalToolbarLayout.setVisibility(View.VISIBLE);
        actionModeBar.setVisibility(View.GONE);
        // Needs videoAdapter to exist, which setupRecyclerView ensures only for a non-empty list
        // in mode 0 or 1.
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * The same method serves both the normal toolbar's more button and the action-mode more
     * button; the view's id picks the menu.
     */
    public final void showPopupMenu(View view) {
        try {
            Context context = new ContextThemeWrapper(this, R.style.PopupMenu);
            PopupMenu popup = new PopupMenu(context, view, Gravity.NO_GRAVITY);
            try {
                // force the popup to show item icons
                Field[] fields = popup.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popup);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                        classPopupHelper.getMethod("setForceShowIcon", new Class[]{Boolean.TYPE}).invoke(menuPopupHelper, new Object[]{true});
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            popup.setOnMenuItemClickListener(this);
            MenuInflater inflater = popup.getMenuInflater();
            if (view.getId() == R.id.img_toolbarList_more) {
                inflater.inflate(R.menu.hdmxplayermenu_list, popup.getMenu());
            } else if (view.getId() == R.id.img_tbVideoList_actionMore) {
                inflater.inflate(R.menu.hdmxplayermenu_action, popup.getMenu());
                // The first two entries of the action menu are hidden for private videos.
                popup.getMenu().getItem(0).setVisible(false);
                popup.getMenu().getItem(1).setVisible(false);
            }
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_list_action_properties:
            case R.id.action_list_action_share:
                return true;
            case R.id.action_list_select:
                enterActionMode();
                return true;
            default:
                return false;
        }
    }

    public void showError() {
        AppUtils.showToast(this,"Some error occurs ");
    }

    /**
     * Each call builds a new dialog and replaces the reference that getSdCardHintDialog returns.
     */
    public final void showSdCardHintDialog() {
        try {
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.hdmxplayerhint_sdcard_dialog, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            TextView okBtn = dialogView.findViewById(R.id.tv_sdcard_hint_yes);
            TextView cancelBtn = dialogView.findViewById(R.id.tv_sdcard_hint_cancel);
            dialogBuilder.setView(dialogView);
            okBtn.setOnClickListener(new SdcardHintYesListener(this));
            cancelBtn.setOnClickListener(new SdcardHintCancelListener(this));
            sdCardHintDialog = dialogBuilder.create();
            sdCardHintDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Request code 99 is the only one onActivityResult accepts; the action string is the system
     * folder-picker action.
     */
    public final void openDocumentTree() {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        startActivityForResult(intent, 99);
    }

    /**
     * Uses index 2 of the canonical parent path: for /storage/emulated/0/Movies/.clip.mp4 the
     * parent splits into "", storage, emulated, 0, Movies, giving emulated.
     */
    public String extractStorageName(String path) {
        try {
            String str = Pattern.quote("/");
            storageRoot = new File(path).getCanonicalFile().getParent().split(str)[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return storageRoot;
    }

    /**
     * The confirm listener receives position, so the row to unlock is fixed when the dialog opens.
     */
    public final void showUnlockDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.unLock);
        builder.setMessage(R.string.unlock_des);
        builder.setPositiveButton(R.string.ok, new UnlockConfirmListener(this, position));
        builder.setNegativeButton(R.string.cancel, new UnlockCancelListener(this));
        unlockDialog = builder.create();
        unlockDialog.show();
    }

    /**
     * Zero shows the zero_item string; for example, 3 shows as "3  items selected" with two
     * spaces, and MessageFormat applies the locale's digit grouping to large counts.
     */
    public void updateSelectedCount(int count) {
        if (count == 0) {
            selectedCountText.setText(getString(R.string.zero_item));
            return;
        }
        selectedCountText.setText(MessageFormat.format("{0}  items selected", count));
    }

    /**
     * Looks only at the first persisted grant and needs a non-empty list; callers check the size
     * first.
     */
    public boolean hasSdCardPermission(List<UriPermission> list) {
        return list.get(0).getUri().toString().equals(preferenceStore.getTreeUri());
    }

    /**
     * Only an OK result for request 99 that carries data is handled; a cancelled picker returns
     * here with nothing changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK || requestCode != 99 || data == null) {
            return;
        }
        try {
            Uri treeUri = data.getData();
            if (treeUri != null) {
                if (sdCardPermissionHelper.isSdcardUri(treeUri)) {
                    try {
                        // The tree URI is stored before the grant is persisted; if persisting
                        // fails, the error is shown but the pending operation still runs.
                        preferenceStore.saveTreeUri(treeUri.toString());
                        // The read plus write grant is persisted so later launches can reuse this
                        // tree without asking again.
                        getContentResolver().takePersistableUriPermission(treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError();
                    }
                    // A pending delete takes precedence; each flag is cleared before its work, so
                    // a later result does not repeat it.
                    if (pendingSdCardDelete) {
                        pendingSdCardDelete = false;
                        deleteDocumentFile(this, treeUri, pendingPath, pendingPosition);
                        // As after a delete that needed no grant: the list is saved, the row
                        // leaves and the flag is cleared for the next delete.
                        if (videoDeleted) {
                            videoDeleted = false;
                            preferenceStore.savePrivateVideos(privateVideos);
                            // Rows are found by pendingPath in fullVideoList, because
                            // pendingPosition indexed the selection that exitActionMode has since
                            // cleared.
                            for (VideoItem2 video : fullVideoList) {
                                if (video.path.equals(pendingPath)) {
                                    selectedVideos.add(video);
                                }
                            }
                            videoAdapter.removeVideos(selectedVideos);
                            fullVideoList.removeAll(selectedVideos);
                            exitActionMode();
                        }
                        return;
                    } else if (pendingSdCardUnlock) {
                        pendingSdCardUnlock = false;
                        // Unlocks every row currently in selectedVideos through the newly granted
                        // tree.
                        unlockWithUri(selectedVideos, treeUri);
                        return;
                    } else {
                        return;
                    }
                } else {
                    AppUtils.showSnackbar(this, recyclerView, "Please select SDCARD");
                    // A tree off the SD card reopens the picker, which repeats until an SD card
                    // tree is chosen or the picker is cancelled.
                    openDocumentTree();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            showError();
        }
    }

    /**
     * position indexes videoList, separators included. Removal goes by the item's equality and the
     * count is adjusted separately, so the two stay in step only through this method and
     * exitActionMode.
     */
    public void toggleItemSelection(View view, int position) {

        CheckBox checkBox = (CheckBox) view;
        if (checkBox.isChecked()) {
            selectedVideos.add(videoList.get(position));
            selectedCount++;
            updateSelectedCount(selectedCount);
            return;
        }
        selectedVideos.remove(videoList.get(position));
        selectedCount--;
        updateSelectedCount(selectedCount);
    }

    /**
     * Any long press enters action mode; the pressed position is not preselected.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        enterActionMode();
    }

    /**
     * Rebuilds videoList from the stored private entries. A private entry is matched to the first
     * scanned video whose path equals the entry's path. Unmatched entries get size 0 and duration
     * 0. If the scan found nothing, entries keep only name, path and id. Every row shows the length
     * stored with its entry.
     */
    public final void loadVideoList() {
        // Only videoList is cleared; scannedPaths and fullVideoList are appended to, so a second
        // call adds to what the first left.
        videoList.clear();
        storageScanner = new StorageVideoScanner(this);
        for (int i = 0; i < storageScanner.getVideos().size(); i++) {
            scannedPaths.add(storageScanner.getVideos().get(i).path);
        }
        if (scannedPaths.isEmpty()) {
            if (privateVideos != null && !privateVideos.isEmpty()) {
                for (int i = 0; i < privateVideos.size(); i++) {
                    VideoItem2 item = new VideoItem2();
                    item.name = privateVideos.get(i).name;
                    item.path = privateVideos.get(i).path;
                    item.idText = String.valueOf(privateVideos.get(i).id);
                    item.durationText = String.valueOf(privateVideos.get(i).duration);
                    item.viewType = 1;
                    videoList.add(item);
                }
            }
        } else if (privateVideos != null && !privateVideos.isEmpty()) {
            for (int i2 = 0; i2 < privateVideos.size(); i2++) {
                if (scannedPaths.contains(privateVideos.get(i2).path)) {
                    // take the details of the first scanned video with this path
                    Iterator<VideoItem2> it = storageScanner.getVideos().iterator();
                    while (it.hasNext()) {
                        VideoItem2 video = it.next();
                        if (video.path != null && video.path.equals(privateVideos.get(i2).path)) {
                            // For a matched entry, id, duration and size come from the scan, and
                            // the name is set to the scanned video's path; idText and durationText
                            // come from the stored entry.
                            VideoItem2 item2 = new VideoItem2();
                            item2.duration = video.duration;
                            item2.name = video.path;
                            item2.id = video.id;
                            item2.size = video.size;
                            item2.path = privateVideos.get(i2).path;
                            item2.idText = String.valueOf(privateVideos.get(i2).id);
                            item2.durationText = String.valueOf(privateVideos.get(i2).duration);
                            item2.viewType = 1;
                            videoList.add(item2);
                            break;
                        }
                    }
                } else {
                    VideoItem2 video3 = new VideoItem2();
                    video3.name = privateVideos.get(i2).name;
                    video3.size = 0;
                    video3.path = privateVideos.get(i2).path;
                    video3.idText = String.valueOf(privateVideos.get(i2).id);
                    video3.durationText = String.valueOf(privateVideos.get(i2).duration);
                    video3.duration = 0;
                    video3.viewType = 1;
                    videoList.add(video3);
                }
            }
        }
        try {
            // This copy is taken before setupRecyclerView adds separators, which is why
            // findFullListIndex can map rows by path into it.
            fullVideoList.addAll(videoList);
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
        for (int i3 = 0; i3 < videoList.size(); i3++) {
        }
        for (int i4 = 0; i4 < storageScanner.getVideos().size(); i4++) {
            if (!knownNames.contains(storageScanner.getVideos().get(i4).path)) {
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so RefreshRunnable runs on that thread
     * one second later with the given list.
     */
    public void scheduleRefresh(ArrayList<VideoItem2> arrayList) {
        new Handler().postDelayed(new RefreshRunnable(this, arrayList), 1000L);
    }

    /**
     * Nothing is deleted until the confirm listener acts; singleRow and position travel with it to
     * the delete.
     */
    public final void showDeleteDialog(boolean singleRow, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_dialog);
        builder.setMessage(R.string.delete_message);
        builder.setPositiveButton("Delete", new DeleteConfirmListener2(this, singleRow, position));
        builder.setNegativeButton("Cancel", new DeleteCancelListener2(this));
        builder.create().show();
    }

    @Override
    public void onRowClick(View view, int position) {
        try {
            if (view.getId() == R.id.cv_row_videoList) {
                // A running floating player service is stopped before the full-screen player is
                // started.
                if (isFloatingServiceRunning(this)) {
                    stopService(new Intent(this, HDMXPlayerFloatingService.class));
                }
                exitActionMode();
                try {
                    // With an interstitial present, the ad policy agreeing and adPosition 2, a tap
                    // on row 4 qualifies and row 3 does not. If adPosition is 0, the modulo
                    // throws, the inner catch only prints it, and nothing plays.
                    if (interstitialAd != null && AdPolicy.shouldShowAd(this) && position % adPosition == 0) {
                        // When the ad is ready, ShowAdThenPlayTask takes over the start of
                        // playback.
                        if (interstitialAd.isAdLoaded(this)) {
                            new ShowAdThenPlayTask(this, position).execute(new Void[0]);
                            return;
                        }
                        Intent intent = new Intent(this, HDMXPlayerPlayer.class);
                        // The player gets the whole displayed list, separator rows included, with
                        // the start index mapped into fullVideoList.
                        intent.putExtra("video_list_private", videoList);
                        intent.putExtra("video_position_private", findFullListIndex(position));
                        intent.putExtra("FROM", "private_list");
                        startActivity(intent);
                        return;
                    }
                    Intent intent2 = new Intent(this, HDMXPlayerPlayer.class);
                    intent2.putExtra("video_list_private", videoList);
                    intent2.putExtra("video_position_private", findFullListIndex(position));
                    intent2.putExtra("FROM", "private_list");
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.img_row_more_videoList) {
                Bundle args = new Bundle();
                // The sheet gets the row's name and position; this activity implements its
                // listener interface, whose onBottomSheetAction is below.
                VideoOptionsDialog fragment = new VideoOptionsDialog();
                args.putString("FROM", "private");
                args.putString("name", videoList.get(position).name);
                args.putInt("click_position", position);
                fragment.setArguments(args);
                fragment.show(getSupportFragmentManager(), "bottom_view_video_list");
            } else {
                view.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * On Android 8 and later getRunningServices lists only the caller's own services; a
     * SecurityException counts as not running.
     */
    public final boolean isFloatingServiceRunning(Context context) {
        try {
            Iterator<ActivityManager.RunningServiceInfo> it = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE).iterator();
            while (it.hasNext()) {
                if (HDMXPlayerFloatingService.class.getName().equals(it.next().service.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
            AppUtils.showToast(getApplicationContext(), "Some Error Occurs");
            return false;
        }
    }

    /**
     * Maps a row of videoList, which may contain separator rows, to the index of the same path in
     * fullVideoList. fullVideoList was copied before any separators were added, so the two indices
     * can differ; unlocked and deleted videos leave both lists. Falls back to 0 when the path is
     * not found.
     */
    public int findFullListIndex(int i) {
        String path = "";
        // An index past the end leaves path empty, and the loop then returns the first entry whose
        // path is empty, if any.
        if (videoList != null && !videoList.isEmpty() && i < videoList.size()) {
            path = videoList.get(i).path;
        }
        if (fullVideoList == null) {
            return 0;
        }
        for (int j = 0; j < fullVideoList.size(); j++) {
            try {
                if (path.equalsIgnoreCase(fullVideoList.get(j).path)) {
                    return j;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError();
                break;
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The hash checks only narrow the choice, and each action is confirmed by equals.
     * unlock_private maps to 0, delete_private to 1 and properties_private to 2.
     */
    @Override
    public void onBottomSheetAction(String action, int position) {
        int actionIndex = -1;
        int hashCode = action.hashCode();
        if (hashCode != -73894161) {
            if (hashCode != 1617131127) {
                if (hashCode == 1872177032 && action.equals("unlock_private")) {
                    actionIndex = 0;
                }
            } else if (action.equals("properties_private")) {
                actionIndex = 2;
            }
        } else if (action.equals("delete_private")) {
            actionIndex = 1;
        }
        // Index 2 and unknown actions do nothing here; delete always runs in single-row mode for
        // the sheet's row.
        if (actionIndex == 0) {
            singleUnlockMode = true;
            showUnlockDialog(position);
        } else if (actionIndex == 1) {
            showDeleteDialog(true, position);
        }
    }

    /**
     * Multi-row mode splits the selection by volume; when rootStorageName is null every video
     * falls into otherStorageVideos.
     */
    public final void unlockVideos(int position) {
        if (!singleUnlockMode) {
            ArrayList<VideoItem2> tempList = selectedVideos;
            sameStorageVideos.clear();
            otherStorageVideos.clear();
            for (int i = 0; i < tempList.size(); i++) {
                if (extractStorageName(tempList.get(i).path).equalsIgnoreCase(rootStorageName)) {
                    sameStorageVideos.add(tempList.get(i));
                } else {
                    otherStorageVideos.add(tempList.get(i));
                }
            }
            // Videos off the root volume are renamed directly first, then videos on it go through
            // the storage tree.
            if (otherStorageVideos != null && !otherStorageVideos.isEmpty()) {
                unlockFiles(otherStorageVideos);
            }
            if (sameStorageVideos != null && !sameStorageVideos.isEmpty()) {
                unlockWithPermission(sameStorageVideos);
                return;
            }
            return;
        }
        singleUnlockMode = true;
        if (selectedVideos != null) {
            // The sheet's row is appended to whatever selectedVideos already holds, and only the
            // first entry decides the route for the whole list.
            selectedVideos.add(videoList.get(position));
            if (selectedVideos != null && !selectedVideos.isEmpty()) {
                parentFolderPath = String.valueOf(new File(selectedVideos.get(0).path).getParentFile());
                // The video's own path is passed, as in a multi-selection: extractStorageName reads
                // the parent of what it gets, and a volume root's parent has no volume segment.
                if (extractStorageName(selectedVideos.get(0).path).equalsIgnoreCase(rootStorageName)) {
                    unlockWithPermission(selectedVideos);
                } else {
                    unlockFiles(selectedVideos);
                }
            }
        }
    }

    /**
     * Each file is renamed within its own folder; a failed rename leaves its row and entry
     * untouched with no message, and an exception stops the remaining files.
     */
    public final void unlockFiles(ArrayList<VideoItem2> arrayList) {
        try {
            unlockedVideos.clear();
            for (int i = 0; i < arrayList.size(); i++) {
                File file = new File(arrayList.get(i).path);
                // drop the leading character that hides the file
                String newName = file.getName().substring(1);
                String parent = file.getParent();
                // For example, /storage/emulated/0/Movies/.clip.mp4 becomes clip.mp4 in the same
                // folder.
                renamedFile = new File(parent, newName + "");
                if (file.renameTo(renamedFile)) {
                    unlockedVideos.addAll(arrayList);
                    appUtils.notifyMediaScanner(renamedFile.getAbsolutePath(), this);
                    // On success the row leaves both displayed lists, the stored entry is dropped
                    // and the list is saved, once per file.
                    videoList.remove(arrayList.get(i));
                    fullVideoList.remove(arrayList.get(i));
                    removeFromPrivateList(arrayList.get(i).path);
                    preferenceStore.savePrivateVideos(privateVideos);
                    scheduleRefresh(arrayList);
                    AppUtils.showSnackbar(this, recyclerView, "Video is unlock");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Uses the first persisted grant without checking that it matches the stored tree URI, unlike
     * the delete path.
     */
    public final void unlockWithPermission(ArrayList<VideoItem2> arrayList) {
        try {
            List<UriPermission> uriPermissionList = getContentResolver().getPersistedUriPermissions();
            if (uriPermissionList.size() > 0) {
                unlockWithUri(arrayList, uriPermissionList.get(0).getUri());
                return;
            }
            // With no grant, the unlock waits for onActivityResult, which resumes it with
            // selectedVideos.
            pendingSdCardUnlock = true;
            showSdCardHintDialog();
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Unlocks each item through the storage access tree granted at uri, which is taken to be the
     * volume root.
     */
    public final void unlockWithUri(ArrayList<VideoItem2> arrayList, Uri uri) {
        int i = 0;
        while (i < arrayList.size()) {
            try {
                // Navigation restarts from the tree root for each item, since findFile moves
                // navFile down the tree.
                DocumentFile navFile = DocumentFile.fromTreeUri(this, uri);
                File file = new File(arrayList.get(i).path);
                // The parse result is discarded; an id that is not a valid int stops the loop for
                // every remaining item.
                Integer.parseInt(String.valueOf(arrayList.get(i).id));
                // walk the tree below the storage root down to the file
                String[] pathSegments = file.getPath().split("\\/");
                // Segments from index 3 on are looked up: /storage/card/Movies/.clip.mp4 walks
                // Movies, then .clip.mp4, below the tree root.
                for (int j = 3; j < pathSegments.length; j++) {
                    if (navFile != null) {
                        navFile = navFile.findFile(pathSegments[j]);
                    }
                }
                // A segment that is missing leaves navFile null and that item is skipped silently.
                if (navFile != null) {
                    // arrayList itself is never shrunk, so i keeps pointing at the same item while
                    // rows leave videoList.
                    renameDocumentFile(new File(arrayList.get(i).path), navFile, arrayList.get(i).path, i, arrayList);
                }
                i++;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showError();
                return;
            }
        }
    }

    /**
     * DocumentFile.renameTo takes a display name only, so just the new file name is passed, not a
     * path.
     */
    public final void renameDocumentFile(File file, DocumentFile navFile, String filePath, int i, ArrayList<VideoItem2> arrayList) {
        try {
            String newName = file.getName().substring(1);
            String parent = file.getParent();
            renamedFile = new File(parent, newName + "");
            if (navFile.renameTo(renamedFile.getName())) {
                appUtils.notifyMediaScanner(renamedFile.getAbsolutePath(), this);
                videoList.remove(arrayList.get(i));
                fullVideoList.remove(arrayList.get(i));
                removeFromPrivateList(filePath);
                preferenceStore.savePrivateVideos(privateVideos);
                // After each successful rename the adapter is rebuilt with the flag list mode
                // uses, while the current layout manager is kept.
                videoAdapter = new VideoListAdapter(videoList, this, true);
                recyclerView.setItemViewCacheSize(videoList.size());
                recyclerView.setAdapter(videoAdapter);
                videoAdapter.rowClickListener=this;
                videoAdapter.notifyDataSetChanged();
                AppUtils.showSnackbar(this, recyclerView, "Video is unlock");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Every private entry whose path matches, ignoring case, is removed.
     */
    public final void removeFromPrivateList(String path) {
        // After a removal i still advances, so an entry that slides into slot i is not checked on
        // this pass; an entry with a null path stops the loop through showError.
        int i = 0;
        while (i < privateVideos.size()) {
            try {
                if (privateVideos.get(i).path.equalsIgnoreCase(path)) {
                    privateVideos.remove(i);
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
                showError();
                return;
            }
        }
    }

    /**
     * singleRow replaces the selection with the single row at position, but only when
     * privateVideos is non-empty. For each file a plain delete is tried first. When that fails,
     * the delete is retried through the persisted tree if it matches the stored SD card URI. With
     * no grant, the last failing path is parked for onActivityResult. Action mode always ends
     * here.
     */
    public final void deleteSelectedVideos(boolean singleRow, int position) {
        try {
            if (singleRow && selectedVideos != null && privateVideos != null && !privateVideos.isEmpty()) {
                selectedVideos.clear();
                selectedVideos.add(videoList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
            // A failure while picking the single row returns before action mode ends.
            return;
        }
        if (selectedVideos != null && !selectedVideos.isEmpty()) {
            for (int i = 0; i < selectedVideos.size(); i++) {
                String filePath = selectedVideos.get(i).path;
                try {
                    File file = new File(filePath);
                    // Directories are skipped without a message.
                    if (!file.isDirectory()) {
                        try {
                            if (file.delete()) {
                                removeFromPrivateList(filePath);
                                appUtils.notifyMediaScanner(filePath, HDMXPlayerPrivateList.this);
                                videoDeleted = true;
                            } else {
                                pendingPosition = i;
                                try {
                                    pendingPath = filePath;
                                    List<UriPermission> uriPermissionList = getContentResolver().getPersistedUriPermissions();
                                    // If a grant exists but the first one is not the stored SD
                                    // card tree, the file stays and nothing is shown.
                                    if (uriPermissionList.size() > 0) {
                                        if (hasSdCardPermission(uriPermissionList)) {
                                            deleteDocumentFile(HDMXPlayerPrivateList.this, uriPermissionList.get(0).getUri(), pendingPath, i);
                                        }
                                    } else {
                                        // Each failing file without a grant shows another hint
                                        // dialog, and only the latest is kept in sdCardHintDialog.
                                        pendingSdCardDelete = true;
                                        showSdCardHintDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            // Once any file was deleted, the whole selection is passed to removeVideos and removed
            // from fullVideoList, and the entries are saved once.
            if (videoDeleted) {
                videoDeleted = false;
                preferenceStore.savePrivateVideos(privateVideos);
                videoAdapter.removeVideos(selectedVideos);
                fullVideoList.removeAll(selectedVideos);
                AppUtils.showSnackbar(this, recyclerView, "Video is deleted");
            }
        } else {
            Toast.makeText(this, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
        }
        exitActionMode();
    }

    /**
     * Same tree walk as unlockWithUri, but deletes the found document and drops its private
     * entry. Success is reported only through the static videoDeleted flag.
     */
    public void deleteDocumentFile(Context context, Uri treeUri, String delFilePath, int position) {
        // Segments from index 3 on are walked as in unlockWithUri; the first missing one leaves
        // navFile null and nothing is deleted or reported. The position parameter plays no part.
        DocumentFile navFile = DocumentFile.fromTreeUri(context, treeUri);
        File delFile = new File(delFilePath);
        int segment = 3;
        String[] parts = delFile.getPath().split("\\/");
        while (segment < parts.length) {
            if (navFile != null) {
                navFile = navFile.findFile(parts[segment]);
            }
            segment++;
        }
        if (navFile != null && navFile.delete()) {
            appUtils.notifyMediaScanner(delFilePath, HDMXPlayerPrivateList.this);
            removeFromPrivateList(delFilePath);
            videoDeleted = true;
        }
    }

    /**
     * These static accessors and triggers expose this instance's fields and methods to code
     * holding a reference to it.
     */
    public static AlertDialog getSdCardHintDialog(HDMXPlayerPrivateList activity) {
        return activity.sdCardHintDialog;
    }

    public static AlertDialog getUnlockDialog(HDMXPlayerPrivateList activity) {
        return activity.unlockDialog;
    }

    public static ArrayList getVideoList(HDMXPlayerPrivateList activity) {
        return activity.videoList;
    }

    public static int getAdPosition(HDMXPlayerPrivateList activity) {
        return activity.adPosition;
    }

    public static VideoListAdapter getVideoAdapter(HDMXPlayerPrivateList activity) {
        return activity.videoAdapter;
    }

    public static RecyclerView getRecyclerView(HDMXPlayerPrivateList activity) {
        return activity.recyclerView;
    }

    public static LinearLayoutManager getLinearLayoutManager(HDMXPlayerPrivateList activity) {
        return activity.linearLayoutManager;
    }

    public static AdsManager getInterstitialAd(HDMXPlayerPrivateList activity) {
        return activity.interstitialAd;
    }

    public static ImageView getToolbarIcon(HDMXPlayerPrivateList activity) {
        return activity.toolbarIcon;
    }

    public static PlayerPrefs getPreferenceStore(HDMXPlayerPrivateList activity) {
        return activity.preferenceStore;
    }

    public static void triggerExitActionMode(HDMXPlayerPrivateList activity) {
        activity.exitActionMode();
    }

    public static void triggerOpenDocumentTree(HDMXPlayerPrivateList activity) {
        activity.openDocumentTree();
    }

    public static void triggerListSeparators(HDMXPlayerPrivateList activity) {
        activity.insertListSeparators();
    }

    public static void triggerGridSeparators(HDMXPlayerPrivateList activity) {
        activity.insertGridSeparators();
    }

    public static void triggerShowPopupMenu(HDMXPlayerPrivateList activity, View view) {
        activity.showPopupMenu(view);
    }

    public static void triggerShowUnlockDialog(HDMXPlayerPrivateList activity, int position) {
        activity.showUnlockDialog(position);
    }

    public static void triggerShowDeleteDialog(HDMXPlayerPrivateList activity, boolean singleRow, int position) {
        activity.showDeleteDialog(singleRow, position);
    }

    public static void triggerDeleteSelectedVideos(HDMXPlayerPrivateList activity, boolean singleRow, int position) {
        activity.deleteSelectedVideos(singleRow, position);
    }

    public static void triggerUnlockVideos(HDMXPlayerPrivateList activity, int position) {
        activity.unlockVideos(position);
    }

    /**
     * Stores the manager on the activity and returns it, so the call can be used as an expression.
     */
    public static LinearLayoutManager setLinearLayoutManager(HDMXPlayerPrivateList activity, LinearLayoutManager set) {
        activity.linearLayoutManager = set;
        return set;
    }

    /**
     * The interstitial is paused after super.onPause, and a failure there is only printed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (interstitialAd != null) {
            try {
                interstitialAd.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            try {
                interstitialAd.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Ad preferences are read again, so a changed ADPOSITION applies to the next row tap;
        // showInterstitial only decides whether an ad object is created in onCreate, so here it
        // changes just the field.
        SharedPreferences prefs = getSharedPreferences("MyAdsPrefsFile", MODE_PRIVATE);
        adPosition = prefs.getInt("ADPOSITION", 2);
        showInterstitial = prefs.getBoolean("showVidListInter", true);
    }
}
