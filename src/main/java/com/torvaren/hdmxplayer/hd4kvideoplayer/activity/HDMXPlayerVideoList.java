/*
 * Shows the videos of one folder, named by the "mName" extra from the main page, as a list or a
 * three-column grid with ad rows mixed in, and lets the user play, share, delete, rename, lock or
 * inspect them. onCreate must run its steps in order: views and empty lists first, then the
 * folder's files from VideoScanner, then loadVideos merges them with the playback records of
 * StorageVideoScanner, and only then setupRecyclerView inserts ad rows and builds the adapter.
 * videoItems is what the adapter shows, ad rows included, while allVideos holds the same video
 * objects without ad rows so a row position can be mapped back. For files on the SD card volume,
 * or a delete that File can't do, work goes through a document tree grant: a pending flag
 * remembers the operation, the picker opens with request code 99, and onActivityResult stores the
 * tree URI and resumes the one operation that waited.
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
import android.text.format.Formatter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.classes.HDMXPlayerFloatingService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AdPolicy;
import unnamed.AdsManager;
import unnamed.AppUtils;
import unnamed.BackIconListener;
import unnamed.BannerAdManager;
import unnamed.CloseActionListener;
import unnamed.ConfirmDeleteListener;
import unnamed.DeleteActionListener;
import unnamed.DeleteCancelListener;
import unnamed.ErrorReporter;
import unnamed.GridSpanSizeLookup;
import unnamed.HideMultipleListener;
import unnamed.InterstitialLoadTask;
import unnamed.LockCancelListener;
import unnamed.LockConfirmListener;
import unnamed.LockedVideosRunnable;
import unnamed.MoreActionListener;
import unnamed.MultiPropertiesOkListener;
import unnamed.OnRowClickListener;
import unnamed.PlayerPrefs;
import unnamed.RefreshRunnable;
import unnamed.RenameCancelListener;
import unnamed.RenameConfirmListener;
import unnamed.SdCardPermissionHelper;
import unnamed.SdcardHintCancelListener;
import unnamed.SdcardHintYesListener;
import unnamed.SinglePropertiesOkListener;
import unnamed.StorageVideoScanner;
import unnamed.ToolbarIconListener;
import unnamed.ToolbarMoreListener;
import unnamed.VideoItem;
import unnamed.VideoItem2;
import unnamed.VideoListAdapter;
import unnamed.VideoOptionsDialog;
import unnamed.VideoScanner;

/**
 * Acts as the adapter's row listener, the bottom sheet's action listener and the popup menu's item
 * listener, so every user action on a row ends up in one of its methods.
 */
