/*
 * Robolectric tests drive the video player activity end to end: play() walks from the main screen
 * through the Movies folder list to a video row, while open() starts the player straight from an
 * intent carrying a source tag and list extras. run() advances the main clock in 100 ms steps and
 * drains the player's other loopers, so positions, auto-advance and saved progress can be checked.
 * Checks read state back through the activity's fields, the default shared preferences,
 * PlayerPrefs and the video scanner. Helpers such as title() and shown() turn that state into
 * short strings, so one assertion can compare several values.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;
import unnamed.PlayerPrefs;
import unnamed.ResumeDialogFragment;
import unnamed.StorageVideoScanner;
import unnamed.VideoItem2;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Each test gets a fresh folder, handed to LaunchTest both for the videos and for the main
     * screen, so files from one test never show up in another.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * The main screen, kept after the first play() call so later calls in the same test reopen
     * folders from the same activity instead of launching another one.
     */
    Activity main;

    /** The test video with its time scales cut tenfold, so it lasts 20 s. */
    File longVideo(String name) throws Exception {
        File file = LaunchTest.video(storage, name);
        ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        // ByteBuffer reads big-endian, which matches MP4's byte order. Only the first 2400 bytes
        // are scanned, so both header boxes must sit that early in the file. The int 16 bytes
        // after each tag is divided by 10 while the durations stay, so the 2 s clip reports 20 s.
        for (int i = 0; i < 2400; i++) {
            if (mp4.getInt(i) == 0x6d766864 || mp4.getInt(i) == 0x6d646864) { // mvhd, mdhd
                mp4.putInt(i + 16, mp4.getInt(i + 16) / 10);
            }
        }
        // The patched bytes overwrite the same file, so the scanner and the player both see the
        // longer length.
        Files.write(file.toPath(), mp4.array());
        return file;
    }

    /**
     * Returns the first attached child whose collected text contains text. Only rows already laid
     * out are searched, and the loop has no upper bound, so the text must match a laid-out row.
     */
    static View row(RecyclerView rows, String text) {
        for (int i = 0; ; i++) {
            StringBuilder texts = new StringBuilder();
            AppHost.texts(rows.getChildAt(i), texts, "");
            if (texts.toString().contains(text)) {
                return rows.getChildAt(i);
            }
        }
    }

    /** Opens the Movies folder from the main screen and taps the video row showing name. */
    HDMXPlayerPlayer play(String name) {
        if (main == null) {
            main = LaunchTest.start(storage);
        }
        // Every call goes through the folder again, so a video can be replayed from the list after
        // back finished the previous player.
        row(main.findViewById(R.id.rv_main), "Movies").performClick();
        Activity list = AppHost.follow();
        row(list.findViewById(R.id.rv_videoList), name).performClick();
        // follow() returns the activity the tap started; the cast holds because a video row opens
        // the player.
        return (HDMXPlayerPlayer) AppHost.follow();
    }

    static HDMXPlayerPlayer open(Intent intent) {
        // setup() takes the activity through create, start and resume. The idle then runs the work
        // the player posted on the main looper during startup.
        HDMXPlayerPlayer p = Robolectric.buildActivity(HDMXPlayerPlayer.class, intent).setup().get();
        AppHost.idle(0);
        return p;
    }

    static Intent player() {
        return new Intent(AppHost.app(), HDMXPlayerPlayer.class);
    }

    /** Lets time pass in 100 ms steps; after each, the player's own thread catches up. */
    static void run(long ms) {
        // A partial step still runs whole: run(350) idles at t = 0, 100, 200 and 300, so 400 ms
        // pass.
        for (long t = 0; t < ms; t += 100) {
            AppHost.idle(100);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // The main looper was just advanced by AppHost.idle, so only the other loopers are
                // drained here.
                if (looper != Looper.getMainLooper()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(AppHost.app());
    }

    static Dialog prompt(HDMXPlayerPlayer p) {
        // The fragment is looked up by its tag, and requireDialog throws if the fragment has no
        // dialog yet. Callers must therefore have let the prompt show first.
        return ((ResumeDialogFragment) p.getSupportFragmentManager().findFragmentByTag("dialog_resume")).requireDialog();
    }

    static void touch(HDMXPlayerPlayer p, int action, float x, float y) {
        // Events go straight to the activity's touch handler, with down and event times of 0, and
        // bypass view dispatch.
        p.onTouch(p.playerView, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void swipe(HDMXPlayerPlayer p, float x1, float y1, float x2, float y2) {
        // With equal start and end points this is a tap. The midpoint move gives the handler an
        // intermediate position before the end.
        touch(p, ACTION_DOWN, x1, y1);
        touch(p, ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(p, ACTION_MOVE, x2, y2);
        touch(p, ACTION_UP, x2, y2);
    }

    /** The title shown @ the playlist index playing. */
    static String title(HDMXPlayerPlayer p) {
        // For example, "b@1" means the title reads b, without extension, and the second playlist
        // entry is playing.
        return p.titleText.getText() + "@" + p.player.getCurrentWindowIndex();
    }

    static String shown(View... views) {
        StringBuilder out = new StringBuilder();
        for (View view : views) {
            // INVISIBLE and GONE both print "-", so "+-" means only the first view is visible.
            out.append(view.getVisibility() == View.VISIBLE ? "+" : "-");
        }
        return out.toString();
    }

    @Test
    public void sourcesPlayTheirListFromTheIndexOrTheOneFileTitledWithoutExtensionOrDot() throws Exception {
        File a = LaunchTest.video(storage, "Movies/a.mp4");
        LaunchTest.video(storage, "Movies/b.mp4");
        // Movies lists a before b, so b sits at index 1.
        HDMXPlayerPlayer p = play("b.mp4");
        assertEquals("b@1", title(p));

        ArrayList<VideoItem2> hidden = new ArrayList<>();
        for (String name : new String[] {".x.mp4", ".y.mp4"}) {
            VideoItem2 item = new VideoItem2();
            item.path = LaunchTest.video(storage, "Movies/" + name).getPath();
            hidden.add(item);
        }
        // Two dot-prefixed files are passed as the private list. Index 1 selects y, and the title
        // drops the leading dot as well as the extension.
        p = open(player().putExtra("FROM", "private_list").putExtra("video_list_private", hidden)
                .putExtra("video_position_private", 1));
        assertEquals("y@1", title(p));
        p.prevButton.performClick();
        assertEquals("x@0", title(p));

        Intent search = player().putExtra("FROM", "main_search").putExtra("video_url_search", a.getPath());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(a), "video/mp4");
        // A search path and a plain view intent each build a one-item playlist of a, not a's whole
        // folder.
        for (Intent intent : new Intent[] {search, view}) {
            p = open(intent);
            assertEquals("a@0 1", title(p) + " " + p.playlist.size());
        }
        // Back from the background, the file goes on where it was, still one item.
        ActivityController<HDMXPlayerPlayer> away = Robolectric.buildActivity(HDMXPlayerPlayer.class, view).setup();
        run(1000);
        long at = away.get().player.getCurrentPosition();
        // The full pause, stop, restart, start and resume cycle must leave both the position and
        // the single item unchanged.
        away.pause().stop().restart().start().resume();
        assertEquals(at + " 1", away.get().player.getCurrentPosition() + " " + away.get().playlist.size());

        // Ad rows side by side all go at once, with no error; the index counts videos only.
        ArrayList<VideoItem2> rows = new ArrayList<>();
        // Types 2 and 3 carry no path. Only the two type 1 rows point to files, a.mp4 then b.mp4,
        // so position 1 names b and the playlist keeps 2 entries.
        for (int type : new int[] {1, 2, 3, 1}) {
            VideoItem2 item = new VideoItem2();
            item.viewType = type;
            item.path = type == 1 ? new File(a.getParent(), rows.isEmpty() ? "a.mp4" : "b.mp4").getPath() : null;
            rows.add(item);
        }
        // Resetting the toast shadow lets the count check that skipping path-less rows shows no
        // message.
        ShadowToast.reset();
        p = open(player().putExtra("FROM", "videoList").putExtra("video_list", rows).putExtra("video_position", 1));
        assertEquals("b@1 2 0", title(p) + " " + p.playlist.size() + " " + ShadowToast.shownToastCount());
    }

    @Test
    public void backSavesProgressThatNoExtrasRestoresAndPopUpReopensTheList() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        File b = longVideo("Movies/b.mp4");
        LaunchTest.video(storage, "Movies/c.mp4");
        HDMXPlayerPlayer p = play("b.mp4");
        // This is 3.5 s into the 20 s version of b, so at least 2 s of progress has to be saved on
        // back.
        run(3500);
        p.backButton.performClick();
        assertTrue(p.isFinishing());
        long current = settings().getLong("video_current", 0);
        assertTrue(current >= 2000);
        // The scanner's first entry is b here. Its duration field holds the percentage that
        // computePercent gives for 20000 and the saved position.
        VideoItem2 saved = new StorageVideoScanner(AppHost.app()).getVideos().get(0);
        assertEquals(b.getPath(), saved.path);
        assertTrue(saved.position >= current);
        assertEquals(p.computePercent(20000, current), saved.duration);
        // Fixed inputs pin computePercent's output: 2005 and 1999 give 50, and 3000 and 1000 give
        // 33.
        assertEquals("50 33", p.computePercent(2005, 1999) + " " + p.computePercent(3000, 1000));
        assertEquals(b.getPath(), new PlayerPrefs(AppHost.app()).getLastVideoPath());
        // The saved index is b's place in Movies. video_duration holds the formatted position and
        // video_total the 20 s length.
        assertEquals(1, settings().getInt("video_position", -1));
        assertEquals(p.formatTime(current) + " 0:20",
                settings().getString("video_duration", "") + " " + settings().getString("video_total", ""));

        // An intent with no extras falls back to the saved last video and asks whether to resume.
        p = open(player());
        prompt(p).findViewById(R.id.tv_res_resume_dialog).performClick();
        assertEquals("b@1", title(p));
        assertEquals(current, p.player.getCurrentPosition());

        // popUp takes its index from video_position_service and plays Movies from there, here
        // index 2, which is c.
        p = open(player().putExtra("FROM", "popUp").putExtra("video_position_service", 2));
        assertEquals("c@2", title(p));
    }

    @Test
    public void controlsPlayPauseSeekAndMoveThroughTheList() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        LaunchTest.video(storage, "Movies/b.mp4");
        LaunchTest.video(storage, "Movies/c.mp4");
        HDMXPlayerPlayer p = play("a.mp4");
        run(300);
        p.pauseButton.performClick();
        // Pausing swaps the visible button and clears playWhenReady.
        assertEquals("+- false", shown(p.playButton, p.pauseButton) + " " + p.player.getPlayWhenReady());
        p.playButton.performClick();
        assertEquals("-+ true", shown(p.playButton, p.pauseButton) + " " + p.player.getPlayWhenReady());
        // Previous on the first item stays on it.
        p.prevButton.performClick();
        assertEquals("a@0", title(p));

        // fromUser true marks this as a drag, which seeks the player to 1500 ms at once.
        shadowOf(p.seekBar).getOnSeekBarChangeListener().onProgressChanged(p.seekBar, 1500, true);
        assertEquals(1500, p.player.getCurrentPosition());
        run(400);
        // After 1.9 s of the 2 s clip, the position reads 0:01, rounded down.
        assertEquals("0:01 0:02", p.positionText.getText() + " " + p.durationText.getText());
        // Hours appear without padding on the minutes, since 3725000 ms is 1 h 2 min 5 s. Anything
        // below one second shows 0:00.
        assertEquals("1:2:05 1:05 0:00", p.formatTime(3725000) + " " + p.formatTime(65000) + " " + p.formatTime(999));
        // By now 2.9 s have passed in a 2 s clip, so a has ended and the player has moved to b.
        run(1000);
        // a ended and b started by itself: next goes on to c, and stops there
        assertEquals("b@1", title(p));
        p.nextButton.performClick();
        assertEquals("c@2", title(p));
        // Next on the last item keeps c.
        p.nextButton.performClick();
        assertEquals("c@2", title(p));
        p.prevButton.performClick();
        assertEquals("b@1", title(p));
    }

    @Test
    public void resumePromptResumesStartsOverRemembersOrStartsWhenDismissed() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        longVideo("Movies/b.mp4");
        longVideo("Movies/c.mp4");
        HDMXPlayerPlayer p = play("b.mp4");
        run(3500);
        p.backButton.performClick();
        p = play("c.mp4");
        run(3500);
        p.backButton.performClick();
        // Both long videos played for 3.5 s, and this saved position is what resuming b must
        // restore.
        long stored = new StorageVideoScanner(AppHost.app()).getVideos().get(0).position;

        p = play("b.mp4");
        // b is not first in its list: the prompt names it, not a
        assertEquals("b", ((TextView) prompt(p).findViewById(R.id.tv_title_resume_dialog)).getText());
        // Start over plays from 0.
        prompt(p).findViewById(R.id.tv_start_resume_dialog).performClick();
        assertEquals(0, p.player.getCurrentPosition());

        p = play("b.mp4");
        // Checking the box before resuming makes the choice stick, and it is stored as the resume
        // mode.
        prompt(p).findViewById(R.id.cb_resume_dialog).performClick();
        prompt(p).findViewById(R.id.tv_res_resume_dialog).performClick();
        assertEquals(stored, p.player.getCurrentPosition());
        assertEquals("resume", new PlayerPrefs(AppHost.app()).getResumeMode());

        // Setting Ask again brings the prompt back for the next play.
        new PlayerPrefs(AppHost.app()).saveResumeChoice("Ask");
        p = play("b.mp4");
        // Cancelling without a choice starts b from the beginning and plays it.
        prompt(p).cancel();
        AppHost.idle(0);
        assertTrue(p.player.getCurrentPosition() < 1000);
        assertTrue(p.player.getPlayWhenReady());

        // After a choice, the next video's prompt closed without one still starts it.
        p = play("b.mp4");
        prompt(p).findViewById(R.id.tv_res_resume_dialog).performClick();
        AppHost.idle(0);
        p.nextButton.performClick();
        AppHost.idle(0);
        prompt(p).cancel();
        AppHost.idle(0);
        assertEquals("c@2 true +", title(p) + " " + p.player.getPlayWhenReady() + " " + shown(p.rootLayout));
    }

    @Test
    public void fullscreenCyclesScaleOrientationButtonAndVideoSizeTurnTheScreenAutomaticHidesIt() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        ArrayList<MediaPlayer> probes = new ArrayList<>();
        // Every source gets an empty media info, so Robolectric's MediaPlayer can prepare the
        // files. The create listener keeps each MediaPlayer the activity makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> probes.add(player));
        HDMXPlayerPlayer p = play("a.mp4");
        String labels = "";
        // Five taps pass through all four scale modes and wrap back to Fill.
        for (int i = 0; i < 5; i++) {
            p.fullscreenButton.performClick();
            labels += p.scaleText.getText() + " ";
        }
        assertEquals("Fill Crop Stretch Fit Fill ", labels);
        assertEquals("+", shown(p.scaleText));
        // The scale label disappears after 1 s.
        AppHost.idle(1000);
        assertEquals("-", shown(p.scaleText));

        // The listener on the last created MediaPlayer is fetched by reflection and fired by hand
        // with a video size.
        MediaPlayer probe = probes.get(probes.size() - 1);
        MediaPlayer.OnVideoSizeChangedListener size = ReflectionHelpers.getField(probe, "mOnVideoSizeChangedListener");
        // 48 wide by 64 high is taller than wide, so the screen turns portrait and the probe is
        // released, which puts it in the END state.
        size.onVideoSizeChanged(probe, 48, 64);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(probe).getState());
        p.orientationButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
        // The button's next choice is also checked under a landscape configuration.
        RuntimeEnvironment.setQualifiers("+land");
        p.orientationButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());

        // With the screen setting on automatic, a newly opened player hides the orientation
        // button.
        settings().edit().putString("screen", "automatic").apply();
        assertEquals("-", shown(play("a.mp4").orientationButton));
    }

    @Test
    public void tapsToggleControlsUnlessLockedSwipesSeekOrSetBrightnessAndVolume() throws Exception {
        longVideo("Movies/a.mp4");
        // last_bright holds two numbers split by //. The asserted level, 45 of 255, is their sum,
        // -55 + 100.
        settings().edit().putBoolean("remember_bright", true).putString("last_bright", "-55//100.0").apply();
        HDMXPlayerPlayer p = play("a.mp4");
        assertEquals(45 / 255f, p.getWindow().getAttributes().screenBrightness, 0.001);
        run(3000);
        View[] controls = {p.controlsLayout, p.topLayout, p.orientationButton, p.lockButton, p.unlockButton};
        // A tap hides the controls but keeps the lock button.
        swipe(p, 100, 200, 100, 200);
        assertEquals("---+-", shown(controls));
        swipe(p, 100, 200, 100, 200);
        assertEquals("++++-", shown(controls));
        // Shown controls hide again within 4 s.
        AppHost.idle(4000);
        assertEquals("---+-", shown(controls));
        // While locked, a tap shows only the unlock button.
        p.lockButton.performClick();
        swipe(p, 100, 200, 100, 200);
        assertEquals("----+", shown(controls));
        p.unlockButton.performClick();
        assertEquals("++++-", shown(controls));

        // Over 160 px sideways seeks 10 s. The player's thread first catches up with the clock,
        // so that the position it writes doesn't move under the swipes.
        run(100);
        long start = p.player.getCurrentPosition();
        // A 160 px swipe sideways is not enough. 161 px forward seeks 10 s, and 161 px back
        // returns.
        swipe(p, 100, 200, 260, 200);
        assertEquals(start, p.player.getCurrentPosition(), 100);
        swipe(p, 100, 200, 261, 200);
        assertEquals(start + 10000, p.player.getCurrentPosition(), 100);
        swipe(p, 261, 200, 100, 200);
        assertEquals(start, p.player.getCurrentPosition(), 100);

        // 320 x 470 px: up to x 160 is brightness, right of it volume; 100 px up adds 63 %
        swipe(p, 160, 300, 160, 200);
        assertEquals(" 81", p.brightnessPercText.getText());
        assertEquals((45 + 162) / 255f, p.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals("162//45.0", settings().getString("last_bright", ""));
        // One pixel to the right, the same swipe changes the music stream volume instead.
        swipe(p, 161, 300, 161, 200);
        assertEquals(9, p.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(" 63", p.volumeText.getText());
        String levels = "";
        // Sums out of range clamp: -100 gives 0.01 and 400 gives 1.0. A value without // or with a
        // non-number also gives 1.0.
        for (String value : new String[] {"-200//100", "300//100", "5", "x//1"}) {
            p.restoreBrightness(value);
            levels += p.getWindow().getAttributes().screenBrightness + " ";
        }
        assertEquals("0.01 1.0 1.0 1.0 ", levels);
    }

    @Test
    public void moreMenuSharesTheFileFocusLossPausesBadFileShowsTheError() throws Exception {
        File a = LaunchTest.video(storage, "Movies/a.mp4");
        Files.write(new File(a.getParentFile(), "bad.mp4").toPath(), "not a video".getBytes());
        HDMXPlayerPlayer p = play("a.mp4");
        run(300);
        p.moreButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The more menu holds three items. Share sends the file as a content URI under the app's
        // external_files path.
        assertEquals(3, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_share));
        Intent share = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " content://" + p.getPackageName() + "/external_files/Movies/a.mp4",
                share.getAction() + " " + share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The last audio focus request's listener gets a permanent loss, which must pause playback
        // just as the pause button does.
        shadowOf(p.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals("+- false", shown(p.playButton, p.pauseButton) + " " + p.player.getPlayWhenReady());
        // AppHost.controllers maps the activity to its controller so it can be destroyed, and
        // destroy has to unregister the proximity listener.
        AppHost.controllers.get(p).pause().stop().destroy();
        assertFalse(shadowOf(p.getSystemService(SensorManager.class)).hasListener(p.proximitySensorListener));

        // bad.mp4 holds plain text, so playing it shows the error dialog, whose OK button finishes
        // the player.
        p = play("bad.mp4");
        run(300);
        assertEquals("Can't play this video", ((TextView) p.dialog.findViewById(android.R.id.message)).getText());
        p.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        assertTrue(p.isFinishing());
    }
}
