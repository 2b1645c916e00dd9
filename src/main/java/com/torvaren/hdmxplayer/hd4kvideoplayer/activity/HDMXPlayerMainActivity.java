/*
 * Shows the folders that hold the device's scanned videos, with a video count for each, and lets
 * the user open, search, select, delete, rename and hide (lock) those folders. After storage
 * permission is granted, onCreate or initAfterPermissionGranted binds the views and creates the
 * lists. scanVideos then fills allVideos and derives the index-aligned folder lists,
 * setupFolderAdapter shows them, and updateNowPlayingBar restores the last played video. Paths on
 * the removable card go through the Storage Access Framework. When no persisted tree grant exists,
 * a pending flag and the needed paths are stored, the hint dialog leads to the picker, and
 * onActivityResult replays the operation with the granted tree. The static call and get methods
 * give the separate listener classes access to private state and helpers.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.snackbar.Snackbar;
import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.classes.HDMXPlayerFloatingService;
import com.torvaren.hdmxplayer.hd4kvideoplayer.util.MyHDMxPlayerApp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AdsManager;
import unnamed.AppUtils;
import unnamed.BackSearchClickListener;
import unnamed.BannerAdManager;
import unnamed.BottomSheetFragment;
import unnamed.CloseActionClickListener;
import unnamed.CloseSearchClickListener;
import unnamed.ErrorReporter;
import unnamed.CrashKit;
import unnamed.CrashKitManager;
import unnamed.DelayedRefreshRunnable;
import unnamed.DeleteActionClickListener;
import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.FolderOpenTask;
import unnamed.HideMultipleClickListener;
import com.bumptech.glide.Glide;
import unnamed.LockConfirmCancelListener;
import unnamed.LockConfirmOkListener;
import unnamed.LockFolderCancelListener;
import unnamed.LockFolderOkListener;
import unnamed.MoreActionClickListener;
import unnamed.NetworkUtil;
import unnamed.OnRowClickListener;
import unnamed.OpenSearchClickListener;
import unnamed.PermissionRetryListener;
import unnamed.PlayerBarClickListener;
import unnamed.PlayerPrefs;
import unnamed.PostRefreshRunnable;
import unnamed.PrivacyPolicyTask;
import unnamed.PrivateFolderClickListener;
import unnamed.PullToRefreshListener;
import unnamed.PushManager;
import unnamed.RateDialogManager;
import unnamed.RatingDialog;
import unnamed.RenameCancelListener;
import unnamed.RenameConfirmListener;
import unnamed.SdCardPermissionHelper;
import unnamed.SdcardHintCancelListener;
import unnamed.SdcardHintYesListener;
import unnamed.SearchResultAdapter;
import unnamed.SearchTextWatcher;
import unnamed.SettingsFragment;
import unnamed.StorageVideoScanner;
import unnamed.ToolbarMoreClickListener;
import unnamed.VideoFolderAdapter;
import unnamed.VideoItem;
import unnamed.VideoItem2;
import unnamed.VideoOpenTask;
import unnamed.VideoScanner;

/**
 * This class extends AppCompatActivity and implements OnRowClickListener to
 * handle clicks and long clicks in a RecyclerView that loads all the folders
 * that contain videos.
 */
