/*
 * Plays local videos with ExoPlayer, either one path from a view intent or search, or a list of
 * VideoItem2 entries passed in extras, from the popup service or restored from preferences.
 * onCreate reads the launch data, onStart or onResume builds the player through setupPlayer, and
 * onPause and onStop release it after keeping the window, position and play state for the next
 * build. Without a kept position, loadSavedPosition looks up the watch history in
 * StorageVideoScanner and starts over, resumes or asks through ResumeDialogFragment. Touches on
 * the player view toggle the controls, seek by swipe, and change brightness or volume. Static
 * accessors let the separate listener classes read and change this activity's fields.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.internal.settings.AdInternalSettings;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.classes.HDMXPlayerFloatingService;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import unnamed.AudioFocusListener;
import unnamed.ErrorDialogListener;
import unnamed.HideControlsTask;
import unnamed.ProximitySensorListener;
import unnamed.ControlsHideRunnable;
import unnamed.NextButtonListener;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import unnamed.PrevButtonListener;
import unnamed.PauseButtonListener;
import unnamed.PlayButtonListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import unnamed.FullscreenButtonListener;
import unnamed.ResumeDialogFragment;
import unnamed.RateDialogManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import unnamed.AppUtils;
import unnamed.ErrorReporter;
import unnamed.PlayerPrefs;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import unnamed.EqualizerFragment;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import unnamed.OrientationButtonListener;
import unnamed.SeekBarListener;
import unnamed.LockButtonListener;
import unnamed.StorageVideoScanner;
import unnamed.UnlockButtonListener;
import unnamed.MoreButtonListener;
import unnamed.VideoItem2;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.util.Util;
import unnamed.BackButtonListener;
import unnamed.ScaleHideTask;
import unnamed.VideoSizeListener;
import unnamed.PlaybackStateListener;
import com.google.android.exoplayer2.source.MediaSource;
import unnamed.PlayerEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public class HDMXPlayerPlayer extends AppCompatActivity implements View.OnTouchListener, PopupMenu.OnMenuItemClickListener, ResumeDialogFragment.ResumeDialogListener, ResumeDialogFragment.ResumeDialogDismissListener {

    private static final String EQUALIZER_BACK_STACK = "equalizer";
    private static final String ARG_SESSION_ID = "session_id";
    /**
     * Request code used both for the overlay settings screen started from the menu and for the
     * check in onActivityResult, so the two must stay equal.
     */
    private static final int OVERLAY_PERMISSION_REQUEST = 2084;
    /**
     * Log tag used by the orientation messages in applyScreenMode.
     */
    public String TAG = "zzz";
    public ImageView backButton;
    public ImageView volumeIcon;
    public ImageView moreButton;
    public Display display;
    /**
     * Set when the resume dialog's start button is pressed and cleared by showResumeDialog, so
     * onResumeDialogDismissed knows playback has already started from the beginning.
     */
    public boolean startChosen;
    public boolean fromPopUp;
    /**
     * Repository id of the current video's history entry, set by loadSavedPosition through
     * findVideoId. 0 means no entry, and getSavedPosition reads the entry with this id.
     */
    public int resumeVideoId;
    /**
     * The stored duration field of the history entry. saveProgress is given watchedPercent for it,
     * so loadSavedPosition treats it as a percentage and compares it with 1..99.
     */
    public long resumeDuration;
    /**
     * Mirrors the resume dialog's checkbox. When true, the button pressed next is saved as the
     * resume mode, so later videos skip the dialog.
     */
    public boolean rememberChoice;
    /**
     * Set by resumePlayback and cleared by showResumeDialog. Together with startChosen it tells
     * the dismiss callback that a button already chose the position.
     */
    public boolean resumedByUser;
    /**
     * True only for a launch without extras. resumePlayback then takes the position from the
     * "video_current" preference once and clears the flag.
     */
    public boolean shouldRestore = false;
    /**
     * For this list the first character of each file name is dropped before the title is shown, in
     * the player title and in the resume dialog.
     */
    public boolean isPrivateList = false;
    /**
     * Single-path mode, where videoUrl is the source and the playlist becomes one item.
     * savePlaybackPosition clears it after saving.
     */
    public boolean fromUri;
    public String videoPath;
    public String videoUrl;
    public ArrayList<VideoItem2> savedVideos;
    public ArrayList<VideoItem2> historyVideos;
    public StorageVideoScanner videoRepository;
    public int videoIndex = -1;
    public AlertDialog dialog;
    /**
     * System brightness read in onCreate, defaulting to 0 when the setting is missing; it seeds
     * the brightness bar.
     */
    public int originalBrightness;
    /**
     * Set when the overlay settings screen is opened, so onResume can check the permission once on
     * return and clear the flag.
     */
    public boolean overlayPermissionPending;
    /**
     * Brightness on the 0..255 scale taken when a brightness gesture starts; each move adds to
     * this base rather than to the last value.
     */
    public float brightnessLevel;
    public ImageButton lockButton;
    public ImageButton unlockButton;
    public boolean controlsLocked;
    /**
     * Runs the 4-second auto-hide of the controls; a quick second tap removes all of its pending
     * callbacks before toggling.
     */
    public Handler controlsHandler;
    /**
     * Created with the field so it can be passed to requestAudioFocus in onCreate and to
     * abandonAudioFocus in onDestroy.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);
    public ProximitySensorListener proximitySensorListener;
    /**
     * Width and height from initDisplay. The width splits the screen into brightness and volume
     * halves, and the height scales vertical drags.
     */
    public int screenWidth;
    public Point screenSize;
    public float screenHeight;
    public Handler uiHandler;
    /**
     * Down position, kept separately from touchDownX/Y but set to the same point on ACTION_DOWN.
     */
    public float touchStartX;
    public float touchStartY;
    public TextView titleText;
    /**
     * Chosen on ACTION_DOWN by which half of the screen was touched; they decide whether a
     * vertical drag changes brightness or volume.
     */
    public boolean isLeftSide;
    public boolean isRightSide;
    public int volumeLevel;
    public float touchDownX;
    public float touchDownY;
    public float touchUpX;
    public float touchUpY;
    /**
     * Rounded-up offsets from the down point, updated on every move and compared to tell a
     * vertical drag from a horizontal one.
     */
    public long touchDeltaX;
    public long touchDeltaY;
    /**
     * Wall-clock time of ACTION_DOWN; a press shorter than 150 ms counts as a tap on ACTION_UP.
     */
    public long touchDownTime;
    /**
     * At most one of these is set per touch. Once set, it stays until the next ACTION_DOWN clears
     * both.
     */
    public boolean brightnessGesture;
    public boolean volumeGesture;

    public LinearLayout volumeLayout;
    public ProgressBar volumeProgress;
    public AudioManager audioManager;
    public LinearLayout volumeCenterLayout;
    public TextView volumeText;

    public TextView scaleText;
    /**
     * Resize mode selector used by applyScaleMode: 1 fill, 2 fixed height, 3 zoom, and 4 or any
     * other value fall back to a fit mode and reset this to 0.
     */
    public int scaleMode = 0;

    public PlayerPrefs prefs;
    public PlayerView playerView;
    public ImageButton nextButton;
    public ImageButton pauseButton;
    public ImageButton playButton;
    public ImageButton prevButton;
    public ImageButton fullscreenButton;
    public TextView durationText;
    public TextView positionText;
    public SeekBar seekBar;
    public ImageButton orientationButton;

    public LinearLayout controlsLayout;

    public LinearLayout brightnessLayout;
    public ProgressBar brightnessProgress;
    public LinearLayout brightnessCenterLayout;
    public TextView brightnessPercText;

    /**
     * Requested orientation constant applied by applyScreenMode in landscape mode; -1 matches
     * neither constant, so nothing is requested.
     */
    public int savedOrientation = -1;
    public boolean autoRotate;
    /**
     * Play state, window index and position kept by releasePlayer and applied by setupPlayer. A
     * startWindowIndex of -1 means no kept spot.
     */
    public boolean wasPlaying;
    public int startWindowIndex;
    public long startPosition;
    public ArrayList<VideoItem2> playlist;
    public SimpleExoPlayer player;
    public TrackSelector trackSelector;
    public DataSource.Factory dataSourceFactory;
    /**
     * Set when the next or previous button moves to a new item, so resumePlayback takes that
     * item's position from the repository; cleared once used.
     */
    public boolean pendingNext;
    /**
     * Position from the "video_current" preference on a launch without extras, used when the
     * resume dialog is dismissed without a choice.
     */
    public long savedPosition;
    public ProgressBar loadingProgress;
    public RelativeLayout rootLayout;
    public LinearLayout topLayout;
    public boolean playerReady;
    public int audioSessionId;
    /**
     * Percentage saved as the history entry's duration by savePlaybackPosition, set from outside
     * through setWatchedPercent.
     */
    public int watchedPercent;
    /**
     * playlistIndex is the item the player is seeking to and moves with next and previous.
     * currentIndex is the item savePlaybackPosition saves, set from the intent and through
     * setCurrentIndex.
     */
    public int playlistIndex;
    public int currentIndex;
    public String screen;
    public int orientationState;
    public Runnable progressUpdater = new HideControlsTask(this);
    /**
     * elapsedRealtime of the last short tap; a tap within 2000 ms of it first cancels pending
     * auto-hide callbacks.
     */
    public long lastTapTime = 0L;

    /**
     * This and the following static methods only return a field or forward a call, letting the
     * listener classes built with this activity reach its state.
     */
    public static TextView getDurationText(HDMXPlayerPlayer player) {
        return player.durationText;
    }

    public static Runnable getProgressUpdater(HDMXPlayerPlayer player) {
        return player.progressUpdater;
    }

    public static boolean isControlsLocked(HDMXPlayerPlayer player) {
        return player.controlsLocked;
    }

    public static boolean isPlayerReady(HDMXPlayerPlayer player) {
        return player.playerReady;
    }

    public static LinearLayout getControlsLayout(HDMXPlayerPlayer player) {
        return player.controlsLayout;
    }

    public static SimpleExoPlayer getPlayer(HDMXPlayerPlayer player) {
        return player.player;
    }

    public static SeekBar getSeekBar(HDMXPlayerPlayer player) {
        return player.seekBar;
    }

    public static LinearLayout getTopLayout(HDMXPlayerPlayer player) {
        return player.topLayout;
    }

    public static ImageButton getOrientationButton(HDMXPlayerPlayer player) {
        return player.orientationButton;
    }

    public static void callShowPauseButton(HDMXPlayerPlayer player) {
        player.showPauseButton();
    }

    public static void callPlayPrevious(HDMXPlayerPlayer player) {
        player.playPrevious();
    }

    public static void callShowPlayButton(HDMXPlayerPlayer player) {
        player.showPlayButton();
    }

    public static void callPlayNext(HDMXPlayerPlayer player) {
        player.playNext();
    }

    public static int getScaleMode(HDMXPlayerPlayer player) {
        return player.scaleMode;
    }

    public static void callUpdateOrientation(HDMXPlayerPlayer player) {
        player.updateOrientation();
    }

    public static int getOrientationState(HDMXPlayerPlayer player) {
        return player.orientationState;
    }

    public static PlayerPrefs getPrefs(HDMXPlayerPlayer player) {
        return player.prefs;
    }

    public static ImageButton getUnlockButton(HDMXPlayerPlayer player) {
        return player.unlockButton;
    }

    public static ImageButton getLockButton(HDMXPlayerPlayer player) {
        return player.lockButton;
    }

    public static TextView getScaleText(HDMXPlayerPlayer player) {
        return player.scaleText;
    }

    public static void callApplyScreenMode(HDMXPlayerPlayer player) {
        player.applyScreenMode();
    }

    public static int getCurrentIndex(HDMXPlayerPlayer player) {
        return player.currentIndex;
    }

    public static boolean isFromUri(HDMXPlayerPlayer player) {
        return player.fromUri;
    }

    public static String getVideoUrl(HDMXPlayerPlayer player) {
        return player.videoUrl;
    }

    public static ArrayList<VideoItem2> getPlaylist(HDMXPlayerPlayer player) {
        return player.playlist;
    }

    public static TextView getPositionText(HDMXPlayerPlayer player) {
        return player.positionText;
    }

    public static ProgressBar getLoadingProgress(HDMXPlayerPlayer player) {
        return player.loadingProgress;
    }

    public static void clearStartPosition(HDMXPlayerPlayer player) {
        player.wasPlaying = true;
        player.startWindowIndex = -1;
        // This is the same reset as at the end of onCreate. A -1 window index and the
        // C.TIME_UNSET position send the next setupPlayer through loadSavedPosition instead
        // of restoring a released player's spot.
        player.startPosition = C.TIME_UNSET;
    }

    public static void callShowErrorDialog(HDMXPlayerPlayer player) {
        player.showErrorDialog();
    }

    public static int getVideoIndex(HDMXPlayerPlayer player) {
        return player.videoIndex;
    }

    public static AlertDialog getDialog(HDMXPlayerPlayer player) {
        return player.dialog;
    }

    /**
     * Not cancelable, so the OK button with ErrorDialogListener is the only way to close it; the
     * dialog is kept in a field so getDialog can reach it.
     */
    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Can't play this video");
        builder.setPositiveButton(R.string.ok, new ErrorDialogListener(this));
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == OVERLAY_PERMISSION_REQUEST) {
                if (resultCode == RESULT_OK) {
                    startFloatingService();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        savePlaybackPosition();
    }

    @Override
    public void onClicked(final View view) {
        try {
            if (view.getId() == R.id.tv_res_resume_dialog) {
                if (rememberChoice) {
                    prefs.saveResumeChoice("resume");
                }
                resumePlayback();
            } else if (view.getId() == R.id.tv_start_resume_dialog) {
                if (rememberChoice) {
                    prefs.saveResumeChoice("start");
                }
                startChosen = true;
                // C.TIME_UNSET seeks to the window's default position, so the video starts from
                // its beginning; startChosen keeps the dismiss callback from seeking again.
                seekAndPlay(playlistIndex, C.TIME_UNSET);
            } else if (view.getId() == R.id.cb_resume_dialog) {
                if (((CheckBox) view).isChecked()) {
                    rememberChoice = true;
                } else {
                    rememberChoice = false;
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e, this, R.string.some_error, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hdmxplayeractivity_player);

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            AdInternalSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");
            try {
                this.originalBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Audio focus for music playback is requested once here and abandoned in onDestroy
                // with the same listener.
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } catch (Exception e) {
                e.printStackTrace();
            }

            initDisplay();
            findViews();
            initState();
            try {
                // The brightness from the last gesture is applied only when "remember_bright" is
                // true; the stored text has the "increment//level" form written in onTouch.
                prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                if (prefs.sharedPreferences.getBoolean("remember_bright", false)) {
                    prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                    restoreBrightness(prefs.sharedPreferences.getString("last_bright", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reads "screen" here, so with "automatic" the button is hidden from the start.
                applyScreenMode();
                if (this.autoRotate) {
                    orientationButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The bar starts at the raw system brightness value read above.
                brightnessProgress.setProgress(this.originalBrightness);
            } catch (Exception e) {
                e.printStackTrace();
            }
            readIntentExtras();
            bindClickListeners();
            try {
                // proximitySensorListener is registered on the default accelerometer at game rate
                // and removed in onDestroy.
                SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                if (sensorManager != null) {
                    proximitySensorListener = new ProximitySensorListener(this);
                    sensorManager.registerListener(proximitySensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this, getString(R.string.some_error));
            }
            this.wasPlaying = true;
            this.startWindowIndex = -1;
            this.startPosition = C.TIME_UNSET;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releasePlayer does nothing if onPause or onStop already released the player.
        releasePlayer();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(proximitySensorListener);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_audio:
                try {
                    Bundle arguments = new Bundle();
                    arguments.putInt(ARG_SESSION_ID, audioSessionId);
                    try {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        EqualizerFragment.Builder builder = EqualizerFragment.builder();
                        // The accent colour is set on a static field before the fragment is
                        // created, so it applies to the new instance.
                        EqualizerFragment.accentColor = Color.parseColor("#4caf50");
                        builder.sessionId = audioSessionId;
                        // The fragment is added over the player root with a back stack entry, so
                        // the back button removes it before leaving the activity. audioSessionId
                        // comes from setAudioSessionId.
                        transaction.add(R.id.rl_player_root, EqualizerFragment.newInstance(builder.sessionId))
                                .addToBackStack(EQUALIZER_BACK_STACK)
                                .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(this, "Some error occurs");
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e, this, R.string.some_error, this);
                }
                return true;
            case R.id.action_others:
                try {
                    // From API 23 the overlay permission must be granted first. Without it the
                    // settings screen opens and the flag lets onResume retry, with or without a
                    // result callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST);
                            overlayPermissionPending = true;
                            return true;
                        } else {
                            startFloatingService();
                        }
                    } else {
                        startFloatingService();
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e, this, R.string.some_error, this);
                }
                return true;
            case R.id.action_share:
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    // The FileProvider authority is the package name, so the manifest's provider
                    // must declare that same authority. The item's path field gives the
                    // file path.
                    Uri fileUri = FileProvider.getUriForFile(
                            this,
                            getPackageName(),
                            new File(playlist.get(player.getCurrentWindowIndex()).path));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    ErrorReporter.report(e, this, R.string.some_error, this);
                }
                return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        if (Util.SDK_INT <= 23 || player == null) {
            setupPlayer();
        }
        // Runs after returning from the overlay settings. Below API 23 the condition is false, and
        // the message is shown.
        if (overlayPermissionPending) {
            overlayPermissionPending = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                startFloatingService();
            } else {
                Toast.makeText(this, "not granted", Toast.LENGTH_SHORT).show();
            }
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player is built as soon as the activity is visible, and onStop releases
        // it again.
        if (Util.SDK_INT > 23) {
            setupPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    this.touchDownTime = Calendar.getInstance().getTimeInMillis();
                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    touchStartX = x;
                    touchStartY = y;
                    volumeGesture = false;
                    brightnessGesture = false;
                    // Both checks reduce to x > screenWidth / 2 with integer division. With a
                    // width of 1080, x 540.0 counts as the left side and 540.5 as the right.
                    if (event.getX() >= screenWidth / 2 && event.getX() > screenWidth / 2) {
                        isLeftSide = false;
                        isRightSide = true;
                    } else {
                        isLeftSide = true;
                        isRightSide = false;
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    this.touchUpX = event.getX();
                    this.touchUpY = event.getY();

                    float deltaX = this.touchDownX - this.touchUpX;
                    float deltaY = this.touchDownY - this.touchUpY;
                    long touchUpTime = Calendar.getInstance().getTimeInMillis();
                    long timediff = touchUpTime - this.touchDownTime;

                    brightnessLayout.setVisibility(View.GONE);
                    brightnessCenterLayout.setVisibility(View.GONE);
                    volumeCenterLayout.setVisibility(View.GONE);
                    volumeLayout.setVisibility(View.GONE);
                    // A movement that is more vertical than horizontal, or equal, can only be a
                    // tap; a tap must also be shorter than 150 ms.
                    if (Math.abs(deltaX) <= Math.abs(deltaY)) {
                        if (timediff < 150) {
                            // Both branches toggle the controls the same way. A second tap within
                            // 2 seconds first clears pending auto-hide callbacks, so an earlier
                            // hide cannot close controls that were just shown.
                            if (SystemClock.elapsedRealtime() - lastTapTime < 2000) {
                                // Tapped again within 2 seconds: cancel any pending hide before toggling
                                if (controlsHandler != null) {
                                    controlsHandler.removeCallbacksAndMessages(null);
                                }
                                // Visible controls are hidden. Hidden ones are shown only when not
                                // locked, the orientation button only outside automatic rotation,
                                // and a ControlsHideRunnable is queued for 4000 ms later.
                                if (areControlsVisible()) {
                                    controlsLayout.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    orientationButton.setVisibility(View.GONE);
                                } else if (!controlsLocked) {
                                    controlsLayout.setVisibility(View.VISIBLE);
                                    topLayout.setVisibility(View.VISIBLE);
                                    if (!this.autoRotate) {
                                        orientationButton.setVisibility(View.VISIBLE);
                                    }
                                    // Auto-hide controls after 4 seconds
                                    try {
                                        controlsHandler.postDelayed(new ControlsHideRunnable(this), 4000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (areControlsVisible()) {
                                    controlsLayout.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    orientationButton.setVisibility(View.GONE);
                                } else if (!controlsLocked) {
                                    controlsLayout.setVisibility(View.VISIBLE);
                                    topLayout.setVisibility(View.VISIBLE);
                                    if (!this.autoRotate) {
                                        orientationButton.setVisibility(View.VISIBLE);
                                    }
                                    // Auto-hide controls after 4 seconds
                                    try {
                                        controlsHandler.postDelayed(new ControlsHideRunnable(this), 4000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Updated after every short tap, hidden or shown, so the 2-second
                            // window starts from the latest tap.
                            lastTapTime = SystemClock.elapsedRealtime();
                        }
                    } else {
                        // Horizontal swipes longer than 160 px seek by 10 seconds. deltaX is down
                        // minus up, so a positive value means the finger moved left and the video
                        // rewinds.
                        if (Math.abs(deltaX) > 160) {
                            if (deltaX > 0) {
                                // Swipe to the left: rewind 10 seconds
                                try {
                                    if (player != null) {
                                        long currentPosition = (int) player.getCurrentPosition();
                                        // Example: at 25000 ms the seek goes to 15000 ms; at 8000
                                        // ms the result is -2000, so no seek happens.
                                        currentPosition -= 10000;
                                        if (currentPosition >= 0) {
                                            player.seekTo(currentPosition);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Swipe to the right: forward 10 seconds
                                try {
                                    if (player != null) {
                                        long currentPosition = (int) player.getCurrentPosition();
                                        currentPosition += 10000;
                                        // The forward seek happens only when it stays within
                                        // getDuration; at 55000 ms of a 60000 ms video no seek
                                        // happens.
                                        if ((currentPosition <= player.getDuration())) {
                                            player.seekTo(currentPosition);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE: {

                    // touchStart and touchDown hold the same point, so these offsets and
                    // deltaX/deltaY measure the same movement; the long pair is rounded up.
                    this.touchDeltaX = (long) Math.ceil(event.getX() - this.touchDownX);
                    this.touchDeltaY = (long) Math.ceil(event.getY() - this.touchDownY);
                    float deltaY = y - touchStartY;
                    float deltaX = x - touchStartX;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    // A gesture is chosen only once per touch, while the finger is still within 80
                    // px of the start in both axes and moving mostly vertically. Left half means
                    // brightness, right half means volume.
                    if (!volumeGesture && !brightnessGesture && absDeltaX <= 80 && absDeltaY <= 80) {
                        if (Math.abs(touchDeltaY) > Math.abs(touchDeltaX)) {
                            if (isLeftSide) {
                                brightnessGesture = true;
                                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                                // A negative window value means the window follows the system
                                // setting, so the 0..255 system value is read; otherwise the
                                // window's 0..1 value is scaled to 0..255.
                                if (layoutParams.screenBrightness < 0) {
                                    try {
                                        brightnessLevel = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    brightnessLevel = layoutParams.screenBrightness * 255;
                                }
                            } else if (isRightSide) {
                                volumeGesture = true;
                                volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                    if (brightnessGesture) {
                        // Dragging up gives a negative deltaY and a positive increment; a third of
                        // the screen height spans 255 steps. Example: height 1920, deltaY -320
                        // gives 244800 / 1920 = 127.5, truncated to 127.
                        int brightnessIncrement = -(int) (deltaY * 255 * 3 / screenHeight);
                        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                        // The new level is kept inside the window's range. Example: level 100 plus
                        // 127 gives 227 / 255, about 0.89. Values at or above 1 become full
                        // brightness and values at or below 0 become 0.01.
                        if (((brightnessLevel + brightnessIncrement) / 255) >= 1) {
                            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                        } else if (((brightnessLevel + brightnessIncrement) / 255) <= 0) {
                            layoutParams.screenBrightness = 0.01f;
                        } else {
                            layoutParams.screenBrightness = (brightnessLevel + brightnessIncrement) / 255;
                        }
                        prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                        prefs.editor = prefs.sharedPreferences.edit();
                        // Saved on every move as "increment//level", the form restoreBrightness
                        // splits on startup.
                        prefs.editor.putString("last_bright", String.valueOf(brightnessIncrement) + "//" + String.valueOf(brightnessLevel));
                        prefs.editor.apply();
                        brightnessLayout.setVisibility(View.VISIBLE);
                        brightnessCenterLayout.setVisibility(View.VISIBLE);
                        getWindow().setAttributes(layoutParams);
                        // The shown percentage uses the same drag scale in percent. Example: level
                        // 100 gives 39.2, plus 320 * 300 / 1920 = 50, so 89, then clamped to
                        // 1..100.
                        int percentage = (int) ((brightnessLevel * 100 / 255) + (-deltaY * 3 * 100 / screenHeight));
                        if (percentage > 100) {
                            percentage = 100;
                        } else if (percentage < 1) {
                            percentage = 1;
                        }
                        brightnessProgress.setProgress(percentage);
                        brightnessPercText.setText(MessageFormat.format(" {0}", percentage));
                    }
                    if (volumeGesture) {
                        volumeCenterLayout.setVisibility(View.VISIBLE);
                        // The stream volume changes by the drag scaled to maxVolume over a third
                        // of the height. Example: max 15, deltaY -320 gives 7.5, truncated to 7,
                        // so a start volume of 5 is set to 12.
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int volumeChange = (int) (-deltaY * maxVolume * 3 / screenHeight);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel + volumeChange, 0);
                        // The percentage uses integer division first: 5 * 100 / 15 = 33, plus 50
                        // from the drag gives 83, clamped to 0..100.
                        int currentVolumePercentage = (volumeLevel * 100) / maxVolume;
                        int adjustedVolumePercentage = (int) (currentVolumePercentage + (-deltaY * 3 * 100 / screenHeight));
                        volumeLayout.setVisibility(View.VISIBLE);
                        if (adjustedVolumePercentage > 100) {
                            adjustedVolumePercentage = 100;
                        } else if (adjustedVolumePercentage < 0) {
                            adjustedVolumePercentage = 0;
                        }
                        // At 0 percent the mute icon replaces the volume icon and the number is
                        // hidden.
                        if (adjustedVolumePercentage < 1) {
                            volumeIcon.setImageResource(R.drawable.ic_volume_mute);
                            volumeText.setVisibility(View.GONE);
                        } else if (adjustedVolumePercentage >= 1) {
                            volumeIcon.setImageResource(R.drawable.ic_volume);
                            volumeText.setVisibility(View.VISIBLE);
                        }
                        // The player's own volume follows the percentage as well, 83 becoming
                        // 0.83, on top of the stream volume set above.
                        player.setVolume(adjustedVolumePercentage / 100f);
                        volumeText.setText(MessageFormat.format(" {0}", adjustedVolumePercentage));
                        volumeProgress.setProgress(adjustedVolumePercentage);
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
        return true;
    }

    /**
     * This and the following static setters assign the field and return the assigned value, so
     * callers can use the result in an expression.
     */
    public static int setScaleMode(HDMXPlayerPlayer player, int scaleMode) {
        player.scaleMode = scaleMode;
        return scaleMode;
    }

    public static void callApplyScaleMode(HDMXPlayerPlayer player, int scaleMode) {
        player.applyScaleMode(scaleMode);
    }

    public static int setSavedOrientation(HDMXPlayerPlayer player, int savedOrientation) {
        player.savedOrientation = savedOrientation;
        return savedOrientation;
    }

    public static int setCurrentIndex(HDMXPlayerPlayer player, int currentIndex) {
        player.currentIndex = currentIndex;
        return currentIndex;
    }

    public static int setVideoIndex(HDMXPlayerPlayer player, int videoIndex) {
        player.videoIndex = videoIndex;
        return videoIndex;
    }

    public static int setAudioSessionId(HDMXPlayerPlayer player, int audioSessionId) {
        player.audioSessionId = audioSessionId;
        return audioSessionId;
    }

    public static int setWatchedPercent(HDMXPlayerPlayer player, int watchedPercent) {
        player.watchedPercent = watchedPercent;
        return watchedPercent;
    }

    /**
     * Works only from the second item on. It saves the current position, marks pendingNext so a
     * later resume reads the repository position, seeks to the start of the previous window
     * paused, and lets loadSavedPosition decide where to start.
     */
    public final void playPrevious() {
        try {
            if (player != null && playlistIndex > 0) {
                savePlaybackPosition();
                pendingNext = true;
                player.seekTo(playlistIndex - 1, C.TIME_UNSET);
                player.setPlayWhenReady(false);
                playlistIndex--;
                loadSavedPosition();
                if (fromUri) {
                    // The title is the file name without its extension, so "clip.mp4" shows as
                    // "clip"; a name without a dot leaves the old title.
                    File file = new File(videoUrl);
                    String fileName = file.getName();
                    int dotIndex = fileName.lastIndexOf('.');
                    if (dotIndex != -1) {
                        titleText.setText(fileName.substring(0, dotIndex));
                    }
                } else if (isPrivateList) {
                    File pFile = new File(playlist.get(player.getCurrentWindowIndex()).path);
                    // Private-list names lose their first character before the extension is cut.
                    String pName = pFile.getName().substring(1);
                    int pIndex = pName.lastIndexOf('.');
                    if (pIndex != -1) {
                        titleText.setText(pName.substring(0, pIndex));
                    }
                } else {
                    File file = new File(playlist.get(player.getCurrentWindowIndex()).path);
                    String fileName = file.getName();
                    int dotIndex = fileName.lastIndexOf('.');
                    if (dotIndex != -1) {
                        titleText.setText(fileName.substring(0, dotIndex));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the visible button and starts playback only when the player exists and is not already
     * playing.
     */
    public final void showPauseButton() {
        try {
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            if (player != null && !player.isPlaying()) {
                player.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onPause, onStop and onDestroy; only the first call after a build does anything,
     * because player is set to null.
     */
    public final void releasePlayer() {
        if (player != null) {
            // Play state, window index and position are kept so setupPlayer can reopen at the same
            // spot. -1 in startWindowIndex means there is nothing to restore.
            wasPlaying = player.isPlaying();
            startWindowIndex = player.getCurrentWindowIndex();
            Timeline timeline = player.getCurrentTimeline();
            boolean isSeekable = false;
            if (!timeline.isEmpty()) {
                isSeekable = timeline.getWindow(player.getCurrentWindowIndex(), new Timeline.Window()).isSeekable;
            }
            // The position is kept only for a seekable window. Otherwise C.TIME_UNSET is
            // stored, the no-position marker used throughout this class.
            startPosition = isSeekable ? Math.max(0L, player.getCurrentPosition())
                    : C.TIME_UNSET;
            player.release();
            player = null;
        }
    }

    /**
     * Only for lists of two or more. Entries with viewType 2 or 3 are removed, and the index steps
     * back after each removal so the entry that moves into the slot is checked too. Example:
     * viewTypes [1, 2, 3, 1] end as [1, 1].
     */
    public final void removeAdRows() {
        try {
            if (playlist != null && playlist.size() > 1) {
                for (int pIndex = 0; pIndex < playlist.size(); pIndex++) {
                    if ((playlist.get(pIndex)).viewType == 2) {
                        playlist.remove(pIndex--);
                    } else if ((playlist.get(pIndex)).viewType == 3) {
                        playlist.remove(pIndex--);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Some error occurs remove", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks the position source in a fixed order: the "video_current" preference on a restored
     * launch, then the repository entry for next/previous, popup and URI launches, and otherwise
     * the position stored in the playlist item. The one-shot flags are cleared as they are used.
     */
    public final void resumePlayback() {
        try {
            resumedByUser = true;
            if (shouldRestore) {
                shouldRestore = false;
                int index = playlistIndex;
                prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                long pos = prefs.sharedPreferences.getLong("video_current", 0L);
                seekAndPlay(index, pos);
            } else if (pendingNext) {
                pendingNext = false;
                seekAndPlay(playlistIndex, getSavedPosition());
            } else if (fromPopUp) {
                fromPopUp = false;
                seekAndPlay(playlistIndex, getSavedPosition());
            } else if (fromUri) {
                seekAndPlay(playlistIndex, getSavedPosition());
            } else if (playlist != null && !playlist.isEmpty()) {
                long pos = playlist.get(playlistIndex).position;
                seekAndPlay(playlistIndex, pos);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, this, R.string.some_error, this);
        }
    }

    /**
     * Hides the player root until a start position is chosen; seekAndPlay, the start-mode branch
     * and the dismiss callback make it visible again. The path comes from videoUrl in URI mode or
     * from the playlist item at playlistIndex.
     */
    public final void loadSavedPosition() {
        try {
            rootLayout.setVisibility(View.INVISIBLE);
            String path = null;
            historyVideos = videoRepository.getVideos();
            if (fromUri) {
                resumeVideoId = findVideoId(historyVideos, videoUrl);
                path = videoUrl;
            } else if (playlist != null && !playlist.isEmpty()) {
                path = playlist.get(playlistIndex).path;
                resumeVideoId = findVideoId(historyVideos, path);
            }
            // findVideoId returns 0 when no stored path matches. So 0 means no history, and
            // playback starts from the beginning.
            if (resumeVideoId != 0) {
                resumeDuration = videoRepository.getVideo(resumeVideoId).duration;
            } else {
                resumeDuration = 0;
            }
            // Only a stored duration of 1..99 leads to the resume choice; 0 or 100 and above start
            // from the beginning without asking. The stored duration is the watchedPercent value
            // written by saveProgress.
            if (resumeDuration > 0 && resumeDuration < 100) {
                // The resume mode is compared without case, so "start", "resume" and "Ask" match
                // in any letter case.
                if (prefs.getResumeMode().equalsIgnoreCase("start")) {
                    if (this.player != null) {
                        this.player.seekTo(playlistIndex, C.TIME_UNSET);
                        this.player.setPlayWhenReady(true);
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                } else if (prefs.getResumeMode().equalsIgnoreCase("resume")) {
                    resumePlayback();
                } else if (prefs.getResumeMode().equalsIgnoreCase("Ask")) {
                    showResumeDialog(path);
                }
            } else {
                // No history or a finished video starts the window from its default position and
                // plays.
                player.seekTo(playlistIndex, C.TIME_UNSET);
                player.setPlayWhenReady(true);
                rootLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, this, R.string.some_error, this);
        }
    }

    /**
     * True only when all three views are visible; with "automatic" the orientation button is always
     * hidden and is not counted. If any other one is hidden, a tap shows the controls instead of
     * hiding them.
     */
    public final boolean areControlsVisible() {
        return (controlsLayout.getVisibility() == View.VISIBLE) &&
                (topLayout.getVisibility() == View.VISIBLE) &&
                (autoRotate || orientationButton.getVisibility() == View.VISIBLE);
    }

    /**
     * Writes the current position and watchedPercent for the current item, keyed by path. A URI launch
     * uses videoUrl and clears fromUri. Otherwise the item at currentIndex is used, and only when
     * a player and a non-empty playlist exist.
     */
    public final void savePlaybackPosition() {
        try {
            savedVideos = videoRepository.getVideos();
            VideoItem2 video = new VideoItem2();
            if (fromUri) {
                fromUri = false;
                for (VideoItem2 item2 : savedVideos) {
                    if (item2.path != null) {
                        if (item2.path.equals(videoUrl)) {
                            video.path = videoUrl;
                            video.position = player.getCurrentPosition();
                            video.id = item2.id;
                            video.duration = watchedPercent;
                            break;
                        }
                    }
                }
                // The repository entry for the path gets the current position in milliseconds and
                // watchedPercent, which loadSavedPosition later reads as the stored duration.
                videoRepository.saveProgress(videoUrl, player.getCurrentPosition(), watchedPercent);
            } else {
                if (player != null) {
                    if (playlist != null && !playlist.isEmpty()) {
                        for (VideoItem2 item2 : savedVideos) {
                            if (item2.path != null) {
                                if (item2.path.equals(playlist.get(currentIndex).path)) {
                                    video.path = playlist.get(currentIndex).path;
                                    video.position = player.getCurrentPosition();
                                    video.id = item2.id;
                                    video.duration = watchedPercent;
                                    break;
                                }
                            }
                        }
                        videoRepository.saveProgress(playlist.get(currentIndex).path, player.getCurrentPosition(), watchedPercent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * Reads the repository entry at resumeVideoId, which loadSavedPosition sets.
     */
    public final long getSavedPosition() {
        return videoRepository.getVideo(resumeVideoId).position;
    }

    /**
     * Mirror of playPrevious for the following item. It does nothing on the last item; for a list
     * of 3, index 2 is the last.
     */
    public final void playNext() {
        try {
            if (playlist != null && player != null && playlistIndex < playlist.size() - 1) {
                savePlaybackPosition();
                pendingNext = true;
                player.seekTo(playlistIndex + 1, C.TIME_UNSET);
                player.setPlayWhenReady(false);
                playlistIndex++;
                loadSavedPosition();
                if (fromUri) {
                    File file = new File(videoUrl);
                    String fileName = file.getName();
                    int dotIndex = fileName.lastIndexOf('.');
                    if (dotIndex != -1) {
                        titleText.setText(fileName.substring(0, dotIndex));
                    }
                } else if (isPrivateList) {
                    File file = new File(playlist.get(player.getCurrentWindowIndex()).path);
                    String fileName = file.getName().substring(1);
                    int dotIndex = fileName.lastIndexOf('.');
                    if (dotIndex != -1) {
                        titleText.setText(fileName.substring(0, dotIndex));
                    }
                } else {
                    File file = new File(playlist.get(player.getCurrentWindowIndex()).path);
                    String fileName = file.getName();
                    int dotIndex = fileName.lastIndexOf('.');
                    if (dotIndex != -1) {
                        titleText.setText(fileName.substring(0, dotIndex));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current configuration orientation for getOrientationState; it does not request
     * any orientation.
     */
    public final void updateOrientation() {
        try {
            this.orientationState = getResources().getConfiguration().orientation;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "screen" preference, "landscape" when unset. "automatic" sets autoRotate, which
     * hides the orientation button. "landscape" requests savedOrientation only when it is the
     * portrait or landscape constant; any other value leaves the orientation alone.
     */
    public final void applyScreenMode() {
        try {
            prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
            screen = prefs.sharedPreferences.getString("screen", "landscape");
            if (screen.equalsIgnoreCase("automatic")) {
                this.autoRotate = true;
            } else if (screen.equalsIgnoreCase("landscape")) {
                if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    try {
                        Log.d(TAG, "getOrientationFromShared: por" + savedOrientation);
                        setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    try {
                        Log.d(TAG, "getOrientationFromShared: " + savedOrientation);
                        setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The width comes from Display.getSize and the height from the resource display metrics;
     * onTouch uses both to split the screen and scale drags.
     */
    public final void initDisplay() {
        try {
            this.display = this.getWindowManager().getDefaultDisplay();
            this.screenSize = new Point();
            display.getSize(screenSize);
            screenWidth = screenSize.x;
            try {
                screenHeight = getResources().getDisplayMetrics().heightPixels;
                getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the launch mode. A video view intent gives a file path through RateDialogManager, and a
     * "FROM" extra selects videoList, popUp, main_search or private_list. An intent without extras
     * restores the list, index and position saved in preferences.
     */
    public final void readIntentExtras() {
        try {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            final String type = intent.getType();
            final Uri data = intent.getData();
            // A view intent with a non-video type sets nothing, so the playlist from initState
            // stays empty and setupPlayer builds no player.
            if (Intent.ACTION_VIEW.equals(action) && type != null) {
                if (Intent.ACTION_VIEW.equals(action) && type.startsWith("video/")) {
                    videoPath = RateDialogManager.getFilePath(this, data);
                    // fromUri is set only when the path lookup returned a value, so a failed
                    // lookup leaves the activity without a source.
                    if (videoPath != null) {
                        this.fromUri = true;
                        this.videoUrl = videoPath;
                    }
                }
            } else if (getIntent().getExtras() != null) {
                final String param = getIntent().getStringExtra("FROM");
                if (param != null && param.equalsIgnoreCase("videoList")) {
                    this.isPrivateList = false;
                    playlistIndex = getIntent().getIntExtra("video_position", 0);
                    playlist = getIntent().getParcelableArrayListExtra("video_list");
                    this.currentIndex = playlistIndex;
                } else if (param != null && param.equalsIgnoreCase("popUp")) {
                    this.fromPopUp = true;
                    this.isPrivateList = false;
                    // The popup list is the one setupPlayer last saved with saveVideoList, and the
                    // index comes from the service extra.
                    playlist = prefs.loadVideoList();
                    playlistIndex = getIntent().getIntExtra("video_position_service", 0);

                } else if (param != null && param.equalsIgnoreCase("main_search")) {
                    this.fromUri = true;
                    this.isPrivateList = false;
                    this.videoUrl = getIntent().getStringExtra("video_url_search");

                } else if (param != null && param.equalsIgnoreCase("private_list")) {
                    this.isPrivateList = true;
                    playlistIndex = getIntent().getIntExtra("video_position_private", 0);
                    playlist = getIntent().getParcelableArrayListExtra("video_list_private");
                    this.currentIndex = playlistIndex;
                } else {
                    AppUtils.showToast(this, getString(R.string.some_error));
                }
            } else {
                // Without extras the previous session is restored; shouldRestore makes
                // resumePlayback and the dismiss callback use savedPosition.
                this.shouldRestore = true;
                prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                playlistIndex = prefs.sharedPreferences.getInt("video_position", 0);
                playlist = prefs.loadVideoList();
                prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
                this.savedPosition = prefs.sharedPreferences.getLong("video_current", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * The label hide runs 1000 ms later on a new Handler for the calling thread's looper.
     */
    public final void scheduleScaleHide() {
        try {
            new Handler().postDelayed(new ScaleHideTask(this), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each listener gets this activity and works through its static accessors; touches on the
     * player view go to onTouch.
     */
    public final void bindClickListeners() {
        try {
            this.playButton.setOnClickListener(new PlayButtonListener(this));
            this.prevButton.setOnClickListener(new PrevButtonListener(this));
            this.pauseButton.setOnClickListener(new PauseButtonListener(this));
            this.nextButton.setOnClickListener(new NextButtonListener(this));
            this.fullscreenButton.setOnClickListener(new FullscreenButtonListener(this));
            this.orientationButton.setOnClickListener(new OrientationButtonListener(this));
            this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
            this.playerView.setOnTouchListener(this);
            this.lockButton.setOnClickListener(new LockButtonListener(this));
            this.unlockButton.setOnClickListener(new UnlockButtonListener(this));
            this.moreButton.setOnClickListener(new MoreButtonListener(this));
            this.backButton.setOnClickListener(new BackButtonListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * prefs, the repository and both handlers must exist before onCreate uses them; the list
     * starts empty so setupPlayer can check isEmpty.
     */
    public final void initState() {
        try {
            this.prefs = new PlayerPrefs(this);
            this.playlist = new ArrayList<>();
            this.videoRepository = new StorageVideoScanner(this);
            savedVideos = new ArrayList<>();
            getWindow();
            this.uiHandler = new Handler();
            this.controlsHandler = new Handler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new player each time. URI mode plays one source; list mode prunes the list, saves
     * it and joins one source per item. A kept window and position from releasePlayer are applied
     * before prepare; otherwise loadSavedPosition chooses the start.
     */
    public final void setupPlayer() {
        try {
            if (this.fromUri) {
                // createPlayerDependencies must run first, because createMediaSource reads
                // dataSourceFactory and the player builder takes trackSelector.
                createPlayerDependencies();

                if (videoUrl != null) {
                    prepareVideoSize(this.videoUrl);
                    Uri uri = Uri.parse(videoUrl);
                    MediaSource mediaSource = createMediaSource(uri);
                    player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
                    playerView.setPlayer(player);
                    VideoItem2 item2 = new VideoItem2();
                    item2.path = this.videoUrl;
                    // A URI launch becomes a one-item playlist and is saved to prefs. A later
                    // launch without extras restores from there. A return from the background
                    // goes on at the window and position that releasePlayer kept.
                    playlist.clear();
                    playlist.add(item2);
                    prefs.saveVideoList(playlist);
                    if (startWindowIndex != -1) {
                        player.seekTo(startWindowIndex, startPosition);
                        player.prepare(mediaSource, false, false);
                        player.setPlayWhenReady(wasPlaying);
                    } else {
                        // With resetPosition true the player starts at the default position;
                        // loadSavedPosition then seeks where needed.
                        player.prepare(mediaSource, true, false);
                        loadSavedPosition();
                    }
                    verifyPlayerListeners();
                }
            } else if (playlist != null && !playlist.isEmpty()) {
                removeAdRows();
                createPlayerDependencies();
                // Sources are built after removeAdRows has pruned the list, so the array
                // size and window indices follow the pruned playlist.
                MediaSource[] mediaSources = new MediaSource[playlist.size()];
                prefs.saveVideoList(playlist);
                // Only the item at playlistIndex is probed for its size, on the calling thread
                // before the player is built.
                prepareVideoSize(playlist.get(playlistIndex).path);
                for (int i = 0; i < playlist.size(); i++) {
                    mediaSources[i] = createMediaSource(Uri.parse((playlist.get(i)).path));
                }
                // One item is used directly; two or more are joined so window i plays playlist
                // item i. Example: 3 items give windows 0, 1 and 2.
                MediaSource mediaSource = (mediaSources.length == 1) ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
                player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
                playerView.setPlayer(player);
                boolean haveStartPosition = (startWindowIndex != -1);
                if (haveStartPosition) {
                    player.seekTo(startWindowIndex, startPosition);
                    player.prepare(mediaSource, false, false);
                    player.setPlayWhenReady(wasPlaying);
                    verifyPlayerListeners();
                } else {
                    player.prepare(mediaSource, false, false);
                    loadSavedPosition();
                    verifyPlayerListeners();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * New instances on every setup, because the previous player was released with its selector.
     * The factory handles local files and content URIs as well as network URLs.
     */
    public final void createPlayerDependencies() {
        this.trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
        this.dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "SongShakes"));
    }

    /**
     * Sets the title from the current item and attaches the state and analytics listeners.
     * setupPlayer calls it once for each new player.
     */
    public final void verifyPlayerListeners() {
        try {
            if (this.player != null) {
                if (this.fromUri) {
                    File file = new File(videoUrl);
                    String fileName = file.getName();
                    int dotIndex = fileName.lastIndexOf('.');
                    if (dotIndex != -1) {
                        titleText.setText(fileName.substring(0, dotIndex));
                    }
                } else if (this.isPrivateList) {
                    File pFile = new File(playlist.get(player.getCurrentWindowIndex()).path);
                    String pName = pFile.getName().substring(1);
                    int pIndex = pName.lastIndexOf('.');
                    if (pIndex != -1) {
                        titleText.setText(pName.substring(0, pIndex));
                    }
                } else {
                    File file = new File(playlist.get(player.getCurrentWindowIndex()).path);
                    String fileName = file.getName();
                    int dotIndex = fileName.lastIndexOf('.');
                    if (dotIndex != -1) {
                        titleText.setText(fileName.substring(0, dotIndex));
                    }
                }
                this.player.addListener(new PlaybackStateListener(this));
                this.player.addAnalyticsListener(new PlayerEventListener(this));
            }
        } catch (Exception e) {
            ErrorReporter.report(e, this, R.string.some_error, this);
        }
    }

    /**
     * Passes the current item's path, position in milliseconds and window index to the popup
     * service, then finishes this activity, which releases the player.
     */
    public final void startFloatingService() {
        try {
            Intent intent = new Intent(HDMXPlayerPlayer.this, HDMXPlayerFloatingService.class);
            intent.putExtra("video_url", playlist.get(player.getCurrentWindowIndex()).path);
            intent.putExtra("video_duration", player.getCurrentPosition());
            intent.putExtra("v_position", player.getCurrentWindowIndex());
            startService(intent);
            finish();

        } catch (Exception e) {
            ErrorReporter.report(e, this, R.string.some_error, this);
        }
    }

    /**
     * Swaps the visible button, and pauses and clears every pending uiHandler callback only when
     * the player is playing.
     */
    public final void showPlayButton() {
        try {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            if (player != null) {
                if (player.isPlaying()) {
                    player.setPlayWhenReady(false);
                    if (uiHandler != null) {
                        uiHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playNextPlaceholderUnused() {
    }

    public static boolean setControlsLocked(HDMXPlayerPlayer player, boolean controlsLocked) {
        player.controlsLocked = controlsLocked;
        return controlsLocked;
    }

    public static boolean setPlayerReady(HDMXPlayerPlayer player, boolean playerReady) {
        player.playerReady = playerReady;
        return playerReady;
    }

    /**
     * Returns the id of the first entry whose path equals the given one, or 0 when none matches.
     * Example: entries with ids 4 and 9, the second matching, give 9.
     */
    public int findVideoId(ArrayList<VideoItem2> videos, String path) {
        for (VideoItem2 v : videos) {
            if (v.path.equals(path)) {
                return v.id;
            }
        }
        return 0;
    }

    /**
     * Clears both choice flags before showing, so the dismiss callback can tell whether a button
     * was used. The title is the file name without extension; private-list names lose their first
     * character first, so ".clip.mp4" becomes "clip".
     */
    public final void showResumeDialog(String path) {
        Bundle args = new Bundle();
        resumedByUser = false;
        startChosen = false;
        try {
            String name;
            if (this.isPrivateList) {
                File f = new File(path);
                name = f.getName().substring(1);
            } else {
                File f = new File(path);
                name = f.getName();
            }
            String title = name.lastIndexOf('.') != -1 ? name.substring(0, name.lastIndexOf('.')) : name;
            args.putString("video_title", title);
            FragmentManager manager = getSupportFragmentManager();
            ResumeDialogFragment resumeDialog = new ResumeDialogFragment();
            resumeDialog.setArguments(args);
            resumeDialog.show(manager, "dialog_resume");
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some error occurs");
        }
    }

    /**
     * Splits the saved "increment//level" text and applies the same formula and limits as the
     * brightness gesture. Example: "127//100.0" gives 227 / 255, about 0.89. Text not in two parts
     * changes nothing.
     */
    public final void restoreBrightness(String value) {
        try {
            String[] stringsArray = value.split(Pattern.quote("//"));
            if (stringsArray.length == 2) {
                float brightness = Float.valueOf(stringsArray[1]);
                int savedIncrement = Integer.valueOf(stringsArray[0]);
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                if ((brightness + savedIncrement) / 255 >= 1) {
                    layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                } else if ((brightness + savedIncrement) / 255 <= 0) {
                    layoutParams.screenBrightness = 0.01f;
                } else {
                    layoutParams.screenBrightness = (brightness + savedIncrement) / 255;
                }
                getWindow().setAttributes(layoutParams);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AppUtils.showToast(this, "some error occurs");
        }
    }

    @Override
    public void onResumeDialogDismissed(String tag) {
        try {
            if (!resumedByUser && !startChosen) {
                if (shouldRestore) {
                    shouldRestore = false;
                    if (player != null) {
                        player.seekTo(playlistIndex, savedPosition);
                        player.setPlayWhenReady(true);
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (player != null) {
                        player.seekTo(playlistIndex, C.TIME_UNSET);
                        player.setPlayWhenReady(true);
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * Probes the URL with a synchronous android.media.MediaPlayer prepare on the calling thread
     * before the real player is built. Any failure is ignored so setup continues, and the size
     * listener is attached only after prepare. A failed probe is released here, a prepared one by
     * the size listener once it has the size.
     */
    public void prepareVideoSize(String url) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        } catch (Exception ignored) {
            mediaPlayer.release();
        }
    }

    public final void findViews() {
        playerView = findViewById(R.id.exo_player_view);
        nextButton = findViewById(R.id.imb_next);
        pauseButton = findViewById(R.id.imb_pause);
        playButton = findViewById(R.id.imb_play);
        prevButton = findViewById(R.id.imb_prev);
        fullscreenButton = findViewById(R.id.imb_full);
        durationText = findViewById(R.id.tv_exo_duration);
        positionText = findViewById(R.id.tv_exo_position);
        this.seekBar = findViewById(R.id.exo_progress_seek);
        orientationButton = findViewById(R.id.imb_orientation);
        controlsLayout = findViewById(R.id.lv_player_control);
        brightnessLayout = findViewById(R.id.brightness_slider_container);
        brightnessProgress = findViewById(R.id.brightness_slider);
        brightnessCenterLayout = findViewById(R.id.brightness_center_text);
        brightnessPercText = findViewById(R.id.brigtness_perc_center_text);
        lockButton = findViewById(R.id.btn_lock);
        unlockButton = findViewById(R.id.btn_unlock);
        topLayout = findViewById(R.id.lv_top);
        titleText = findViewById(R.id.tv_title);
        volumeLayout = findViewById(R.id.lv_volume_container);
        volumeProgress = findViewById(R.id.pb_volume);
        volumeIcon = findViewById(R.id.img_volumeCenter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeCenterLayout = findViewById(R.id.lv_containerCenter_volume);
        volumeText = findViewById(R.id.tv_vol_centerText);
        moreButton = findViewById(R.id.img_more_player);
        backButton = findViewById(R.id.img_player_back);
        loadingProgress = findViewById(R.id.pr_player);
        scaleText = findViewById(R.id.tv_player_screenScale);
        rootLayout = findViewById(R.id.rl_player_root);
    }

    /**
     * Each mode sets the view's resize mode, shows its label and schedules the label hide after
     * one second. Mode 3 also asks the player to scale the video to fit.
     */
    public final void applyScaleMode(int scaleMode) {
        if (scaleMode == 1) {
            try {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                scaleText.setVisibility(View.VISIBLE);
                scaleText.setText(R.string.scale_fill);
                scheduleScaleHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (scaleMode == 2) {
            try {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                scaleText.setVisibility(View.VISIBLE);
                scaleText.setText(R.string.scale_crop);
                scheduleScaleHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (scaleMode == 3) {
            try {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                this.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                scaleText.setVisibility(View.VISIBLE);
                scaleText.setText(R.string.scale_stretch);
                scheduleScaleHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (scaleMode == 4) {
            try {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                scaleText.setVisibility(View.VISIBLE);
                scaleText.setText(R.string.scale_FIT);
                scheduleScaleHide();
                // Modes 4 and above, and 0, reset scaleMode to 0 so the next choice starts from
                // the first mode again.
                this.scaleMode = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                scaleText.setVisibility(View.VISIBLE);
                scaleText.setText(R.string.scale_FIT);
                scheduleScaleHide();
                this.scaleMode = 0;
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this, "Some Error Occurs");
            }
        }

    }

    /**
     * dataSourceFactory must already be set by createPlayerDependencies.
     */
    public final MediaSource createMediaSource(Uri uri) {
        // A progressive source reads a single file or stream, with the default extractors
        // detecting the container and the default policy handling load errors.
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(loadErrorPolicy).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; the hour part appears only when above
     * 0, and minutes are not padded. Example: 3723000 ms gives hour 1, minute 2 and second 3, with
     * seconds below 10 prefixed by "0" through ErrorReporter.concat.
     */
    public String formatTime(long milliseconds) {
        long hour = milliseconds / (1000 * 60 * 60);
        long minute = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) (((milliseconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        return (hour > 0 ? hour + ":" : "") + minute + ":" + (second < 10 ? ErrorReporter.concat("0", second) : ErrorReporter.concat("", second));
    }

    /**
     * Both values are cut to whole seconds before dividing, and the result is truncated. Example:
     * duration 600500 ms and position 150900 ms give 150 / 600 * 100 = 25.
     */
    public int computePercent(long duration, long position) {
        Double percentage = 0.0;
        long durationSeconds = (int) (duration / 1000);
        long positionSeconds = (int) (position / 1000);
        percentage = (Double.valueOf(positionSeconds) / Double.valueOf(durationSeconds)) * 100;
        return percentage.intValue();
    }

    /**
     * Requires a built player. It also shows the player root hidden by loadSavedPosition.
     */
    public final void seekAndPlay(int index, long pos) {
        player.seekTo(index, pos);
        player.setPlayWhenReady(true);
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the given flag unchanged and does not touch the activity.
     */
    public static boolean returnFlag(HDMXPlayerPlayer player, boolean flag) {
        return flag;
    }

}