public class HDMXPlayerVideoList extends AppCompatActivity
        implements OnRowClickListener, VideoOptionsDialog.VideoOptionsListener, PopupMenu.OnMenuItemClickListener{

    /**
     * Incremented each time addListAdRows or addGridAdRows inserts a type-3 row; nothing in this
     * class resets it, and being static it is shared by every instance.
     */
    public static int adCount;
    /**
     * Both flags are static and set to true in initComponents; nothing in this class sets them
     * back to false.
     */
    public static boolean isLoaded;
    public static boolean isForeground;
    public View propertiesView;
    public TextView nameText, locationText, dateText, sizeText;
    public TextView fileTypeText;
    public TextView multiTitleText, multiContainText, multiSizeText;
    public TextView propsTitleText;
    /**
     * Divisor for the interstitial rule in onRowClick: an ad is considered only when the video
     * index is a multiple of it. Read from "ADPOSITION" in onCreate and again in onResume, with 2
     * as the default.
     */
    public int adPosition=2;
    public ImageView toolbarIcon, backIcon, closeIcon, deleteIcon, actionMoreIcon;
    public ImageView hideMultipleIcon;
    public RecyclerView recyclerView;
    public AlertDialog lockDialog, hintDialog;
    public TextView selectedCountText;
    /**
     * Kept in step with the checkbox toggles in toggleItemSelection and reset to 0 by
     * exitSelectionMode.
     */
    public int selectedCount=0;
    public RelativeLayout selectionBar, normalToolbar;
    /**
     * Set by startSelection and cleared by exitSelectionMode, each of which redraws the whole
     * adapter.
     */
    public boolean selectionMode=false;
    /**
     * Paths of the records StorageVideoScanner returns; loadVideos uses it to decide which folder
     * videos carry stored playback data and appends to it on every call.
     */
    public ArrayList<String> scannedPaths;
    public AlertDialog singlePropsDialog, multiPropsDialog;
    public ProgressBar progressBar;
    /**
     * renamePath and newName keep an SD card rename alive across the round trip through the tree
     * picker; deletePath holds the last file whose direct delete failed.
     */
    public String deletePath, renamePath, newName;
    // files of one delete that wait for the picker's grant
    public ArrayList<String> deletePaths = new ArrayList<>();
    /**
     * Path of the most recent dot-prefixed file produced by hideFile or lockVideosWithUri, read
     * right after the rename to build the private video record.
     */
    public String hiddenPath;
    public File renamedFile;
    /**
     * singleItemPending marks a lock started from the bottom sheet for one row; the three access
     * flags say which SD operation waits for the picker, and onActivityResult handles and clears
     * the first one set, checking delete, then lock, then rename.
     */
    public boolean singleItemPending, pendingDeleteAccess, pendingLockAccess, pendingRenameAccess;
    public SdCardPermissionHelper sdcardHelper;
    public LinearLayout multiLayout, videoPropsLayout;
    public PlayerPrefs prefs;
    /**
     * 0 for the list and 1 for the grid, read from the "grid_view" preference in initComponents.
     */
    public int viewMode;
    public StorageVideoScanner storageScanner;
    /**
     * Locked videos as stored in PlayerPrefs; each lock reloads this list from prefs, appends one
     * record and saves it back.
     */
    public ArrayList<VideoItem2> hiddenItems;
    /**
     * Items hidden during the current lock call, handed to LockedVideosRunnable after the delay;
     * lockVideos clears it on entry.
     */
    public ArrayList<VideoItem2> pendingLockItems;
    /**
     * sdcardName is the third "/"-separated segment of the first external storage root and stays
     * null without a card; parseStorageName results are compared with it to pick the SD route.
     */
    public String currentFolder, sdcardName;
    public String storageName;
    public ArrayList<String> selectedPaths;
    public AppUtils appUtils;
    public VideoListAdapter adapter;
    /**
     * Backing list of the adapter, ad rows included; setupRecyclerView passes this same list
     * object to VideoListAdapter, so changes here show after a notify.
     */
    public ArrayList<VideoItem2> videoItems;
    public ArrayList<VideoItem2> selectedItems;
    /**
     * Copy of videoItems taken in loadVideos before ad rows go in; it shares the item objects with
     * videoItems and is what findOriginalIndex searches.
     */
    public ArrayList<VideoItem2> allVideos;
    public boolean firstLaunch;
    public TextView titleText;
    public Toolbar toolbar;
    public String folderName;
    public LinearLayoutManager layoutManager;
    public boolean showInterstitial = true;
    public ImageView moreIcon;
    /**
     * scannedVideos holds every video VideoScanner finds; folderVideos keeps those in folderName
     * whose file still exists.
     */
    public ArrayList<VideoItem> scannedVideos;
    public ArrayList<VideoItem> folderVideos;
    public AdsManager adsManager;
    public BannerAdManager bannerManager;

    public HDMXPlayerVideoList() {
        new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // 99 is the request code used by openDocumentTree. Any other result, including a
        // cancelled picker, is ignored.
        if (resultCode == RESULT_OK && requestCode == 99 && intent != null) {
            Uri treeUri = intent.getData();
            // A result without a URI leaves every pending flag as it was.
            if (treeUri == null) {
                return;
            }
            // Only a tree that SdCardPermissionHelper accepts as the SD card is kept; any other
            // choice reopens the picker with a hint, so the user stays in the picker until a card
            // tree is chosen or it is cancelled.
            if (this.sdcardHelper.isSdcardUri(treeUri)) {
                // The saved string is what hasPersistedAccess later compares with the first
                // persisted grant, so it must match the URI the grant was taken on.
                this.prefs.saveTreeUri(intent.getData().toString());
                // Taking the read plus write grant persistably keeps access across restarts, so
                // later calls find it in getPersistedUriPermissions.
                getContentResolver().takePersistableUriPermission(intent.getData(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Only one waiting operation is resumed per grant: delete first, then lock, then
                // rename, each clearing its own flag.
                if (this.pendingDeleteAccess) {
                    this.pendingDeleteAccess = false;
                    // every file whose direct delete failed while no grant existed
                    for (String path : this.deletePaths) {
                        deleteFromDocumentTree(this, treeUri, path);
                    }
                } else if (this.pendingLockAccess) {
                    this.pendingLockAccess = false;
                    // lockVideosWithUri receives the whole current selection, which
                    // handleItemAction set up before lockVideos asked for access.
                    lockVideosWithUri(this.selectedItems, treeUri);
                } else if (this.pendingRenameAccess) {
                    this.pendingRenameAccess = false;
                    // Reads the URI back from prefs, which at this point holds the string of the
                    // treeUri just saved.
                    renameDocumentAt(Uri.parse(this.prefs.getTreeUri()), this.renamePath, this.newName);
                }
            } else {
                openDocumentTree();
                AppUtils.showSnackbar(this, this.recyclerView, "please select SDCARD");
            }
        }
    }

    @Override 
    public void onBackPressed() {
        // Hands the press to the dispatcher, so any registered back callbacks run before the
        // activity's default finish.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hdmxplayeractivity_video_list);
        // Lets the first onResume, which follows onCreate, skip the refresh that later resumes
        // run.
        this.firstLaunch=true;
        try{
            // Ad settings come from their own preferences file: interstitial on or off, banner on
            // or off, and the ad spacing.
            SharedPreferences sharedPreferences = getSharedPreferences("MyAdsPrefsFile", MODE_PRIVATE);
            adPosition = sharedPreferences.getInt("ADPOSITION", 2);
            showInterstitial=sharedPreferences.getBoolean("showVidListInter", true);
            boolean showBanner=sharedPreferences.getBoolean("showBnr", false);
            if(showInterstitial){
                // With interstitials off adsManager stays null, and each later use checks for null
                // first.
                adsManager = new AdsManager(this, true, "ca-app-pub-0000000000000000/0000000000");
            }
            if(showBanner){
                // The banner manager is only created when "showBnr" is true, which defaults to
                // false.
                LinearLayout bannerContainer = findViewById(R.id.adView);
                bannerManager = new BannerAdManager(this, bannerContainer);
            }
            this.toolbar = findViewById(R.id.toolbar_videoList);
            setSupportActionBar(this.toolbar);
            // bindViews must come before readIntentExtras, which sets the title, and
            // initComponents before it, because the lists it fills are created there; loadVideos
            // then needs folderVideos and setupRecyclerView needs videoItems.
            bindViews();
            initComponents();
            detectSdcard();
            this.moreIcon.setOnClickListener(new ToolbarMoreListener(this));
            readIntentExtras();
            loadVideos();
            setupRecyclerView();
            setIconListeners();
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    public void refreshAfterDelay() {
        // A Handler made on the main thread posts RefreshRunnable to it after one second; used
        // after a rename while the progress bar shows.
        new Handler().postDelayed(new RefreshRunnable(this), 1000);
    }



    @Override
    public void onDestroy() {
        // Each ad manager is released in its own try so a failure in one still lets the other and
        // super.onDestroy run.
        try{
            if(adsManager!=null) adsManager.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            if(bannerManager!=null) bannerManager.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Three menu items are handled here; any other id returns false so the menu system can
        // pass it on.
        switch (menuItem.getItemId()) {
            case R.id.action_list_action_properties:
                try{
                    // Without a selection only a snackbar shows and the click still counts as
                    // handled.
                    if(selectedItems==null || selectedItems.isEmpty()) {
                        AppUtils.showSnackbar(this, this.recyclerView, "No Video Selected");
                        return true;
                    }
                    // One selected item shows the single-file view with name, absolute path, date
                    // and size; two or more show count and summed size.
                    if(selectedItems.size()<2){
                        showSingleProperties(new String[]{
                                new File(this.selectedItems.get(0).path).getName(),
                                absolutePathOf(selectedItems.get(0).path),
                                formatDate(selectedItems.get(0).path),
                                formatSize(selectedItems.get(0).path)});
                    }else {
                        // Sum of File.length over the selection; a file that no longer exists adds
                        // 0. Example: files of 2 MB and 3 MB give 5 MB, formatted for the device
                        // locale.
                        long sz=0;
                        for(int i=0; i<this.selectedItems.size(); i++){
                            sz+=new File(this.selectedItems.get(i).path).length();
                        }

                        showMultiProperties(new String[]{
                                String.valueOf(this.selectedItems.size()),
                                String.valueOf(Formatter.formatFileSize(this,sz)),
                        });
                    }
                }catch (NumberFormatException e1){
                    e1.printStackTrace();
                    AppUtils.showToast(this, getString(R.string.some_error));
                }
                return true;
            case R.id.action_list_action_share:
                try{
                    // selectedPaths is rebuilt from the current selection on every share, so an
                    // empty selection shares an empty list.
                    this.selectedPaths.clear();
                    if(selectedItems!=null && !selectedItems.isEmpty()){
                        for(int i=0; i<selectedItems.size(); i++) {
                            this.selectedPaths.add(selectedItems.get(i).path);
                        }
                    }
                    if (this.selectedPaths != null) {
                        shareVideos(this.selectedPaths);
                    }
                }catch (Exception e){
                    ErrorReporter.report(e, this, R.string.some_error, this);
                }
                return true;
            case R.id.action_list_select:
                startSelection();
                return true;
            default:
                return false;
        }
    }

    @Override  
    public void onPause() {
        super.onPause();
        try{
            // Paused in its own try so a failure can't stop the rest of onPause.
            if(adsManager!=null) adsManager.pause();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override  
    public void onResume() {
        super.onResume();
        try{
            if(adsManager!=null) adsManager.resume();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Ad settings are read again on every resume, so a changed spacing or interstitial flag
        // applies without recreating the activity; whether a banner shows is decided only in
        // onCreate.
        SharedPreferences sharedPreferences = getSharedPreferences("MyAdsPrefsFile", MODE_PRIVATE);
        adPosition = sharedPreferences.getInt("ADPOSITION", 2);
        showInterstitial=sharedPreferences.getBoolean("showVidListInter", true);
        if (this.firstLaunch) {
            this.firstLaunch = false;
        } else {
            // Back from the player: the rows take up the progress it saved.
            new RefreshRunnable(this).run();
        }
    }

    public final void openDocumentTree(){
        // Request code 99 is the one onActivityResult checks; the picker starts at no set folder
        // and the user must pick the card root.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, 99);
    }

    public final void startSelection(){
        try{
            // The flag is set before the redraw so the adapter sees selection mode when it
            // rebinds.
            selectionMode=true;
            this.normalToolbar.setVisibility(View.GONE);
            this.selectionBar.setVisibility(View.VISIBLE);
            this.adapter.notifyDataSetChanged();
        }catch (Exception e){
            ErrorReporter.report(e, this, R.string.some_error, this);
        }

    }

    public final void showDeleteDialog(){
        // The dialog holds no state; ConfirmDeleteListener and DeleteCancelListener get the
        // activity and act on its selection.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.delete_dialog);
        alertDialogBuilder.setMessage(R.string.delete_message);
        alertDialogBuilder.setPositiveButton(R.string.del, new ConfirmDeleteListener(this));
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
        alertDialogBuilder.create().show();
    }


    public final String[] getProperties(int index){
        // Same order fillSingleProperties reads: name, absolute path, modification date, size.
        return new String[]{
                new File(this.videoItems.get(index).path).getName(),
                absolutePathOf(this.videoItems.get(index).path), formatDate(this.videoItems.get(index).path), formatSize(this.videoItems.get(index).path)
        };
    }

    @Override
    public void onRowClick(View view, int i) {
        // A tap on the card plays the video; a tap on the row's more icon opens the bottom sheet
        // for that row.
        if (view.getId() ==  R.id.cv_row_videoList ) {
            // Leaving selection mode first clears any checked rows before the player starts.
            exitSelectionMode();
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            boolean serviceRunning = false;
            // Walks the running services and keeps the flag true once the floating player's class
            // name was seen; on newer platforms getRunningServices lists only the caller's own
            // services, which includes this one.
            for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
                serviceRunning = HDMXPlayerFloatingService.class.getName().equals(runningServiceInfo.service.getClassName()) || serviceRunning;
            }

            if (serviceRunning) {
                stopService(new Intent(this, HDMXPlayerFloatingService.class));
            }
            // The adapter position counts ad rows, so it is mapped to the index among video rows
            // before it decides the ad and goes to the player.
            int videoIndex=findOriginalIndex(i);
            try{
                // An interstitial is considered only with a manager, AdPolicy's consent and an
                // index divisible by adPosition; with adPosition 2 that is video 0, 2, 4 and so
                // on.
                if(adsManager!=null && AdPolicy.shouldShowAd(this)&& videoIndex%adPosition==0){
                    if(adsManager.isAdLoaded(this)){
                        // With an ad loaded, InterstitialLoadTask gets the video index; without
                        // one the player starts right away with the same extras as the no-ad
                        // branch.
                        new InterstitialLoadTask(this, videoIndex)
                                .execute();
                    }else {
                        Intent actionPlayer = new Intent(this, HDMXPlayerPlayer.class);
                        actionPlayer.putExtra("video_list", this.videoItems);
                        actionPlayer.putExtra("video_position", videoIndex);
                        actionPlayer.putExtra("FROM", "videoList");
                        startActivity(actionPlayer);
                    }
                }else {
                    Intent actionPlayer = new Intent(this, HDMXPlayerPlayer.class);
                    actionPlayer.putExtra("video_list", this.videoItems);
                    actionPlayer.putExtra("video_position", videoIndex);
                    actionPlayer.putExtra("FROM", "videoList");
                    startActivity(actionPlayer);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        } else if (view.getId() ==  R.id.img_row_more_videoList ) {
            Bundle bundle = new Bundle();
            VideoOptionsDialog videoOptionsDialog = new VideoOptionsDialog();
            // click_position is the adapter position, including ad rows, which comes back
            // unchanged as position in onBottomSheetAction.
            bundle.putString("FROM", "video_list");
            bundle.putString("name", this.videoItems.get(i).path);
            bundle.putInt("click_position", i);
            videoOptionsDialog.setArguments(bundle);
            videoOptionsDialog.show(getSupportFragmentManager(), "bottom_view_video_list");
        }

    }

    public int findOriginalIndex(int currentIndex) {
        // Maps an adapter position to the index of the same path in allVideos, ignoring case.
        // Example: rows [v0, ad, v1, v2] with position 2 give path v1 and index 1. A position past
        // the end, or a path found nowhere, gives 0.
        String path = "";
        if (this.videoItems != null && !this.videoItems.isEmpty() && currentIndex < this.videoItems.size()) {
            path = this.videoItems.get(currentIndex).path;
        }
        if(this.allVideos!=null) {
            for (int index = 0; index < this.allVideos.size(); index++) {
                if (path.equalsIgnoreCase(this.allVideos.get(index).path)) {
                    return index;
                }
            }
        }
        return 0;
    }

    public final void handleItemAction(int i) {
        try{
            // A lock from the bottom sheet replaces the whole selection with that one row, then
            // clears the flag; otherwise the current multi selection is locked, and an empty
            // selection does nothing.
            if(singleItemPending){
                singleItemPending=false;
                if(this.selectedItems !=null){
                    selectedItems.clear();
                    selectedItems.add(this.videoItems.get(i));
                    lockVideos(this.selectedItems);
                }
            }else if(this.selectedItems!=null && !this.selectedItems.isEmpty()){
                lockVideos(this.selectedItems);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final String absolutePathOf(String filePath){
        return new File(filePath).getAbsolutePath();
    }

    @Override
    public void onBottomSheetAction(String action, int position) {
        try{
            if(action.equalsIgnoreCase("hide")){
                // Remembers that the lock is for one row, since the confirm dialog only passes the
                // position on.
                singleItemPending =true;
                showLockConfirmDialog(position);

            }else if (action.equalsIgnoreCase("properties")){
                showSingleProperties(getProperties(position));
            }else if (action.equalsIgnoreCase("rename_video_list")){
                // The rename box shows the name without its last extension: "movie.final.mp4"
                // shows "movie.final". A name whose only dot is its first character, such as
                // ".clip", is shown whole.
                String fName= new File(videoItems.get(position).path).getName();
                if(fName!=null && fName.lastIndexOf(".")>0){
                    fName=fName.substring(0, fName.lastIndexOf("."));
                }
                showRenameDialog(position, fName);
            }else if (action.equalsIgnoreCase("share_video")){
                ArrayList<String> videos=new ArrayList<>();
                // A single video is still shared through the multiple-item send, as a one-element
                // list.
                videos.add(this.videoItems.get(position).path);
                shareVideos(videos);
            }
        }catch (Exception e){
            ErrorReporter.report(e, this, R.string.some_error, this);
        }

    }

    public String parseStorageName(String filePath){
        // Takes the third "/"-separated segment of the canonical parent path. Example:
        // "/storage/emulated/0/Movies/a.mp4" has parent "/storage/emulated/0/Movies", which splits
        // into "", "storage", "emulated", "0", "Movies", giving "emulated".
        try {
            storageName=new File(filePath).getCanonicalFile().getParent().split(Pattern
                    .quote("/"))[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also stored in the storageName field; after an IOException the value from the previous
        // call is returned.
        return storageName;
    }



    public void detectSdcard() {
        if(AppUtils.isSdcardAvailable(this)){
            // Without a card sdcardName stays null, so every equalsIgnoreCase against it is false
            // and all files take the direct File route.
            this.sdcardName = HDMXPlayerMainActivity.getExternalStorageRoots(this)[0].split(Pattern.quote("/"))[2];
        }
    }

    public final void showMultiProperties(String[] datas){
        // The single and multi sections share one inflated view, so each dialog switches on its
        // own section and hides the other.
        this.videoPropsLayout.setVisibility(View.GONE);
        this.multiLayout.setVisibility(View.VISIBLE);
        this.multiTitleText.setText(R.string.prop_multi_dialog);
        this.multiContainText.setText(datas[0]);
        this.multiSizeText.setText(datas[1]);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // A view can have only one parent, so the shared view is detached from the dialog that
        // showed it last before it is set into the new one.
        if(this.propertiesView.getParent()!=null){
            ViewGroup parent= (ViewGroup) this.propertiesView.getParent();
            parent.removeView(this.propertiesView);
        }
        alertDialogBuilder.setView(this.propertiesView);
        alertDialogBuilder.setPositiveButton(R.string.ok, new MultiPropertiesOkListener(this));
        this.multiPropsDialog = alertDialogBuilder.create();
        this.multiPropsDialog.show();
    }

    public final void showSingleProperties(String[] datas){
        try{
            // The values are written into the shared view before the dialog is built, so a dialog
            // shown again never keeps the last file's values.
            fillSingleProperties(datas);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // Same detach step as in showMultiProperties, needed because both dialogs reuse
            // propertiesView.
            if(this.propertiesView.getParent()!=null){
                ViewGroup parent= (ViewGroup) this.propertiesView.getParent();
                parent.removeView(this.propertiesView);
            }
            alertDialogBuilder.setView(this.propertiesView);
            alertDialogBuilder.setPositiveButton(R.string.ok, new SinglePropertiesOkListener(this));
            this.singlePropsDialog = alertDialogBuilder.create();
            this.singlePropsDialog.show();
        }catch (Exception e){
            ErrorReporter.report(e, this, R.string.some_error, this);
        }


    }



    /**
     * Reverses markGridCells, turning type 4 rows back into type 1.
     */
    public void unmarkGridCells() {
        for (int i = 0; i < this.videoItems.size(); i++) {
            if (this.videoItems.get(i).viewType == 4) {
                this.videoItems.get(i).viewType = 1;
            }
        }

    }

    /**
     * Switches plain video rows (1) to the grid cells (4) used with the grid layout. Ad
     * rows 2 and 3 keep their type.
     */
    public void markGridCells() {
        for (int i = 0; i < this.videoItems.size(); i++) {
            // allVideos holds the same item objects, so their view types change as well.
            if (this.videoItems.get(i).viewType == 1) {
                this.videoItems.get(i).viewType = 4;
            }
        }

    }



    public final void setIconListeners() {
        // Every listener gets the activity and calls back into it; this runs after
        // setupRecyclerView, once all icons exist.
        this.toolbarIcon.setOnClickListener(new ToolbarIconListener(this));
        this.backIcon.setOnClickListener(new BackIconListener(this));
        this.deleteIcon.setOnClickListener(new DeleteActionListener(this));
        this.actionMoreIcon.setOnClickListener(new MoreActionListener(this));
        this.closeIcon.setOnClickListener(new CloseActionListener(this));
        this.hideMultipleIcon.setOnClickListener(new HideMultipleListener(this));

    }

    public final void exitSelectionMode() {
        // The selection list is cleared in place, so any caller holding this same list sees it
        // empty afterwards.
        this.selectedItems.clear();
        this.selectedCount = 0;
        this.selectionMode = false;
        this.normalToolbar.setVisibility(View.VISIBLE);
        this.selectionBar.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
    }


    
    public final void loadVideos() {
        // Both lists are cleared first, so ad rows and stale items from a previous load are gone
        // before the rebuild.
        this.videoItems.clear();
        this.allVideos.clear();
        // A new scanner is made on every call, so rows pick up the latest saved positions and
        // durations.
        this.storageScanner = new StorageVideoScanner(this);
        for (int i = 0; i < this.storageScanner.getVideos().size(); i++) {
            this.scannedPaths.add(storageScanner.getVideos().get(i).path);
        }
        int i;
        // With no stored records every folder video becomes a plain type-1 row with just its path
        // and duration text.
        if (this.scannedPaths.isEmpty()) {
            for (i = 0; i < this.folderVideos.size(); i++) {
                VideoItem2 videoItem = new VideoItem2();
                videoItem.durationText=this.folderVideos.get(i).durationText;
                videoItem.path=this.folderVideos.get(i).path;
                videoItem.viewType=1;
                this.videoItems.add(videoItem);
            }
        } else {
            for (int j=0; j<this.folderVideos.size(); j++) {
                // A folder video that has a stored record takes its id, duration and saved
                // position but keeps the duration text from the folder scan; one without a record
                // gets zeros. Rows keep folderVideos' order.
                if (this.scannedPaths.contains(this.folderVideos.get(j).path)) {
                    for (VideoItem2 storedVideo : this.storageScanner.getVideos()) {
                        if (storedVideo.path != null && storedVideo.path.equals(this.folderVideos.get(j).path)) {

                            VideoItem2 videoItem = new VideoItem2();
                            videoItem.id=storedVideo.id;
                            videoItem.path=storedVideo.path;
                            videoItem.duration=storedVideo.duration;
                            videoItem.position=storedVideo.position;
                            videoItem.durationText=this.folderVideos.get(j).durationText;
                            videoItem.viewType=1;
                            this.videoItems.add(videoItem);
                            // Only the first stored record with a matching path is used.
                            break;
                        }
                    }
                } else {
                    VideoItem2 videoItem = new VideoItem2();
                    videoItem.duration=0;
                    videoItem.position=0;
                    videoItem.path=this.folderVideos.get(j).path;
                    videoItem.durationText=this.folderVideos.get(j).durationText;
                    videoItem.id=0;
                    videoItem.viewType=1;
                    this.videoItems.add(videoItem);
                }
            }
        }
        // Taken before setupRecyclerView adds ad rows, so allVideos holds video rows only.
        this.allVideos.addAll(this.videoItems);
    }

    public final void readIntentExtras(){
        // Only a launch from the main page with a folder name loads videos; otherwise folderVideos
        // stays empty and the list shows nothing.
        if(getIntent().getExtras()!=null
                && getIntent().getStringExtra("FROM").equalsIgnoreCase("main_page")){
            this.folderName=getIntent().getStringExtra("mName");
            this.titleText.setText(this.folderName);
            loadFolderVideos();
        }
    }

    public final void loadFolderVideos() {
        this.scannedVideos.clear();
        this.folderVideos.clear();
        VideoScanner videoScanner=new VideoScanner();
        // VideoScanner fills the given list with every video it finds.
        videoScanner.scan(this, this.scannedVideos);
        // An empty folder name matches nothing, so the filter is skipped and folderVideos stays
        // empty.
        if(this.scannedVideos!=null && !this.scannedVideos.isEmpty() && !this.folderName.isEmpty()){
            for(int i=0; i<this.scannedVideos.size(); i++){
                // Folder names are compared ignoring case, so folders that differ only in case are
                // shown together.
                if(this.folderName.equalsIgnoreCase(this.scannedVideos.get(i).folder)){
                    this.folderVideos.add(this.scannedVideos.get(i));
                }
            }

            for(int i=0; i<this.folderVideos.size(); i++){
                File file=new File(this.folderVideos.get(i).path);
                if(!file.exists()){
                    // Entries whose file has gone are dropped; i steps back so the entry moved
                    // into slot i is checked too.
                    this.folderVideos.remove(i);
                    i--;
                }
            }
        }
    }

    public final void initComponents(){
        // Static flags, so they stay set for any later instance as well.
        isForeground=true;
        isLoaded=true;
        this.prefs=new PlayerPrefs(this);
        this.scannedPaths=new ArrayList<>();
        this.videoItems=new ArrayList<>();
        this.folderVideos=new ArrayList<>();
        this.scannedVideos=new ArrayList<>();
        this.selectedItems=new ArrayList<>();
        this.appUtils=new AppUtils();
        this.hiddenItems=new ArrayList<>();
        this.sdcardHelper=new SdCardPermissionHelper();
        this.selectedPaths=new ArrayList<>();
        this.pendingLockItems=new ArrayList<>();

        // prefs' preferences are swapped for the app's default ones before viewMode is read;
        // "grid_view" defaults to 0, the list.
        this.prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.prefs.context);
        this.viewMode = this.prefs.sharedPreferences.getInt("grid_view", 0);
        // allVideos is created last, still before loadVideos, which clears and refills it.
        this.allVideos=new ArrayList<>();
    }



    public final void bindViews(){
        this.recyclerView=findViewById(R.id.rv_videoList);
        this.toolbarIcon=findViewById(R.id.img_toolbar);
        this.titleText=findViewById(R.id.tv_toolbar);
        this.moreIcon=findViewById(R.id.img_toolbarList_more);
        this.normalToolbar=findViewById(R.id.rl_toolBarVideoList);
        this.selectionBar=findViewById(R.id.rl_toolBarVideoList_actionMode);
        this.closeIcon=findViewById(R.id.img_toolBarVideoList_actionClose);
        this.deleteIcon=findViewById(R.id.img_tbVideoList_actionDelete);
        this.actionMoreIcon=findViewById(R.id.img_tbVideoList_actionMore);
        this.backIcon=findViewById(R.id.img_tbList_back);
        this.selectedCountText=findViewById(R.id.tv_tbSelected);
        this.hideMultipleIcon=findViewById(R.id.img_tbVideoList_hideMultiple);
        this.progressBar=findViewById(R.id.pb_videoList);

        // Inflated once with no parent and reused by both properties dialogs, which is why they
        // detach it before each show.
        this.propertiesView=getLayoutInflater().inflate(R.layout.hdmxplayerdialog_properties, null);
        this.multiLayout=propertiesView.findViewById(R.id.ll_proDiaMul_layout);
        this.videoPropsLayout=propertiesView.findViewById(R.id.ll_propDialog_video);
        this.nameText=propertiesView.findViewById(R.id.tv_propDialog_valueName);
        this.locationText=propertiesView.findViewById(R.id.tv_propDialog_valueLocation);
        this.dateText=propertiesView.findViewById(R.id.tv_propDialog_valueDate);
        this.sizeText=propertiesView.findViewById(R.id.tv_propDialog_valueSize);
        this.propsTitleText=propertiesView.findViewById(R.id.tv_propDialog_title);
        this.fileTypeText=propertiesView.findViewById(R.id.tv_propDialog_file_type);
        this.multiTitleText=propertiesView.findViewById(R.id.tv_propDialogMultiple_title);
        this.multiContainText=propertiesView.findViewById(R.id.tv_propDialMultiValueContain);
        this.multiSizeText=propertiesView.findViewById(R.id.tv_propDialMultiValueSize);
    }

    
    /**
     * viewMode comes from the "grid_view" preference, and only 0 and 1 create an adapter. In mode
     * 1 the ad rows go in before markGridCells, so only video rows become type 4.
     */
    public final void setupRecyclerView(){
        if(this.viewMode==1){
            // Ad rows go in before markGridCells, so ad types 2 and 3 are not changed to 4.
            addGridAdRows();
            markGridCells();
            this.adapter=new VideoListAdapter(this.videoItems, this, false);
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this, 3);
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            this.recyclerView.setLayoutManager(gridLayoutManager);
        }else if(this.viewMode==0){
            // The list branch leaves video rows as type 1 and uses the vertical linear manager.
            addListAdRows();
            this.adapter=new VideoListAdapter(this.videoItems, this, true);
            this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            this.recyclerView.setLayoutManager(this.layoutManager);
        }
        // The off-screen view cache is sized to the row count, ad rows included, so rows that
        // scroll away are kept instead of rebound.
        this.recyclerView.setItemViewCacheSize(this.videoItems.size());
        this.recyclerView.setAdapter(this.adapter);
        // Set after the adapter exists, since the listener lives on the adapter.
        this.adapter.rowClickListener=this;

    }

    public final void addListAdRows() {
        // Existing ad rows are removed first, so calling this again does not stack more ad rows.
        removeAdRows();
        // A list with one row or none gets no ad rows.
        if(this.videoItems!=null && this.videoItems.size()>1){
            int count=0;
            for(int i=0; i<this.videoItems.size(); i++){
                // One type-2 row goes in at index 1, right after the first video.
                if(i==1){
                    VideoItem2 videoItem=new VideoItem2();
                    videoItem.viewType=2;
                    this.videoItems.add(1, videoItem);
                }
                // count runs over every position, ad rows included, because the list grows during
                // the loop. Example: with 20 videos the type-2 row makes 21 rows, at i = 14 count
                // reaches 15 and a type-3 row goes in at 14, and the next would need i = 29, past
                // the end.
                count++;
                if(count==15){
                    adCount++;
                    VideoItem2 videoItem=new VideoItem2();
                    videoItem.viewType=3;
                    // The new row takes slot i and pushes the current item to i + 1, which the
                    // next pass reaches.
                    this.videoItems.add(i, videoItem);
                    count=0;
                }
            }
        }
    }

    /**
     * Works like addListAdRows, but the type-2 row goes in at index 3, so lists shorter than four
     * rows never get one.
     */
    public final void addGridAdRows() {
        removeAdRows();
        // Needs at least two rows like the list version; the type-2 row also needs the list to
        // reach index 3.
        if(this.videoItems!=null && this.videoItems.size()>1){
            int count=0;
            // rCount is 1 until the first type-3 row goes in and 2 afterwards, switching the gap
            // from 23 to 22.
            int rCount=1;
            for(int i=0; i<this.videoItems.size(); i++){
                if(i==3){
                    VideoItem2 videoItem=new VideoItem2();
                    videoItem.viewType=2;
                    this.videoItems.add(3, videoItem);
                }
                // the first ad row comes after 23 items, every later one after 22
                count++;
                if(rCount==1){
                    // Example: with 50 videos the type-2 row goes in at 3 (51 rows), a type-3 row
                    // at 22 (52 rows) and another at 44 (53 rows); i = 66 is never reached.
                    if(count==23){
                        adCount++;
                        VideoItem2 videoItem=new VideoItem2();
                        videoItem.viewType=3;
                        this.videoItems.add(i, videoItem);
                        rCount=2;
                        count=0;
                    }
                }else {
                    if (count == 22) {
                        adCount++;
                        VideoItem2 videoItem=new VideoItem2();
                        videoItem.viewType=3;
                        this.videoItems.add(i, videoItem);
                        count=0;
                    }
                }


            }
        }
    }

    public final void removeAdRows() {
        try{
            // Lists of one row or none are left alone; the add methods never put an ad row into
            // them.
            if(this.videoItems!=null && this.videoItems.size()>1){

                for(int i=0; i<this.videoItems.size(); i++){

                    // remove(i--) steps back so the row moved into slot i is checked in the next
                    // pass.
                    if(this.videoItems.get(i).viewType==2){
                        this.videoItems.remove(i--);
                    }else if(this.videoItems.get(i).viewType==3){
                        this.videoItems.remove(i--);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure shows a short toast and leaves whatever ad rows were not yet removed.
            Toast.makeText(this,"some error remove",Toast.LENGTH_SHORT).show();
        }
    }

    public final void showLockConfirmDialog(final int i) {

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.lock_conform);
            alertDialogBuilder.setMessage(
                    R.string.lock_conform_desc );
            // The position goes to LockConfirmListener, since the dialog holds no other link to
            // the row.
            alertDialogBuilder.setPositiveButton(
                    R.string.ok ,  new LockConfirmListener(this, i));
            alertDialogBuilder.setNegativeButton(
                    R.string.cancel , new LockCancelListener(this));
            this.lockDialog = alertDialogBuilder.create();
            this.lockDialog.show();

        } catch (Exception e) {
            ErrorReporter.report(e, this, R.string.some_error, this);
        }

    }

    public void updateSelectedCount(int selectedCount) {
        // Zero uses a string resource; other counts go through MessageFormat, which groups digits
        // by locale, so 1000 shows as "1,000  items selected".
        if(selectedCount==0){
            this.selectedCountText.setText(R.string.zero_item);
        }else {
            this.selectedCountText.setText(MessageFormat.format("{0}  items selected", selectedCount));
        }
    }



    public final void showPopupMenu(View view){
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenu) , view, 0);
        try{
            // PopupMenu has no public switch for icons, so its private "mPopup" helper is found by
            // reflection and setForceShowIcon(true) is called on it; any failure is only logged
            // and the menu shows without icons.
            Field[] fields=popup.getClass().getDeclaredFields();
            for(Field field: fields){
                if("mPopup".equals(field.getName())){
                    field.setAccessible(true);
                    Object popupObj=field.get(popup);
                    Class<?> classPopupHelper= Class.forName(popupObj.getClass().getName());
                    Method setForceIcons= classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(popupObj, true);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater=popup.getMenuInflater();
        // The toolbar's more icon gets the list menu, the selection bar's more icon the action
        // menu; any other anchor gets an empty menu.
        if(view.getId()==R.id.img_toolbarList_more){
            inflater.inflate(R.menu.hdmxplayermenu_list, popup.getMenu());
        } else if(view.getId()==R.id.img_tbVideoList_actionMore){
            inflater.inflate(R.menu.hdmxplayermenu_action, popup.getMenu());
        }
        popup.show();
    }



    /**
     * Static and given the activity, so its listeners can call it; it reads and changes the
     * activity's fields directly.
     */
    public static void deleteSelectedVideos(HDMXPlayerVideoList videoListAct) {
        if(videoListAct.selectedItems.isEmpty()){
            Toast.makeText(videoListAct,"No video selected, no video delete",Toast.LENGTH_SHORT).show();
        }else {
            for (int i=0; i<videoListAct.selectedItems.size(); i++){
                String videoPath=videoListAct.selectedItems.get(i).path;
                try {
                    File vfile=new File(videoPath);
                    // Directories and missing paths are skipped without a message.
                    if(vfile.exists() && !vfile.isDirectory()){
                        boolean deleted=vfile.delete();
                        if(deleted){
                            videoListAct.appUtils.notifyMediaScanner(videoPath,videoListAct);
                            // On each successful delete the whole selection is removed from the
                            // adapter and allVideos, not only this file.
                            videoListAct.adapter.removeVideos(videoListAct.selectedItems);
                            videoListAct.allVideos.removeAll(videoListAct.selectedItems);
                        }else {
                            videoListAct.deletePath=videoPath;
                            // Direct delete failed, so the file goes through the document tree:
                            // with a grant it is deleted now, with none it waits for the picker.
                            List<UriPermission> persistedUris=videoListAct.getContentResolver().getPersistedUriPermissions();
                            if(persistedUris.size()>0){
                                // Only the first persisted grant is compared with the saved tree;
                                // if grants exist but it doesn't match, this file is left as is.
                                boolean allowed=videoListAct.hasPersistedAccess(persistedUris);
                                if(allowed){
                                    videoListAct.deleteFromDocumentTree(videoListAct, persistedUris.get(0).getUri(), videoListAct.deletePath);
                                }
                            }else {
                                // each file waits for the one grant: the first shows the hint and
                                // drops what an abandoned delete left, the others join it
                                if(!videoListAct.pendingDeleteAccess || !videoListAct.hintDialog.isShowing()){
                                    videoListAct.deletePaths.clear();
                                    videoListAct.showSdcardHintDialog();
                                }
                                videoListAct.deletePaths.add(videoPath);
                                videoListAct.pendingDeleteAccess=true;
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        // The selection is cleared even while a grant request is pending; the pending delete uses
        // deletePaths, not the selection.
        videoListAct.exitSelectionMode();
    }

    public final void showSdcardHintDialog() {
        // A new dialog is built on each call and replaces the hintDialog field; the listeners get
        // the activity and use its pending flags.
        View hintDialogView = getLayoutInflater().inflate(R.layout.hdmxplayerhint_sdcard_dialog , null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        TextView yesHint = hintDialogView.findViewById(R.id.tv_sdcard_hint_yes );
        TextView cancelHint = hintDialogView.findViewById(R.id.tv_sdcard_hint_cancel );
        alertDialogBuilder.setView(hintDialogView);
        yesHint.setOnClickListener(new SdcardHintYesListener(this));
        cancelHint.setOnClickListener(new SdcardHintCancelListener(this));
        this.hintDialog = alertDialogBuilder.create();
        this.hintDialog.show();
    }

    public boolean hasPersistedAccess(List<UriPermission> persistedUriPermissions) {
        // Only the first grant is checked, and the caller must pass a non-empty list; the match is
        // an exact string compare with the saved tree URI.
        return persistedUriPermissions.get(0).getUri().toString().equals(this.prefs.getTreeUri());
    }


    public void deleteFromDocumentTree(Context context, Uri treeUri, String deletePath) {
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
        String[] parts = new File(deletePath).getPath().split("\\/");
        // skip the leading empty, "storage" and volume segments; the tree starts at the volume root
        for (int i = 3; i < parts.length; i++) {
            // Once a name is not found the file stays null, and the delete below is skipped with
            // no message.
            if (documentFile != null) {
                documentFile = documentFile.findFile(parts[i]);
            }
        }
        if (documentFile != null && documentFile.delete()) {
            this.appUtils.notifyMediaScanner(deletePath,this);
            // As in deleteSelectedVideos, the whole selection is removed from the rows, and the
            // snackbar count is the selection size at that moment.
            this.adapter.removeVideos(this.selectedItems);
            this.allVideos.removeAll(this.selectedItems);
            AppUtils.showSnackbar(this,this.recyclerView,ErrorReporter.startBuilder("").append(selectedItems.size()).append(" video is Deleted").toString());
        }
    }

    public void scheduleDelayedUpdate(ArrayList<VideoItem2> lockedItems) {
        // Same one-second delay on the main thread as refreshAfterDelay; LockedVideosRunnable gets
        // the list of items hidden so far.
        new Handler().postDelayed(new LockedVideosRunnable(this, lockedItems), 1000);
    }

    public final String formatDate(String videoPath){
        File file=new File(videoPath);
        // lastModified is 0 for a missing file, so such a file shows the epoch date in the default
        // locale's date style.
        long lastModified = file.lastModified();
        Date date=new Date(lastModified);
        DateFormat dateFormat = DateFormat.getDateInstance();
        return dateFormat.format(date);
    }
    public final String formatSize(String videoPath){
        File file=new File(videoPath);
        // A missing file has length 0 and shows as zero bytes.
        return Formatter.formatFileSize(this,file.length());
    }

    public final void fillSingleProperties(String[] values){
        // Shows the single-file section of the shared view and hides the multi-file one; values
        // must hold at least four entries in getProperties' order.
        this.videoPropsLayout.setVisibility(View.VISIBLE);
        this.multiLayout.setVisibility(View.GONE);
        this.fileTypeText.setText(R.string.file_type_prop);
        // The file name is used both as the dialog title and as the name value.
        this.propsTitleText.setText(values[0]);
        this.nameText.setText(values[0]);
        this.locationText.setText(values[1]);
        this.dateText.setText(values[2]);
        this.sizeText.setText(values[3]);
    }

    public boolean hideFile(File file) {
        File dest;
        if(file.exists()){
            // The hidden copy stays in the same folder with a leading dot: "/x/clip.mp4" becomes
            // "/x/.clip.mp4", and hiddenPath is only updated when the file exists.
            dest=new File(file.getParent(), ErrorReporter.startBuilder(".").append(file.getName()).toString());
            this.hiddenPath=dest.getPath();
        }else {
            dest=null;
        }
        // Returns File.renameTo's result; lockVideos only records a file as locked when this is
        // true.
        return file.renameTo(dest);
    }

    public void toggleItemSelection(View view, int position){
        // The view must be the row's CheckBox; its checked state after the click decides between
        // adding and removing that row.
        if(((CheckBox) view).isChecked()){
            // Each change updates the count and the selection bar text together, so both stay
            // equal to the number of checked rows.
            this.selectedItems.add(videoItems.get(position));
            this.selectedCount++;
            updateSelectedCount(selectedCount);
        }else {
            this.selectedItems.remove(videoItems.get(position));
            this.selectedCount--;
            updateSelectedCount(selectedCount);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A long press only enters selection mode; the pressed row is not checked.
        startSelection();
    }


    public final void showRenameDialog(int pos, String oldName){
        try {
            AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
            final EditText fileName=new EditText(this);
            // The box starts with the name as onBottomSheetAction stripped it, without the
            // extension.
            fileName.setText(oldName);
            alertDialog.setView(fileName);
            alertDialog.setTitle("Rename to");
            // RenameConfirmListener gets the edit box itself and reads its text when the button is
            // pressed.
            alertDialog.setPositiveButton("Rename",  new RenameConfirmListener(this, fileName, pos));
            alertDialog.setNegativeButton(R.string.cancel, new RenameCancelListener(this));
            alertDialog.create().show();
        }catch (Exception e){
            ErrorReporter.report(e, this, R.string.some_error, this);
        }

    }

    public final void renameItem(String newName, int position) {
        try{
            String oldVideoPath=this.videoItems.get(position).path;
            // the name as the rename box shows it: without the extension, unless it only starts with a dot
            String oldFileName=new File(oldVideoPath).getName().replaceFirst("(?<=.)\\.[^.]*$", "");
            // Blank names are skipped, as is a name equal to that one ignoring case.
            if(newName.trim().length()!=0 && !newName.equalsIgnoreCase(oldFileName)){
                // renameWithPermission picks the SD route or the direct File route and adds the
                // extension back.
                renameWithPermission(oldVideoPath, newName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("RENAME_ERROR","Err:"+e.getMessage());
            AppUtils.showToast(this, "Some error occurs");
        }
    }

    public final void renameWithPermission(String oldPath, String newName) {
        // A file on the card volume is renamed through the document tree; parseStorageName also
        // updates storageName as a side effect.
        if(parseStorageName(oldPath).equalsIgnoreCase(this.sdcardName)){
            this.renamePath=oldPath;
            this.newName=newName;
            // hasOldAccess stays false both with no grant and with a first grant that differs from
            // the saved tree; in both cases the hint dialog starts the picker.
            boolean hasOldAccess=false;
            List<UriPermission> persistedPermissions=getContentResolver().getPersistedUriPermissions();
            if(persistedPermissions.size()>0){
                hasOldAccess = hasPersistedAccess(persistedPermissions);
            }
            if(hasOldAccess){
                renameDocumentAt(Uri.parse(this.prefs.getTreeUri()), oldPath, newName);
            }else {
                // The pending rename keeps renamePath and newName, which onActivityResult uses
                // after the grant.
                this.pendingRenameAccess=true;
                showSdcardHintDialog();
            }
        }else {

            // The extension is the text after the last dot in the whole path. Example:
            // "/x/Movies/a.mp4" with new name "clip" becomes "clip.mp4".
            String[] split = oldPath.split("\\.");
            int dot=split.length-1;
            String dotExt=split[dot];
            newName=ErrorReporter.joinBuilder(newName, ".").append(dotExt).toString();
            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                // The new file sits in the old file's folder; renamedFile is only reassigned when
                // the old file exists.
                this.renamedFile = new File(oldFile.getParent(), newName);
            }
            if (oldFile.renameTo(this.renamedFile)) {
                // The media scanner is told the new path and the list reloads a second later while
                // the progress bar shows.
                this.appUtils.notifyMediaScanner(this.renamedFile.getAbsolutePath(),this);
                this.progressBar.setVisibility(View.VISIBLE);
                refreshAfterDelay();
            }else {
                AppUtils.showSnackbar(this, this.recyclerView, "Some error occurs");
            }
        }
    }

    public final void shareVideos(ArrayList<String> videosPaths){
        try{
            Intent shareIntent=new Intent();
            // The multiple-item send is used even for one file; each path becomes a content URI
            // from the FileProvider whose authority is the package name.
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("video/*");
            ArrayList<Uri> videoUris=new ArrayList<>();
            for(String v: videosPaths){
                // A path outside the provider's configured folders makes getUriForFile throw
                // IllegalArgumentException, which the catch below reports.
                videoUris.add(FileProvider.getUriForFile(this, this.getPackageName(), new File(v)));
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,videoUris);
            startActivity(shareIntent);
        }catch (Exception e){
            ErrorReporter.report(e, this, R.string.some_error, this);
        }
    }


    public final void lockVideos( ArrayList<VideoItem2> items){
        // Cleared on entry so the delayed update only sees items hidden by this call.
        pendingLockItems.clear();
        if(items!=null && !items.isEmpty()){
            // The first item's folder decides the route for the whole list, so a mixed selection
            // follows the first file's storage.
            this.currentFolder=String.valueOf(new File(items.get(0).path).getParentFile());
            if(parseStorageName(this.currentFolder).equalsIgnoreCase(this.sdcardName)){
                List<UriPermission> persistedUris=this.getContentResolver().getPersistedUriPermissions();
                // With a grant that matches the saved tree the items are hidden right away; with
                // grants that don't match nothing happens; with none the picker is requested.
                if(persistedUris.size()>0){
                    boolean allowed=this.hasPersistedAccess(persistedUris);
                    if(allowed){
                        lockVideosWithUri(items, persistedUris.get(0).getUri());
                    }

                }else {
                    this.pendingLockAccess=true;
                    this.showSdcardHintDialog();
                }
            }else {
                // Internal storage route: each file is renamed with a dot prefix on its own, and a
                // failed rename just skips that file.
                for (int i=0; i<items.size(); i++){
                    boolean done=hideFile(new File(items.get(i).path));
                    if(done){
                        pendingLockItems.add(items.get(i));
                        appUtils.notifyMediaScanner(items.get(i).path,this);
                        VideoItem2 videoItem=new VideoItem2();
                        // The private record's duration is parsed from durationText, which must
                        // hold a plain number or Long.parseLong throws.
                        videoItem.duration= Long.parseLong(items.get(i).durationText);
                        videoItem.path=this.hiddenPath;
                        videoItem.name=new File(videoItem.path).getName();
                        hiddenItems.clear();
                        // Private videos are read from prefs again before each append, so records
                        // saved by earlier calls are kept.
                        this.hiddenItems=this.prefs.getPrivateVideos();
                        this.hiddenItems.add(videoItem);
                        this.prefs.savePrivateVideos(this.hiddenItems);
                        progressBar.setVisibility(View.VISIBLE);
                        // Each hidden file posts its own delayed update and snackbar, each getting
                        // the same growing pendingLockItems list.
                        scheduleDelayedUpdate(pendingLockItems);
                        AppUtils.showSnackbar(this, this.recyclerView, "Videos is Locked, watch in at private folder");
                    }

                }
            }

        }
    }

    public final void lockVideosWithUri(ArrayList<VideoItem2> selectedItems, Uri treeUri) {

        for (int i=0; i<selectedItems.size(); i++){
            // The tree root is fetched again for each item because the walk below moves
            // documentFile down to the file.
            DocumentFile documentFile = DocumentFile.fromTreeUri(this, treeUri);
            File file=new File(selectedItems.get(i).path);
            // The long duration is parsed as an int, so a value beyond the int range throws
            // NumberFormatException.
            int dur=Integer.parseInt(String.valueOf(selectedItems.get(i).duration));
            String[] parts = file.getPath().split("\\/");
            // Same walk as in deleteFromDocumentTree: segments from index 3 on are looked up one
            // by one below the volume root.
            for (int j = 3; j < parts.length; j++) {
                if (documentFile != null) {
                    documentFile = documentFile.findFile(parts[j]);
                }
            }
            if (documentFile != null ) {
                // The whole list is added each time one file is found, not only the current item.
                pendingLockItems.addAll(selectedItems);
                File oldFile=new File(selectedItems.get(i).path);
                String oldPath=selectedItems.get(i).path;

                this.hiddenPath=new File(oldFile.getParent(),ErrorReporter.startBuilder(".").append(oldFile.getName()).toString()).getPath();
                // The new display name is the text after the last "/", the file name with a
                // leading dot.
                String hiddenName=this.hiddenPath.substring(this.hiddenPath.lastIndexOf("/")+1);
                if (documentFile.renameTo(hiddenName)) {
                    // The media scanner gets the old path, so the visible entry goes away.
                    this.appUtils.notifyMediaScanner(oldPath,this);
                    VideoItem2 videoItem=new VideoItem2();
                    videoItem.duration=dur;
                    videoItem.path=this.hiddenPath;
                    videoItem.name=new File(videoItem.path).getName();
                    hiddenItems.clear();
                    this.hiddenItems=this.prefs.getPrivateVideos();
                    this.hiddenItems.add(videoItem);
                    this.prefs.savePrivateVideos(this.hiddenItems);
                    // After each locked file the folder is scanned again, rows rebuilt and a new
                    // adapter set, so the locked file disappears from the list.
                    loadFolderVideos();
                    loadVideos();

                    setupRecyclerView();

                    this.adapter.notifyDataSetChanged();
                    AppUtils.showSnackbar(this,this.selectedCountText,"Video is locked");
                }

            }
        }
    }

    public final void renameDocumentAt(Uri treeUri, String oldPath, String newName) {

        // Walks the tree like deleteFromDocumentTree; if any segment is missing nothing is renamed
        // and no message shows.
        DocumentFile documentFile = DocumentFile.fromTreeUri(this, treeUri);
        String[] parts = new File(oldPath).getPath().split("\\/");
        for (int i = 3; i < parts.length; i++) {
            if (documentFile != null) {
                documentFile = documentFile.findFile(parts[i]);
            }
        }
        if (documentFile != null) {
            // The old extension is added back the same way as in renameWithPermission, so "a.mp4"
            // renamed to "clip" becomes "clip.mp4".
            String[] split = oldPath.split("\\.");
            int dot=split.length-1;
            String dotExt=split[dot];
            newName=ErrorReporter.joinBuilder(newName, ".").append(dotExt).toString();
            this.renamedFile = new File(new File(oldPath).getParent(), newName);
            // The document is renamed by display name only; on success the new path is scanned and
            // the list reloads after one second.
            if (documentFile.renameTo(this.renamedFile.getName())) {
                this.appUtils.notifyMediaScanner(this.renamedFile.getAbsolutePath(), this);
                this.progressBar.setVisibility(View.VISIBLE);
                refreshAfterDelay();
            }
        }
    }


}