public class HDMXPlayerMainActivity extends AppCompatActivity implements
		OnRowClickListener, BottomSheetFragment.BottomSheetListener,
		PopupMenu.OnMenuItemClickListener,
		androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

	/**
	 * folderTitles, folderPaths and folderCounts are index-aligned, and adapter positions index
	 * all three. selectedNames holds folder paths until splitVideosByStorage turns them into names.
	 */
	public ArrayList<String> folderTitles, selectedNames, folderCounts,
			folderPaths;
	/**
	 * Rebuilt by each setupFolderAdapter call that finds folders, over the live folderTitles and
	 * folderCounts lists, so clearing those lists in place also changes what it shows. It stays
	 * null while no folder has been found.
	 */
	public VideoFolderAdapter folderAdapter;
	/**
	 * allVideos is the scan result and is the source for every other video list. sdcardVideos and
	 * internalVideos hold one lock request split by storage. folderVideos serves lockFolder,
	 * matchingVideos serves splitVideosByStorage, and searchResults is replaced by each
	 * searchVideos call.
	 */
	public ArrayList<VideoItem> allVideos, sdcardVideos,
			internalVideos, folderVideos, matchingVideos, searchResults;
	/**
	 * Replaced by the stored private list before each new entry is appended and saved, so it
	 * mirrors prefsStore rather than accumulating on its own.
	 */
	public ArrayList<VideoItem2> privateVideos;
	/**
	 * needsReload stays false until the first onResume after setup. The three pending flags record
	 * which card operation is waiting for the picker; onActivityResult checks lock, then delete,
	 * then rename, and clears only the one it resumes.
	 */
	public boolean selectionMode = false, hasNowPlaying, searchActive,
			needsReload, permissionGranted, pendingLockAccess,
			pendingDeleteAccess, pendingRenameAccess;
	/**
	 * The request code 100 is what onRequestPermissionsResult matches. deniedCount counts results
	 * that arrive with any other code, and the snackbar is shown only when it reaches 1.
	 */
	public int selectedCount, permissionRequestCode = 100, deniedCount = 0;
	public RecyclerView videoList, searchList;
	public RelativeLayout playerBar, rootLayout, mainBar, actionBar,
			searchBar;
	public Toolbar toolbar;
	public ProgressBar progressBar;
	public TextView titleText, durationText, emptyText, selectedCountText;
	public ImageView toolbarIcon, thumbnail, openSearchIcon, searchCloseIcon,
			searchBackIcon, closeActionIcon, deleteActionIcon, moreActionIcon,
			privateFolderIcon, hideMultipleIcon;
	public RecyclerView.LayoutManager layoutManager;
	public PlayerPrefs prefsStore;
	public BannerAdManager bannerAd;
	public SwipeRefreshLayout refreshLayout;
	public StorageVideoScanner dbHelper;
	public DividerItemDecoration itemDecoration;
	public FragmentManager fragmentManager;
	public EditText searchInput;
	/**
	 * sdcardName is the third slash-separated segment of the first removable root, for example
	 * "1A2B-3C4D" for "/storage/1A2B-3C4D". It stays null without a card, and
	 * equalsIgnoreCase(null) is false, so every path then takes the non-card branch. deletePath,
	 * renamePath and newName are kept for a replay after the picker; hiddenPath is written by
	 * hideFile and lockDocument and read right after.
	 */
	public String sdcardName, hiddenPath, deletePath, newName, storageName,
			currentFolderPath, renamePath;
	public AlertDialog dialog;
	public File renamedFile;
	public AlertDialog hintDialog;
	public SearchResultAdapter searchAdapter;
	public SdCardPermissionHelper sdcardValidator;
	public AppUtils appUtils;
	public AdsManager adsManager;
	/**
	 * Time in milliseconds of the last back press that reached the exit check; 0 means the first
	 * press can never exit.
	 */
	public long lastBackTime = 0;
	/** Card folders of one delete that wait for the picker's grant. */
	public ArrayList<String> deletePaths = new ArrayList<>();
	/**
	 * onRowClick takes the ad path for rows whose position modulo this value is 0. With the
	 * default 2, that is rows 0, 2, 4 and so on. onCreate and onResume reload it from preferences.
	 */
	public int interstitialInterval = 2;
	public boolean showBanner = false;

	// Static entry points used by the listener classes.

	public static void callShowPopupMenu(HDMXPlayerMainActivity activity, View view) {
		activity.showPopupMenu(view);
	}

	public static void callOpenDocumentTree(HDMXPlayerMainActivity activity) {
		activity.openDocumentTree();
	}

	/**
	 * Null until showSdcardHintDialog has run once.
	 */
	public static AlertDialog getHintDialog(HDMXPlayerMainActivity activity) {
		return activity.hintDialog;
	}

	public static void callEnterSearchMode(HDMXPlayerMainActivity activity) {
		activity.enterSearchMode();
	}

	public static EditText getSearchInput(HDMXPlayerMainActivity activity) {
		return activity.searchInput;
	}

	public static void callExitSearchMode(HDMXPlayerMainActivity activity) {
		activity.exitSearchMode();
	}

	public static int getInterstitialInterval(HDMXPlayerMainActivity activity) {
		return activity.interstitialInterval;
	}

	public static AdsManager getAdsManager(HDMXPlayerMainActivity activity) {
		return activity.adsManager;
	}

	public static ArrayList<String> getFolderTitles(HDMXPlayerMainActivity activity) {
		return activity.folderTitles;
	}

	public static ArrayList<VideoItem> getSearchResults(HDMXPlayerMainActivity activity) {
		return activity.searchResults;
	}

	public static ProgressBar getProgressBar(HDMXPlayerMainActivity activity) {
		return activity.progressBar;
	}

	public static RecyclerView getVideoList(HDMXPlayerMainActivity activity) {
		return activity.videoList;
	}

	public static void callRequestStoragePermission(HDMXPlayerMainActivity activity) {
		activity.requestStoragePermission();
	}

	public static void callShowLockConfirmDialog(HDMXPlayerMainActivity activity) {
		activity.showLockConfirmDialog();
	}

	public static void callSplitVideosByStorage(HDMXPlayerMainActivity activity) {
		activity.splitVideosByStorage();
	}

	/**
	 * Holds the last dialog built by showLockConfirmDialog or showLockFolderDialog.
	 */
	public static AlertDialog getDialog(HDMXPlayerMainActivity activity) {
		return activity.dialog;
	}

	public static SwipeRefreshLayout getRefreshLayout(HDMXPlayerMainActivity activity) {
		return activity.refreshLayout;
	}

	public static void callShowDeleteDialog(HDMXPlayerMainActivity activity,
			String action, int position) {
		activity.showDeleteDialog(action, position);
	}

	public static void callDeleteFolders(HDMXPlayerMainActivity activity,
			String action, int position) {
		activity.deleteFolders(action, position);
	}

	public static void callSearchVideos(HDMXPlayerMainActivity activity, String title) {
		activity.searchVideos(title);
	}

	public static void callRenameFolder(HDMXPlayerMainActivity activity,
			String name, int position) {
		activity.renameFolder(name, position);
	}

	public static void callLockFolder(HDMXPlayerMainActivity activity, int position) {
		activity.lockFolder(position);
	}

	public static boolean callIsFloatingServiceRunning(
			HDMXPlayerMainActivity activity, Context context) {
		return activity.isFloatingServiceRunning(context);
	}

	// Rescans the videos and refreshes the folder list.
	public static void reloadFolders(HDMXPlayerMainActivity activity) {
		// The steps run in a fixed order. scanVideos refills the lists, setupFolderAdapter builds
		// a new adapter over them, and updateNowPlayingBar searches the fresh allVideos for the
		// last played path.
		activity.videoList.removeItemDecoration(activity.itemDecoration);
		activity.scanVideos();
		activity.setupFolderAdapter();
		activity.updateNowPlayingBar();
		try {
			ArrayList<String> titles = activity.folderTitles;
			// folderAdapter is created only when titles exist, so this check avoids notifying an
			// adapter that was never built.
			if (titles != null && !titles.isEmpty()) {
				activity.folderAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void openDocumentTree() {
		try {
			// Request code 99 is the one onActivityResult accepts as a tree pick.
			startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 99);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	/**
	 * This method starts an action mode that gives the ability to select
	 * content and perform actions in the toolbar.
	 */
	public final void startSelection() {
		try {
			// folderCounts has one entry per folder, so an empty list means there is nothing to
			// select. The adapter is notified so every row is rebound after the mode switch.
			if (!folderCounts.isEmpty()) {
				selectionMode = true;

				actionBar.setVisibility(View.VISIBLE);
				mainBar.setVisibility(View.GONE);

				folderAdapter.notifyDataSetChanged();
			} else {
				AppUtils.showToast(this, "No Folder Available");
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some error occur");
		}
	}

	public final void showErrorToast() {
		AppUtils.showToast(this, "Some error occur");
	}

	/**
	 * Shows a Snackbar to allow the user to grant the app the storage
	 * permission.
	 */
	public final void showPermissionSnackbar() {
		try {
			// LENGTH_INDEFINITE keeps the message up until the OK action or another snackbar
			// replaces it.
			Snackbar.make(rootLayout, R.string.req_perm,
					Snackbar.LENGTH_INDEFINITE).setAction("OK",
					new PermissionRetryListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method that shows dialog to help user select the sdcard.
	 */
	public final void showSdcardHintDialog() {
		// The dialog is kept in hintDialog, which requestDeleteAccess checks with isShowing to
		// fold several card folders of one delete into a single picker request.
		View hintView = getLayoutInflater().inflate(
				R.layout.hdmxplayerhint_sdcard_dialog, null);

		AlertDialog.Builder hintBuilder = new AlertDialog.Builder(this);
		TextView confirm = hintView.findViewById(R.id.tv_sdcard_hint_yes);
		TextView cancel = hintView.findViewById(R.id.tv_sdcard_hint_cancel);

		hintBuilder.setView(hintView);

		confirm.setOnClickListener(new SdcardHintYesListener(this));

		cancel.setOnClickListener(new SdcardHintCancelListener(this));

		hintDialog = hintBuilder.create();
		hintDialog.show();
	}

	public void refreshAfterDelay() {
		try {

			// A Handler made with no arguments uses the calling thread's Looper, so this must be
			// called from the UI thread. The refresh runs about one second later, after a rename.
			Handler handler = new Handler();
			handler.postDelayed(new DelayedRefreshRunnable(this), 1000);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	// Removes progress entries that no longer match a video.
	public final void removeStaleProgressRows() {

		// A progress entry whose path is not among the video paths loses its duration_table row. The
		// database is opened and closed once for each deletion.
		ArrayList<VideoItem2> progressRows = dbHelper.getVideos();
		// Example: progress rows with paths A and B and videos with paths A and C. B is not among
		// the video paths, so its id is looked up and its row is deleted; A stays. vf only carries
		// that id.
		ArrayList<String> progressPaths = new ArrayList<>();
		ArrayList<String> videoPaths = new ArrayList<>();
		for (int i = 0; i < allVideos.size(); i++) {
			videoPaths.add(allVideos.get(i).path);
		}
		for (int i = 0; i < progressRows.size(); i++) {
			progressPaths.add(progressRows.get(i).path);
		}
		VideoItem2 vf = new VideoItem2();

		for (int i = 0; i < progressPaths.size(); i++) {
			if (!videoPaths.contains(progressPaths.get(i))) {
				vf.id = findEntryId(progressRows, progressPaths.get(i));
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.delete("duration_table", "id = ?",
						new String[] { String.valueOf(vf.id) });
				db.close();
			}
		}
	}

	/**
	 * This method is called immediately after a called activity returns. It
	 * stores the sdcard permission granted through the document tree picker.
	 *
	 * @param requestCode Code used to identify the call from which the activity
	 *                    returned.
	 * @param resultCode  Result code returned by the called activity.
	 * @param data        Intent carrying the selected tree Uri.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			@Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful picker results with request code 99 get past this point; a cancelled
		// picker leaves every pending flag set.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 99) {
				if (data != null) {
					// Get Uri from Storage Access Framework.
					Uri treeUri = data.getData();
					if (treeUri != null) {
						// A tree that is not on the card shows a snackbar and reopens the picker.
						// The loop repeats until the user picks the card or cancels.
						if (sdcardValidator.isSdcardUri(treeUri)) {

							try {
								// Persist URI in shared preference so that it
								// can be used later.
								Uri selectedUri = data.getData();
								// The saved string is what hasPersistedAccess later compares
								// against the first persisted grant.
								prefsStore.saveTreeUri(selectedUri.toString());
								// Persist access permissions.
								getContentResolver().takePersistableUriPermission(
										selectedUri,
										Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							} catch (Exception e) {
								e.printStackTrace();
								AppUtils.showToast(this, "Some Error Occurs");
							}
							if (pendingLockAccess) {
								pendingLockAccess = false;
								// Locks whatever splitVideosByStorage or lockFolderVideos left in
								// sdcardVideos before the hint dialog opened.
								lockVideosWithUri(sdcardVideos, treeUri);
							} else if (pendingDeleteAccess) {
								pendingDeleteAccess = false;
								// Every card folder collected by requestDeleteAccess during one
								// delete is removed with the one grant.
								for (String path : deletePaths) {
									deleteFromDocumentTree(this, treeUri, path);
								}
							} else if (pendingRenameAccess) {
								pendingRenameAccess = false;
								// Reads the tree string just saved above, together with the path
								// and name stored by requestRenameAccess.
								renameDocumentAt(Uri.parse(prefsStore.getTreeUri()),
										renamePath, newName);
							}
						} else {
							AppUtils.showSnackbar(HDMXPlayerMainActivity.this,
									videoList, "Please select SDCARD");
							openDocumentTree();
						}
					}
				}
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (requestCode == 100) {
				Settings.System.canWrite(this);
			}
		}
	}

	/**
	 * Pops the fragment back stack if it has entries; otherwise the back
	 * button has to be pressed twice within two seconds to exit.
	 */
	@Override
	public void onBackPressed() {

		try {

			if (fragmentManager != null
					&& fragmentManager.getBackStackEntryCount() > 0) {

				// Settings is added with addToBackStack, so back first closes that fragment
				// instead of counting toward exit.
				fragmentManager.popBackStackImmediate();
			} else {
				// Example: a first press at 10000 ms shows the snackbar and stores 10000. A second
				// press at 11500 ms passes, because 10000 + 2000 > 11500, and the activity
				// finishes. A press at 12500 ms would only show the snackbar again.
				if (lastBackTime + (2 * 1000) > System.currentTimeMillis()) {
					super.onBackPressed();
				} else {
					Snackbar.make(rootLayout, "Please click BACK again to exit.!",
							Snackbar.LENGTH_SHORT).show();
				}
				// Updated on every press outside the back stack, so each press that fails starts a
				// new two-second window.
				lastBackTime = System.currentTimeMillis();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This method is called when this activity is first started. It checks for
	 * storage permission.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// The builder is new, so kits is null and the throw does not fire. Any failure in
			// crash-reporting setup is printed and the activity still starts.
			CrashKitManager.Builder builder = new CrashKitManager.Builder(this);
			CrashKit[] kits = { new Crashlytics() };
			if (builder.kits != null) {
				throw new IllegalStateException("Kits already set.");
			}
			builder.kits = kits;
			builder.autoStart = true;
			CrashKitManager.start(builder.build());

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {

			// Configured on the shared instance before build. Like the block above, a failure here
			// is printed and does not stop onCreate.
			PushManager.Builder prBuilder = PushManager.with(this);

			PushManager.Type type = PushManager.Type.Notification;

			PushManager.get().autoRegister = false;

			prBuilder.type = type;
			prBuilder.enabled = true;
			prBuilder.build();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		setContentView(R.layout.hdmxplayeractivity_main);


		// These ad settings are read again in onResume, so values changed while the activity is
		// paused take effect when it returns.
		SharedPreferences settings = getSharedPreferences("MyAdsPrefsFile", MODE_PRIVATE);
		interstitialInterval = settings.getInt("PosInterList", 2);
		showBanner = settings.getBoolean("showBnr", false);

		MyHDMxPlayerApp.storeAdSettings(this);


		// The open count under "RC" is checked against 2. At 2 the rating dialog is shown and 0 is
		// passed to saveOpenCount; otherwise the count plus one is passed. Whether the next launch
		// reads that value depends on where RateDialogManager stores it.
		SharedPreferences prefs = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		int appOpenCount = prefs.getInt("RC", 0);
		if (appOpenCount == 2) {

			Dialog ratingDialog = new RatingDialog(HDMXPlayerMainActivity.this);
			// requestFeature has to run before the window receives content, so it comes before
			// show. The transparent background is set afterwards.
			ratingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

			ratingDialog.show();

			ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

			RateDialogManager.saveOpenCount(HDMXPlayerMainActivity.this, 0);
		}
		else
		{
			int nextCount = appOpenCount + 1;

			RateDialogManager.saveOpenCount(HDMXPlayerMainActivity.this, 0);

			RateDialogManager.saveOpenCount(HDMXPlayerMainActivity.this, nextCount);
		}


		try {
			adsManager = new AdsManager(this, true, "YOUR_FB_PLACEMENT_ID");

			// The banner exists only when the stored flag is on, so bannerAd can stay null;
			// onDestroy checks it for that reason.
			if (showBanner) {
				LinearLayout layout = findViewById(R.id.adView);
				bannerAd = new BannerAdManager(this, layout);
			}

			rootLayout = findViewById(R.id.rl_container_main);
			// Only READ_EXTERNAL_STORAGE is checked here, while the request path asks for both
			// storage permissions. Views are bound only in the granted branch, so most view fields
			// stay null until the grant arrives.
			if (ContextCompat.checkSelfPermission(HDMXPlayerMainActivity.this,
					Manifest.permission.READ_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				createHiddenFolder();
				permissionGranted = true;
				progressBar = findViewById(R.id.pb_main);
				progressBar.setVisibility(View.VISIBLE);

				dbHelper = new StorageVideoScanner(this);

				// Setting this to false makes the first onResume only arm the flag instead of
				// refreshing the player bar a second time.
				needsReload = false;

				// Set toolbar.
				toolbar = findViewById(R.id.tb_main);
				setSupportActionBar(toolbar);

				// Initialize Views and components.
				bindViews();
				initComponents();
				toolbarIcon.setOnClickListener(new ToolbarMoreClickListener(this));
				setIconListeners();

				scanVideos();
				// Set adapter for displaying video folders.
				setupFolderAdapter();
				updateNowPlayingBar();
				removeStaleProgressRows();

				refreshLayout.setOnRefreshListener(new PullToRefreshListener(this));

				detectSdcard();
				// Set listeners for the search views.
				setListeners();

			} else {
				// With permissionGranted false, onResume never touches the unbound player bar.
				permissionGranted = false;
				requestStoragePermission();
			}

		} catch (Exception e) {

			AppUtils.showToast(this, "Some Error Occurs");
			e.printStackTrace();
		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The ad objects may be missing if onCreate failed or permission was not granted,
			// hence the null checks.
			if (adsManager != null) {
				adsManager.destroy();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (bannerAd != null) {
				bannerAd.destroy();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		// Properties and share do nothing here and fall through to the final return true.
		case R.id.action_list_action_properties:
		case R.id.action_list_action_share:
			break;
		case R.id.action_main_:
			startSelection();
			break;
		case R.id.action_main_settings:
			try {
				// The fragment is added over the main container and put on the back stack, so
				// onBackPressed removes it.
				SettingsFragment settingsFragment = new SettingsFragment();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.add(R.id.rl_container_main, settingsFragment);
				transaction.addToBackStack("");
				transaction.commit();
			} catch (Exception e) {
				try {
					e.printStackTrace();
					showErrorToast();
				} catch (Exception e1) {
					e1.printStackTrace();
					AppUtils.showToast(this, "Some Error Occurs");
				}
			}
			return true;
		case R.id.more_apps:
			// Offline use gets a toast and the item still counts as handled.
			if (!NetworkUtil.isOnline(this)) {
				Toast.makeText(this, "No Internet Connection..",
						Toast.LENGTH_SHORT).show();
				return true;
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(NetworkUtil.moreAppsUrl)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "You don't have Google Play installed",
						Toast.LENGTH_LONG).show();
			}
			return true;
		case R.id.privacy_policy:
			if (!NetworkUtil.isOnline(this)) {
				Toast.makeText(this, "No Internet Connection..",
						Toast.LENGTH_SHORT).show();
				return true;
			}
			if (adsManager != null && NetworkUtil.isOnline(this)) {
				// With an ad loaded, PrivacyPolicyTask handles the step. Otherwise, or without an
				// adsManager, PrivacyPolicyActivity opens directly.
				if (adsManager.isAdLoaded(this)) {
					new PrivacyPolicyTask(this).execute();
				} else {
					startActivity(new Intent(getApplicationContext(),
							PrivacyPolicyActivity.class));
				}
			} else {
				startActivity(new Intent(getApplicationContext(),
						PrivacyPolicyActivity.class));
			}
			return true;
		case R.id.rate:
			try {
				// The market scheme is tried first. When no app handles it,
				// ActivityNotFoundException leads to the web store address with the package name
				// appended.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName())));
				return true;
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(ErrorReporter.startBuilder(
								"https://play.google.com/store/apps/details?id=")
								.append(getPackageName()).toString())));
				return true;
			}
		case R.id.share:
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT,
						"Best Android HD Mx Player\nHD Mx Player is one of the most flexible and customizable video player available on Play Store\nhttps://play.google.com/store/apps/details?id="
								+ getPackageName());
				startActivity(Intent.createChooser(intent, "Share Via:"));
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		// Unknown items return false so other handlers can process them.
		default:
			return false;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			if (adsManager != null) {
				adsManager.pause();
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		try {
			if (requestCode == permissionRequestCode) {
				// A snackbar is shown for each requested permission for which the platform says a
				// rationale is due, so two can be queued.
				for (String permission : permissions) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(
							this, permission)) {
						showPermissionSnackbar();
					}
				}
				// The indices follow the order in requestStoragePermission: 0 is WRITE and creates
				// the hidden folder, 1 is READ and runs the deferred setup. Empty result arrays,
				// as when the request is interrupted, throw here and go to ErrorReporter.
				if (requestCode == permissionRequestCode
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					createHiddenFolder();
				}
				if (requestCode == permissionRequestCode
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					permissionGranted = true;
					initAfterPermissionGranted();
				}
				return;
			}
			// Results with any other request code count as denials; only the first shows the
			// snackbar.
			deniedCount++;
			if (deniedCount == 1) {
				showPermissionSnackbar();
			}
		} catch (Exception e) {
			ErrorReporter.report(e, this, R.string.some_error, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences("MyAdsPrefsFile", MODE_PRIVATE);
		interstitialInterval = settings.getInt("PosInterList", 2);
		showBanner = settings.getBoolean("showBnr", false);
		try {
			if (adsManager != null) {
				// adsManager is null when onCreate failed before creating it.
				adsManager.resume();
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		try {

			// The first resume after onCreate only arms the flag, since onCreate has already
			// filled the bar. Later resumes refresh it with the video played last.
			if (!needsReload) {
				needsReload = true;
			} else {

				if (permissionGranted) {
					updateNowPlayingBar();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Splits the selected videos into those on the sdcard and the others, and
	// locks them.
	public final void splitVideosByStorage() {
		try {
			// The loop turns each selected folder path into its last segment in place: it appends
			// the name, removes the element at i, and steps back while unprocessed paths remain.
			// Example: ["/a/x", "/b/y"] becomes ["/b/y", "x"] and then ["x", "y"]. With three or
			// more paths the order of the names can change, but the set is the same.
			matchingVideos.clear();

			int processed = 0;
			for (int i = 0; i < selectedNames.size(); i++) {
				processed++;
				selectedNames
						.add(selectedNames.get(i).substring(
								selectedNames.get(i).lastIndexOf("/") + 1));
				selectedNames.remove(i);
				if (processed < selectedNames.size()) {
					i--;
				}
			}

			// Videos are matched by folder name, compared with contains, which is case-sensitive,
			// rather than by full folder path.
			for (int i = 0; i < allVideos.size(); i++) {
				if (selectedNames.contains(allVideos.get(i).folder)) {
					matchingVideos.add(allVideos.get(i));
					String.valueOf(new File(allVideos.get(i).path).getParentFile());
				}
			}
			// Both lists are created together in initComponents and are cleared together before
			// the split.
			if (internalVideos != null) {
				if (sdcardVideos != null) {
					sdcardVideos.clear();
					internalVideos.clear();
				}
			}

			// Each video's storage segment decides its route. Card videos need the document tree,
			// while the others are renamed directly with File.
			for (int i = 0; i < matchingVideos.size(); i++) {
				if (parseStorageName(matchingVideos.get(i).path)
						.equalsIgnoreCase(sdcardName)) {

					sdcardVideos.add(matchingVideos.get(i));
				} else {
					internalVideos.add(matchingVideos.get(i));
				}
			}
			// The card request may only open the hint dialog and wait for the picker, while
			// internal videos are locked right away.
			if (sdcardVideos != null && !sdcardVideos.isEmpty()) {
				requestFolderAccess(sdcardVideos);
			}
			if (internalVideos != null && !internalVideos.isEmpty()) {
				lockFolders(internalVideos);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}

	}

	// Initialize app components.
	public final void initComponents() {
		// Each call replaces every list with a new empty one, so running it again drops all
		// previous scan and selection state.
		appUtils = new AppUtils();
		allVideos = new ArrayList<>();
		folderTitles = new ArrayList<>();
		folderPaths = new ArrayList<>();
		prefsStore = new PlayerPrefs(this);
		selectedNames = new ArrayList<>();
		folderVideos = new ArrayList<>();
		matchingVideos = new ArrayList<>();
		privateVideos = new ArrayList<>();
		internalVideos = new ArrayList<>();
		sdcardVideos = new ArrayList<>();
		itemDecoration = new DividerItemDecoration(HDMXPlayerMainActivity.this,
				DividerItemDecoration.VERTICAL);
		sdcardValidator = new SdCardPermissionHelper();

		folderCounts = new ArrayList<>();
		fragmentManager = getSupportFragmentManager();
	}

	public final void bindViews() {
		// All ids come from the layout set in onCreate, so this must run after setContentView and
		// before any listener is attached.
		videoList = findViewById(R.id.rv_main);
		refreshLayout = findViewById(R.id.srl_main);
		toolbarIcon = findViewById(R.id.img_toolbar_main);
		playerBar = findViewById(R.id.rl_player);
		titleText = findViewById(R.id.tv_videoTitle_main);
		durationText = findViewById(R.id.tv_duration_main);
		thumbnail = findViewById(R.id.img_videoThumb_main);
		emptyText = findViewById(R.id.tv_main_noVideo);
		actionBar = findViewById(R.id.rl_tbMain_actionMode);
		mainBar = findViewById(R.id.rl_tbMain);
		moreActionIcon = findViewById(R.id.img_tbMain_actionMore);
		closeActionIcon = findViewById(R.id.img_tbMainAction_Close);
		deleteActionIcon = findViewById(R.id.img_tbMain_actionDelete);
		selectedCountText = findViewById(R.id.tv_tbMainSelected);
		openSearchIcon = findViewById(R.id.img_tbMain_OpenSearch);
		searchBackIcon = findViewById(R.id.img_tbMainSearch_back);
		searchCloseIcon = findViewById(R.id.img_tbMainSearch_close);
		searchBar = findViewById(R.id.rl_tbMainSearch);
		searchInput = findViewById(R.id.et_tbMainSearch);
		searchList = findViewById(R.id.rv_search_main);
		privateFolderIcon = findViewById(R.id.img_tbMainPrivateFolder);
		hideMultipleIcon = findViewById(R.id.img_tbMain_hideMultiple);
	}

	// Shows a dialog box to confirm locking the selected folders.
	public final void showLockConfirmDialog() {
		AlertDialog.Builder lockBuilder = new AlertDialog.Builder(this);
		lockBuilder.setTitle(R.string.lock_conform);
		lockBuilder.setMessage(R.string.lock_conform_desc);
		lockBuilder.setPositiveButton("OK", new LockConfirmOkListener(this));
		lockBuilder.setNegativeButton("Cancel", new LockConfirmCancelListener(
				this));
		// Stored in dialog so the listener classes can reach it through getDialog.
		dialog = lockBuilder.create();
		dialog.show();
	}

	// Activates search mode;
	public final void enterSearchMode() {
		try {
			searchActive = true;
			// Pull-to-refresh is off during search; exitSearchMode turns it back on.
			refreshLayout.setEnabled(false);
			searchInput.requestFocus();
			mainBar.setVisibility(View.GONE);
			searchBar.setVisibility(View.VISIBLE);
			// The player bar is hidden while searching; exitSearchMode shows it again only when
			// hasNowPlaying is set.
			playerBar.setVisibility(View.GONE);
			EditText input = searchInput;
			try {
				input.requestFocus();
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	// Only scan and load videos if permission has been granted.
	public void scanVideos() {
		try {
			// Clear lists
			allVideos.clear();
			folderTitles.clear();
			folderPaths.clear();
			folderCounts.clear();
			progressBar.setVisibility(View.VISIBLE);
			new VideoScanner().scan(this, allVideos);
			for (int i = 0; i < allVideos.size(); i++) {
			}
			// Drop videos whose file no longer exists.
			for (int i = 0; i < allVideos.size(); i++) {
				if (!new File(allVideos.get(i).path).exists()) {
					allVideos.remove(i);
					i--;
				}
			}

			// Collects folder names once each, ignoring case. The first video seen in a folder
			// sets that folder's entry in folderPaths, so titles and paths stay index-aligned.
			for (int i = 0; i < allVideos.size(); i++) {
				int j = 0;
				while (j < folderTitles.size()) {
					if (!folderTitles.get(j).equalsIgnoreCase(
							allVideos.get(i).folder)) {
						j++;
					} else {
						break;
					}
				}
				if (j == folderTitles.size()) {
					folderTitles.add(allVideos.get(i).folder);
					File videoFile = new File(allVideos.get(i).path);
					folderPaths.add(String.valueOf(videoFile.getParentFile()));
				}
			}
			// Find count of videos in each folder.
			for (String folder : folderTitles) {
				try {
					String count = "";
					int c = 1;
					for (int i = 0; i < allVideos.size(); i++) {
						if (folder.equalsIgnoreCase(allVideos.get(i).folder)) {
							count = String.valueOf(c);
							c++;
						}
					}
					folderCounts.add(count);
				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.showToast(this, "Some Error Occurs");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}

	}

	public void refreshVideoList() {
		// Posting to refreshLayout defers PostRefreshRunnable until the view's queue runs on the
		// UI thread.
		refreshLayout.post(new PostRefreshRunnable(this));
	}

	// Requests the storage permissions if they have not been granted yet.
	public final void requestStoragePermission() {
		int permission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Nothing is requested once WRITE is granted. The array order fixes which grantResults
		// index belongs to which permission.
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(
					this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE },
					permissionRequestCode);
		}
	}

	// Adds listeners to the search views.
	public void setListeners() {
		try {
			openSearchIcon.setOnClickListener(new OpenSearchClickListener(this));
			searchCloseIcon.setOnClickListener(new CloseSearchClickListener(
					this));
			searchBackIcon.setOnClickListener(new BackSearchClickListener(this));

			try {
				searchInput.addTextChangedListener(new SearchTextWatcher(this));

			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToast(this, "Some Error Occurs");
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public final void showDeleteDialog(final String action, final int position) {
		try {
			AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);

			deleteBuilder.setTitle(R.string.delete_dialog);
			deleteBuilder.setMessage(R.string.delete_message);
			// action and position go to the confirm listener. deleteFolders reads "action" as all
			// selected folders and "Bottom" as the single folder at position.
			deleteBuilder.setPositiveButton("Delete",
					new DeleteConfirmListener(this, action, position));

			deleteBuilder.setNegativeButton("Cancel",
					new DeleteCancelListener(this));

			deleteBuilder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Request permission to delete a folder on an external sdcard.
	 *
	 * @param video Path of the folder to delete.
	 */
	public final void requestDeleteAccess(String video) {
		try {
			deletePath = video;
			List<UriPermission> persistedUris = getContentResolver()
					.getPersistedUriPermissions();
			// Without any persisted grant, the folder is queued and the picker flow decides when
			// it is deleted.
			if (persistedUris.size() <= 0) {
				// Each card folder of one delete is kept so the picker's grant deletes them all. The
				// first shows the hint and drops what an abandoned delete left; the others join it.
				if (!pendingDeleteAccess || !hintDialog.isShowing()) {
					deletePaths.clear();
					showSdcardHintDialog();
				}
				deletePaths.add(video);
				pendingDeleteAccess = true;
			} else {
				// Only the first persisted grant is compared with the stored tree. If they differ,
				// nothing is deleted and no message is shown.
				if (hasPersistedAccess(persistedUris)) {
					Uri treeUri = persistedUris.get(0).getUri();
					deleteFromDocumentTree(this, treeUri, deletePath);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}

	}

	public String parseStorageName(String video) {
		try {
			// stores Storage name
			storageName = new File(video)
					.getCanonicalFile()
					.getParent()
					.split(
							Pattern.quote("/"))[2];
		} catch (IOException e) {
			e.printStackTrace();
		}
		return storageName;
	}

	// Ends selection mode and modifies the UI accordingly.
	public void resetSelection() {
		// selectedNames is cleared here, so anything that reads the selection must do so before
		// this runs.
		selectedCount = 0;
		selectionMode = false;
		selectedCountText.setText(R.string.zero_item);
		mainBar.setVisibility(View.VISIBLE);
		actionBar.setVisibility(View.GONE);
		selectedNames.clear();
		folderAdapter.notifyDataSetChanged();
	}

	public final void exitSearchMode() {
		try {
			searchActive = false;
			refreshLayout.setEnabled(true);
			searchInput.setText("");
			// setText fires SearchTextWatcher, whose search for "" sets searchResults, so the clear
			// below finds a list and the remaining resets run.
			searchResults.clear();
			videoList.setVisibility(View.VISIBLE);
			mainBar.setVisibility(View.VISIBLE);
			searchBar.setVisibility(View.GONE);
			searchList.setVisibility(View.GONE);
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				View focused = getCurrentFocus();
				// A new View stands in when nothing has focus, so getWindowToken is never called
				// on null.
				imm.hideSoftInputFromWindow((focused == null ? new View(this)
						: focused).getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (hasNowPlaying) {
				playerBar.setVisibility(View.VISIBLE);
			}

			// needsReload is true after the first resume, so leaving search refreshes the player
			// bar with the latest played video.
			if (needsReload) {
				updateNowPlayingBar();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void createHiddenFolder() {
		String storageRoot = String.valueOf(Environment
				.getExternalStorageDirectory());
		// Created at the root of primary external storage; an existing folder is left untouched.
		File hiddenFolder = new File(storageRoot + "/" + ".MyVideoPlayer");
		if (!hiddenFolder.exists()) {
			hiddenFolder.mkdir();
		}
	}

	public final void initAfterPermissionGranted() {

		// The ad SDK is initialized first. The rest of the setup runs only when isInAdsProcess
		// reports false, and follows the same order as the granted branch of onCreate.
		AudienceNetworkAds.initialize(getApplicationContext());

		if (!AudienceNetworkAds.isInAdsProcess(getApplicationContext())) {

		progressBar = findViewById(R.id.pb_main);
		progressBar.setVisibility(View.VISIBLE);

		dbHelper = new StorageVideoScanner(this);

		needsReload = false;

		// Set toolbar.
		toolbar = findViewById(R.id.tb_main);
		setSupportActionBar(toolbar);

		// Initialize Views and components.
		bindViews();
		initComponents();
		toolbarIcon.setOnClickListener(new ToolbarMoreClickListener(this));
		setIconListeners();

		scanVideos();
		// Set adapter for displaying video folders.
		setupFolderAdapter();
		updateNowPlayingBar();
		removeStaleProgressRows();

		refreshLayout.setOnRefreshListener(new PullToRefreshListener(this));

		detectSdcard();
		// Set listeners for the search views.
		setListeners();
		}


	}

	public void detectSdcard() {
		try {
			if (AppUtils.isSdcardAvailable(this)) {
				// Example: the root "/storage/1A2B-3C4D" splits into "", "storage", "1A2B-3C4D",
				// so sdcardName is "1A2B-3C4D". Without a card it keeps its earlier value, null at
				// start.
				sdcardName = getExternalStorageRoots(this)[0].split(Pattern
						.quote("/"))[2];
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	// Shows the now playing bar and video info if the user watched a video
	// earlier.
	public final void updateNowPlayingBar() {

		// With no stored path nothing changes, and hasNowPlaying keeps its value.
		if (!prefsStore.getLastVideoPath().equalsIgnoreCase("")) {

			hasNowPlaying = true;
			String filename = prefsStore.getLastVideoPath();
			// Each video before a match hides the bar and clears hasNowPlaying; the first video
			// whose path contains the stored path shows the bar and returns. With no match the bar
			// ends hidden, and with an empty allVideos it is left as it was.
			for (int i = 0; i < allVideos.size(); i++) {
				if (allVideos.get(i).path != null
						&& allVideos.get(i).path.contains(filename)) {
					searchList.getVisibility();
					playerBar.setVisibility(View.VISIBLE);
					String title = new File(prefsStore.getLastVideoPath())
							.getName();
					// Remove the file extention from the title
					int lastDotPosition = title.lastIndexOf('.');
					// "clip.final.mp4" becomes "clip.final". A name without a dot leaves the
					// earlier title text in place.
					if (lastDotPosition != -1) {
						titleText.setText(title.substring(0, lastDotPosition));
					}
					// Set thumbnail and duration text
					Glide.with(this)
							.load(prefsStore.getLastVideoPath())
							.into(thumbnail);
					prefsStore.sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(prefsStore.context);
					// Both durations come from the default shared preferences as ready-made
					// strings. Missing values give "00:00/00:00".
					String currentDuration = prefsStore.sharedPreferences.getString(
							"video_duration", "00:00");
					prefsStore.sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(prefsStore.context);
					String totalDuration = prefsStore.sharedPreferences.getString(
							"video_total", "00:00");
					durationText.setText(String.format("%s/%s",
							currentDuration, totalDuration));
					return;
				} else {
					hasNowPlaying = false;
					playerBar.setVisibility(View.GONE);
				}
			}
		}
	}

	// Sets the adapter for the first RecyclerView that displays folder names.
	public final void setupFolderAdapter() {
		try {

			// The progress bar is hidden in both branches, so scanning always ends with either the
			// list or the empty text.
			if (folderTitles != null && !folderTitles.isEmpty()) {
				emptyText.setVisibility(View.GONE);
				folderAdapter = new VideoFolderAdapter(folderTitles,
						folderCounts, this);
				layoutManager = new LinearLayoutManager(this,
						RecyclerView.VERTICAL, false);
				videoList.setLayoutManager(layoutManager);
				videoList.setAdapter(folderAdapter);
				// Routes row clicks and long clicks to onRowClick and onItemLongClick.
				folderAdapter.listener = this;

				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setIconListeners() {
		try {
			playerBar.setOnClickListener(new PlayerBarClickListener(this));
			deleteActionIcon.setOnClickListener(new DeleteActionClickListener(
					this));
			closeActionIcon.setOnClickListener(new CloseActionClickListener(
					this));
			moreActionIcon.setOnClickListener(new MoreActionClickListener(this));
			privateFolderIcon
					.setOnClickListener(new PrivateFolderClickListener(this));
			hideMultipleIcon
					.setOnClickListener(new HideMultipleClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public final boolean isFloatingServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		// Matches by the floating service's class name. Apps can still list their own running
		// services here, which is all this check needs.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (HDMXPlayerFloatingService.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method is called when a check box is checked in the
	 * VideoFolderAdapter. It adds the folder path to the selectedNames
	 * ArrayList, to be accessed later when a delete or lock operation is
	 * performed.
	 *
	 * @param view     The check box that was clicked.
	 * @param position The position of the check box that was clicked.
	 */
	public void toggleItemSelection(View view, int position) {
		try {
			CheckBox itemCheckBox = (CheckBox) view;
			if (itemCheckBox.isChecked()) {
				// Checking adds the folder path at that position; unchecking removes the first
				// equal path. Example: checking rows 0 and 2 gives selectedCount 2 and the text "2
				// items selected".
				selectedNames.add(folderPaths.get(position));

				selectedCount++;
				updateSelectedCount(selectedCount);
			} else {
				selectedNames.remove(folderPaths.get(position));
				selectedCount--;
				updateSelectedCount(selectedCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public final void deleteFolders(String action, final int position) {
		try {
			// Each selected path goes through deleteRecursive, so card folders may wait for the
			// picker while internal ones are deleted at once. resetSelection runs after either
			// branch.
			if (action.equalsIgnoreCase("action")) { // Delete all selected

				if (selectedNames.isEmpty()) {
					Toast.makeText(this, "No video selected, no video delete",
							Toast.LENGTH_SHORT).show();
				} else {
					for (int i = 0; i < selectedNames.size(); i++) {
						deleteRecursive(selectedNames.get(i));
					}
				}
			} else if (action.equalsIgnoreCase("Bottom")) {// Delete one folder
				deleteRecursive(folderPaths.get(position));
			}
			resetSelection();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public static String[] getExternalStorageRoots(Context context) {
		String secondaryStorage = System.getenv("SECONDARY_STORAGE");
		List<String> roots = new ArrayList<>();
		// getExternalFilesDirs returns one app folder per volume, for example
		// "/storage/1A2B-3C4D/Android/data/…/files", and the part before "/Android" is the root.
		// && binds tighter than ||, so a root is kept when it is removable or when
		// SECONDARY_STORAGE contains it.
		for (File file : context.getExternalFilesDirs(null)) {
			String root = file.getPath().split("/Android")[0];
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
					&& Environment.isExternalStorageRemovable(file)
					|| secondaryStorage != null && secondaryStorage.contains(root)) {
				roots.add(root);
			}
		}
		return roots.toArray(new String[0]);
	}

	// Deletes a folder, through the document tree when it is on the sdcard.
	public final void deleteRecursive(String path) {
		try {
			parseStorageName(path);
			// Card folders are handed to requestDeleteAccess; a path with fewer than three
			// segments throws here and ends in the outer catch.
			if (parseStorageName(path).equalsIgnoreCase(sdcardName)) {
				requestDeleteAccess(path);
				return;
			}
			try {
				// Internal folders are deleted file by file, then the list is refreshed.
				deleteFileTree(new File(path));
				refreshVideoList();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public void updateSelectedCount(int count) {
		if (count == 0) {
			try {
				selectedCountText.setText(R.string.zero_item);
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToast(this, "Some Error Occurs");
			}
		} else {
			// MessageFormat formats the int with grouping, so 1000 gives "1,000  items selected"
			// in an English locale.
			selectedCountText.setText(MessageFormat.format(
					"{0}  items selected", count));
		}
	}

	// Method to find the entry ID when given the entry path.
	public int findEntryId(ArrayList<VideoItem2> entries, String path) {
		// Linear scan that returns the id of the first entry with an exactly equal path.
		for (VideoItem2 entry : entries) {
			if (entry.path.equals(path)) {
				return entry.id;
			}
		}
		// Returns the first match; 0 when no entry has the path.
		return 0;
	}

	// Starts selection mode when a row is long clicked in the folderAdapter.
	@Override
	public void onItemLongClick(View view, int position) {
		startSelection();

	}

	public final void renameVideo(String oldPath, String name) {

		File f = new File(oldPath);

		if (f.exists()) {
			// The new file sits in the same parent under the typed name, so only the last segment
			// changes.
			renamedFile = new File(f.getParent(), name);
		}
		boolean renamed = f.renameTo(renamedFile);

		// On success the media scanner is given the new path, and the progress bar stays visible
		// until the delayed refresh.
		if (renamed) {
			appUtils.notifyMediaScanner(renamedFile.getAbsolutePath(), this);
			progressBar.setVisibility(View.VISIBLE);
			refreshAfterDelay();
		} else {
			AppUtils.showSnackbar(HDMXPlayerMainActivity.this, videoList,
					"Some error occurs");
		}

	}

	// Search videos present on the device.
	public final void searchVideos(String title) {
		// A new result list is built on every call. Matching is a case-insensitive substring test
		// on the title, so an empty query matches every video.
		searchResults = new ArrayList<>();

		try {
			for (VideoItem video : allVideos) {

				if (video.title.toLowerCase().contains(title.toLowerCase())) {

					searchResults.add(video);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}

		// A new adapter and layout manager are set each time; the folder list and the player bar
		// are hidden while results are shown.
		layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
				false);
		searchAdapter = new SearchResultAdapter(searchResults, this);
		searchList.setVisibility(View.VISIBLE);
		playerBar.setVisibility(View.GONE);
		videoList.setVisibility(View.GONE);
		searchList.setAdapter(searchAdapter);
		searchList.setLayoutManager(layoutManager);
		searchAdapter.listener = this;
	}

	public final void showPopupMenu(View v) {

		PopupMenu popup = new PopupMenu(new ContextThemeWrapper(
				HDMXPlayerMainActivity.this, R.style.PopupMenu), v);

		// Force the popup menu to show its icons.
		try {
			// Uses reflection on the platform PopupMenu: it finds the mPopup field and calls
			// setForceShowIcon(true) on it. If that fails, the menu still opens, only without
			// icons.
			Field[] fields = popup.getClass().getDeclaredFields();
			for (Field field : fields) {
				if ("mPopup".equals(field.getName())) {
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popup);
					Class<?> classPopupHelper = Class
							.forName(menuPopupHelper.getClass().getName());
					Method setForceIcons = classPopupHelper.getMethod(
							"setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
					break;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
		popup.setOnMenuItemClickListener(this);
		MenuInflater inflater = popup.getMenuInflater();

		// The toolbar icon opens the main menu; any other anchor view gets the action menu.
		if (v.getId() == R.id.img_toolbar_main) {
			inflater.inflate(R.menu.hdmxplayermenu_main, popup.getMenu());
		} else {
			inflater.inflate(R.menu.hdmxplayermenu_action, popup.getMenu());
		}

		popup.show();
	}

	public final void showLockFolderDialog(final int position) {
		try {
			AlertDialog.Builder lockBuilder = new AlertDialog.Builder(this);
			lockBuilder.setTitle(R.string.lock_conform);
			lockBuilder.setMessage(R.string.lock_conform_desc);
			lockBuilder.setPositiveButton(R.string.ok, new LockFolderOkListener(
					this, position));
			lockBuilder.setNegativeButton(R.string.cancel,
					new LockFolderCancelListener(this));
			dialog = lockBuilder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}

	}

	public void deleteFromDocumentTree(Context context, Uri treeUri, String path) {
		try {
			DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
			// The walk starts at segment 3 because the tree root is taken to be the card root.
			// Example: "/storage/1A2B-3C4D/Movies/Trip" splits into "", "storage", "1A2B-3C4D",
			// "Movies", "Trip", so findFile goes to Movies and then Trip. A missing segment leaves
			// document null and nothing happens.
			String[] parts = new File(path).getPath().split("\\/");
			for (int i = 3; i < parts.length; i++) {
				if (document != null) {
					document = document.findFile(parts[i]);
				}
			}
			if (document != null) {
				if (document.delete()) {
					// Counts the videos that were in the folder and below it.
					int deleted = 0;
					for (VideoItem video : allVideos) {
						if (video.path.startsWith(path + "/")) {
							deleted++;
						}
					}
					Toast.makeText(this, deleted + " Video Is Deleted",
							Toast.LENGTH_SHORT).show();
				}
				// The adapter update and rescan run whenever the document was found, even if
				// delete returned false.
				VideoFolderAdapter adapter = this.folderAdapter;
				adapter.removeItems(selectedNames);
				adapter.notifyDataSetChanged();
				// The videos are scanned again, as after a delete on the phone's own storage.
				refreshVideoList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Hides the given videos and saves them as private videos.
	public final void lockFolders(ArrayList<VideoItem> list) {
		for (int i = 0; i < list.size(); i++) {
			try {
				// A video counts only if hideFile renamed it. Its id and duration are parsed from
				// strings, and a NumberFormatException stops the remaining videos.
				if (hideFile(new File(list.get(i).path))) {
					appUtils.notifyMediaScanner(list.get(i).path, this);
					VideoItem2 folder = new VideoItem2();
					folder.id = Integer.parseInt(list.get(i).id);
					folder.path = hiddenPath;
					folder.name = new File(hiddenPath).getName();
					folder.duration = Long.parseLong(list.get(i).durationText);
					// The in-memory list is emptied, then reloaded from storage, given the new
					// entry and saved back. Each locked video shows its own snackbar and triggers
					// its own refresh.
					privateVideos.clear();
					privateVideos = prefsStore.getPrivateVideos();
					privateVideos.add(folder);
					prefsStore.savePrivateVideos(privateVideos);
					AppUtils.showSnackbar(this, videoList, "Folder is locked");
					refreshVideoList();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				AppUtils.showToast(this, "Some Error Occurs");
				break;
			}
		}
	}

	public final void renameFolder(String name, int position) {
		try {
			String oldPath = folderPaths.get(position);
			String oldName = new File(folderPaths.get(position)).getName();
			// Blank names and names equal to the current one ignoring case are ignored, so
			// renaming "Movies" to "movies" does nothing.
			if (name.trim().length() != 0 && !name.equalsIgnoreCase(oldName)) {
				try {
					if (parseStorageName(oldPath).equalsIgnoreCase(sdcardName)) {
						requestRenameAccess(oldPath, name);
					} else {
						renameVideo(oldPath, name);
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.showToast(this, "Some Error Occurs");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public final void lockFolderVideos(ArrayList<VideoItem> list) {
		try {
			// currentFolderPath was set by lockFolder to the folder of the collected videos, and
			// decides whether the card route is taken.
			parseStorageName(currentFolderPath);
			if (parseStorageName(currentFolderPath).equalsIgnoreCase(sdcardName)) {
				// Copies the list into sdcardVideos so that the picker result can lock it
				// later.
				if (list != null && sdcardVideos != null) {
					sdcardVideos.clear();
					sdcardVideos.addAll(list);
				}
				requestFolderAccess(list);
				return;
			}
			lockFolders(list);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public final void deleteFileTree(File file) throws IOException {
		try {
			// Directories are emptied first and then deleted themselves, and each deleted file
			// also updates the adapter.
			if (file.isDirectory()) {
				// Children are deleted before their directory, because File.delete removes only
				// empty directories.
				File[] files = file.listFiles();
				for (File child : files) {
					deleteFileTree(child);
				}
				file.delete();
			} else if (file.delete()) {
				appUtils.notifyMediaScanner(file.getAbsolutePath(), this);
				VideoFolderAdapter adapter = this.folderAdapter;
				adapter.removeItems(selectedNames);
				adapter.notifyDataSetChanged();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRowClick(View view, int position) {
		try {
			// Three row types arrive here: the more icon opens the bottom sheet with the position
			// and folder title, a search-result row opens the player, and a folder row leaves
			// selection mode and opens the folder's video list.
			if (view.getId() == R.id.img_row_more) {
				BottomSheetFragment bottomSheet = new BottomSheetFragment();
				Bundle args = new Bundle();
				args.putInt("pos", position);
				args.putString("name_file", folderTitles.get(position));
				bottomSheet.setArguments(args);
				bottomSheet.show(getSupportFragmentManager(), "exampleBottomSheet");
				return;
			}
			if (view.getId() != R.id.cv_roe_main) {
				if (view.getId() == R.id.cv_row_videoList) {
					// With the default interval of 2, rows 0, 2 and 4 take this path when online:
					// with an ad loaded VideoOpenTask handles it, otherwise the player opens
					// directly. Search rows index searchResults, not the folder lists.
					if (adsManager != null && NetworkUtil.isOnline(this)
							&& position % interstitialInterval == 0) {
						if (adsManager.isAdLoaded(this)) {
							new VideoOpenTask(this, position).execute();
							return;
						}
						Intent intent = new Intent(this, HDMXPlayerPlayer.class);
						intent.putExtra("FROM", "main_search");
						intent.putExtra("video_url_search",
								searchResults.get(position).path);
						startActivity(intent);
						return;
					}
					Intent intent = new Intent(this, HDMXPlayerPlayer.class);
					intent.putExtra("FROM", "main_search");
					intent.putExtra("video_url_search",
							searchResults.get(position).path);
					startActivity(intent);
				}
				return;
			}
			resetSelection();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
			return;
		}
		try {
			// Same interval rule for folder rows: a loaded ad goes through FolderOpenTask, and
			// every other case starts the video list with the folder title.
			if (adsManager != null && NetworkUtil.isOnline(this)
					&& position % interstitialInterval == 0) {
				if (adsManager.isAdLoaded(this)) {
					new FolderOpenTask(this, position).execute();
					return;
				}
				String folder = folderTitles.get(position);
				Intent intent = new Intent(this, HDMXPlayerVideoList.class);
				intent.putExtra("FROM", "main_page");
				intent.putExtra("mName", folder);
				startActivity(intent);
				return;
			}
			String folder = folderTitles.get(position);
			Intent intent = new Intent(this, HDMXPlayerVideoList.class);
			intent.putExtra("FROM", "main_page");
			intent.putExtra("mName", folder);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Renames the file with a leading dot so that it is hidden.
	public boolean hideFile(File file) {
		File hiddenFile = null;
		try {
			if (file.exists()) {
				// Example: "/storage/emulated/0/Movies/clip.mp4" becomes
				// "/storage/emulated/0/Movies/.clip.mp4", and hiddenPath keeps that path for
				// lockFolders.
				hiddenFile = new File(file.getParent(), "." + file.getName());
				hiddenPath = hiddenFile.getPath();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
		return file.renameTo(hiddenFile);
	}

	@Override
	public void onButtonClicked(String action, int position) {
		try {
			// Bottom-sheet actions: "for_hide" asks to lock, "rename_main" and "delete_main" open
			// their dialogs, and "properties_main" or any other action does nothing.
			if (action.equalsIgnoreCase("for_hide")) {
				showLockFolderDialog(position);
			} else if (!action.equalsIgnoreCase("properties_main")) {
				if (action.equalsIgnoreCase("rename_main")) {
					showRenameDialog(position, folderTitles.get(position));
				} else if (action.equalsIgnoreCase("delete_main")) {
					showDeleteDialog("Bottom", position);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public final void showRenameDialog(int position, String name) {
		try {
			AlertDialog.Builder renameBuilder = new AlertDialog.Builder(this);
			// The input is filled with the folder title; the confirm listener receives the input
			// and the row position.
			EditText renameInput = new EditText(this);
			renameInput.setText(name);
			renameBuilder.setView(renameInput);
			renameBuilder.setTitle("Rename to");
			renameBuilder.setPositiveButton("Rename", new RenameConfirmListener(
					this, renameInput, position));
			renameBuilder.setNegativeButton(R.string.cancel,
					new RenameCancelListener(this));
			renameBuilder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	// Renames a folder on the sdcard, asking for access first if needed.
	public final void requestRenameAccess(String path, String name) {
		try {
			// Kept in fields so onActivityResult can replay the rename after the picker.
			renamePath = path;
			newName = name;
			List<UriPermission> persistedUris = getContentResolver()
					.getPersistedUriPermissions();
			// Checking the size first keeps hasPersistedAccess from reading index 0 of an empty
			// list.
			if (persistedUris.size() > 0 && hasPersistedAccess(persistedUris)) {
				renameDocumentAt(Uri.parse(prefsStore.getTreeUri()), path, name);
				return;
			}
			pendingRenameAccess = true;
			showSdcardHintDialog();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public final void renameDocumentAt(Uri treeUri, String path, String name) {
		try {
			DocumentFile document = DocumentFile.fromTreeUri(this, treeUri);
			// Same walk from segment 3 as deleteFromDocumentTree, so the stored tree has to be the
			// card root.
			String[] parts = new File(path).getPath().split("\\/");
			for (int i = 3; i < parts.length; i++) {
				if (document != null) {
					document = document.findFile(parts[i]);
				}
			}
			if (document != null) {
				renameDocument(document, path, name);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public final void renameDocument(DocumentFile document, String path, String name) {
		try {
			// DocumentFile.renameTo takes only a display name; renamedFile exists to give the
			// media scanner the new absolute path.
			renamedFile = new File(new File(path).getParent(), name);
			if (document.renameTo(renamedFile.getName())) {
				appUtils.notifyMediaScanner(renamedFile.getAbsolutePath(), this);
				progressBar.setVisibility(View.VISIBLE);
				refreshAfterDelay();
				return;
			}
			AppUtils.showSnackbar(this, videoList, "some Error occurs");
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	// Collects the existing videos of a folder and locks them.
	public final void lockFolder(int position) {
		try {
			// Collects every video of the folder title, ignoring case. currentFolderPath ends as
			// the parent folder of the last match, and files that no longer exist are dropped with
			// the same step-back removal as in scanVideos.
			folderVideos.clear();
			String folder = folderTitles.get(position);
			if (allVideos != null && !allVideos.isEmpty() && !folder.isEmpty()) {
				for (int i = 0; i < allVideos.size(); i++) {
					if (folder.equalsIgnoreCase(allVideos.get(i).folder)) {
						folderVideos.add(allVideos.get(i));
						currentFolderPath = String.valueOf(new File(allVideos
								.get(i).path).getParentFile());
					}
				}
				for (int i = 0; i < folderVideos.size(); i++) {
					if (!new File(folderVideos.get(i).path).exists()) {
						folderVideos.remove(i);
						i--;
					}
				}
			}
			lockFolderVideos(folderVideos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void requestFolderAccess(ArrayList<VideoItem> list) {
		try {
			List<UriPermission> persistedUris = getContentResolver()
					.getPersistedUriPermissions();
			// With no persisted grant, the list to lock must already be in sdcardVideos,
			// because onActivityResult replays from that field.
			if (persistedUris.size() <= 0) {
				pendingLockAccess = true;
				showSdcardHintDialog();
			} else if (hasPersistedAccess(persistedUris)) {
				lockVideosWithUri(list, persistedUris.get(0).getUri());
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	public final void lockVideosWithUri(ArrayList<VideoItem> list, Uri treeUri) {
		for (int i = 0; i < list.size(); i++) {
			try {
				// A fresh root is taken for each video because the walk below replaces document as
				// it descends. For a video, the walk ends at the file itself.
				DocumentFile document = DocumentFile.fromTreeUri(this, treeUri);
				File videoFile = new File(list.get(i).path);
				// A non-numeric id throws here and the break skips the remaining videos.
				int id = Integer.parseInt(list.get(i).id);
				String[] parts = videoFile.getPath().split("\\/");
				for (int j = 3; j < parts.length; j++) {
					if (document != null) {
						document = document.findFile(parts[j]);
					}
				}
				if (document != null) {
					lockDocument(new File(list.get(i).path), document,
							list.get(i).path, id);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				AppUtils.showToast(this, "Some Error Occurs");
				break;
			}
		}
	}

	public final void lockDocument(File file, DocumentFile document, String path, int id) {
		try {
			String parent = file.getParent();
			String name = file.getName();
			// Example: ".../Movies/clip.mp4" gives hiddenPath ".../Movies/.clip.mp4", and the
			// document is renamed to ".clip.mp4". Unlike lockFolders, no duration is stored with
			// the entry.
			hiddenPath = new File(parent, "." + name).getPath();
			if (document.renameTo(hiddenPath.substring(hiddenPath.lastIndexOf("/") + 1))) {
				appUtils.notifyMediaScanner(path, this);
				VideoItem2 folder = new VideoItem2();
				folder.id = id;
				folder.path = hiddenPath;
				folder.name = new File(hiddenPath).getName();
				privateVideos.clear();
				privateVideos = prefsStore.getPrivateVideos();
				privateVideos.add(folder);
				prefsStore.savePrivateVideos(privateVideos);
				AppUtils.showSnackbar(this, videoList, "Folder is locked");
				refreshVideoList();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Some Error Occurs");
		}
	}

	// Checks that the first persisted permission is for the stored sdcard root.
	public boolean hasPersistedAccess(List<UriPermission> persistedUris) {
		// Callers check for an empty list first. The match is exact string equality with the tree
		// saved in onActivityResult.
		return persistedUris.get(0).getUri().toString().equals(prefsStore.getTreeUri());
	}
}
