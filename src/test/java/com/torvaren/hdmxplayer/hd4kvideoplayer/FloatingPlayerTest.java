/*
 * Tests for the floating player window, plus the shared helpers other tests use to start a video.
 * play fills shared storage with two videos, opens the full player on the second and plays it
 * through playFor. chooseFloatingPlayer taps the menu entry, and startedService builds the service
 * from the intent the app queued, as the system would. floating chains these with the overlay
 * permission already granted. onScreen decides whether a window is shown by looking at the views
 * held by the service's window manager.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;
import com.torvaren.hdmxplayer.hd4kvideoplayer.classes.HDMXPlayerFloatingService;
import unnamed.StorageVideoScanner;
import unnamed.VideoItem2;

@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** Plays b.mp4, the second video of a folder list, for the given time. */
    static ActivityController<HDMXPlayerPlayer> play(TemporaryFolder storage, long millis) throws Exception {
        // Points the app's shared storage at the temporary folder before anything scans it.
        AppHost.useStorage(storage.getRoot());
        // The progress database is open before the player starts, as on a phone that has used the
        // app: its first opening in this process would hold the player's start back.
        new StorageVideoScanner(AppHost.app()).getVideos();
        // A two-item list; video_position 1 selects the second entry, b.mp4.
        ArrayList<VideoItem2> list = new ArrayList<>();
        for (String name : new String[] {"a.mp4", "b.mp4"}) {
            list.add(new VideoItem2());
            list.get(list.size() - 1).path = LaunchTest.video(storage, name).getPath();
        }
        Intent intent = new Intent(AppHost.app(), HDMXPlayerPlayer.class).putExtra("FROM", "videoList")
                .putExtra("video_list", list).putExtra("video_position", 1);
        // setup takes the activity through create, start and resume, so the player exists when it
        // is read next.
        ActivityController<HDMXPlayerPlayer> player = Robolectric.buildActivity(HDMXPlayerPlayer.class, intent).setup();
        playFor(HDMXPlayerPlayer.getPlayer(player.get()), millis);
        return player;
    }

    /** Waits until the player has loaded its video on its own thread, then plays it for the given time. */
    static void playFor(Player player, long millis) throws InterruptedException {
        // Polls up to 1000 times, sleeping 10 ms each time, until the player is ready. If it never
        // becomes ready the loop just ends, and the later assertions fail instead.
        for (int i = 0; i < 1000 && player.getPlaybackState() != Player.STATE_READY; i++) {
            Thread.sleep(10);
            PlayerTest.run(100);
        }
        // Runs only after the wait, so millis counts time spent playing and not time spent
        // loading.
        PlayerTest.run(millis);
    }

    static void chooseFloatingPlayer(HDMXPlayerPlayer player) {
        player.findViewById(R.id.img_more_player).performClick();
        // The others item is the menu entry for the floating player.
        player.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_others));
    }

    /** Starts the service the app asked for, as the system would. */
    static HDMXPlayerFloatingService startedService() {
        // The intent the app passed when it started the service; each call takes the next one in
        // the queue.
        Intent intent = shadowOf(AppHost.app()).getNextStartedService();
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(HDMXPlayerFloatingService.class, intent).create().startCommand(0, 1).get();
    }

    HDMXPlayerFloatingService floating(long millisInPlayer) throws Exception {
        // With overlays already allowed, choosing the floating player starts the service directly
        // instead of opening the permission screen.
        ShadowSettings.setCanDrawOverlays(true);
        chooseFloatingPlayer(play(storage, millisInPlayer).get());
        return startedService();
    }

    static boolean onScreen(HDMXPlayerFloatingService service, View view) {
        // A view is on screen while the service's window manager still holds it.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().contains(view);
    }

    @Test
    public void menuAsksForTheOverlayThenPlaysTheVideoOnInAWindow() throws Exception {
        ActivityController<HDMXPlayerPlayer> controller = play(storage, 500);
        HDMXPlayerPlayer player = controller.get();
        chooseFloatingPlayer(player);
        ShadowActivity.IntentForResult ask = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals(2084, ask.requestCode);
        // While the permission is missing, no service is started.
        assertNull(shadowOf(AppHost.app()).peekNextStartedService());

        // Allowed on the settings screen, then back to the player.
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming stands for the user's return from the settings screen. That return
        // is what hands playback to the window and finishes the player.
        controller.pause().resume();
        // Read after the handoff, so the window must start from exactly this position.
        long position = HDMXPlayerPlayer.getPlayer(player).getCurrentPosition();
        assertTrue(player.isFinishing());
        HDMXPlayerFloatingService service = startedService();
        assertTrue(onScreen(service, service.floatingView));
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) service.floatingView.getLayoutParams()).type);
        // The window plays the same file the player had open, b.mp4.
        assertEquals(Uri.fromFile(new File(storage.getRoot(), "b.mp4")), service.player.getCurrentMediaItem().playbackProperties.uri);
        assertEquals(position, service.player.getCurrentPosition());
        playFor(service.player, 300);
        assertTrue(service.player.isPlaying());
        // A small window of the layout's 240dp x 135dp, not the whole screen.
        float dp = service.getResources().getDisplayMetrics().density;
        // Width and height are compared as one string, so a failure shows both.
        assertEquals(Math.round(240 * dp) + "x" + Math.round(135 * dp),
                service.floatingView.getWidth() + "x" + service.floatingView.getHeight());
    }

    @Test
    public void closeEndsPlaybackRemovesTheWindowAndStopsTheService() throws Exception {
        HDMXPlayerFloatingService service = floating(300);
        View window = service.floatingView;
        Player player = service.player;
        window.findViewById(R.id.iv_floating_close).performClick();
        // Close must remove the window, stop the player (state idle) and stop the service.
        assertFalse(onScreen(service, window));
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void fullScreenReopensThePlayerWhereTheWindowWas() throws Exception {
        // Less than a second in the player, more in the window.
        HDMXPlayerFloatingService service = floating(300);
        // Plays 1200 ms more in the window, so the saved position can only be past 300 if it came
        // from the window.
        playFor(service.player, 1200);
        service.floatingView.findViewById(R.id.iv_floating_full_screen).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // What the window saved: where it had played to, past the player's 300 ms.
        long position = new StorageVideoScanner(AppHost.app()).getVideos().get(0).position;
        assertTrue(String.valueOf(position), position > 300);

        HDMXPlayerPlayer player = (HDMXPlayerPlayer) AppHost.follow();
        // The resume question, answered with Resume.
        player.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.tv_res_resume_dialog).performClick();
        // Window index 1 is b.mp4, the second item of the list given to play.
        assertEquals(1, HDMXPlayerPlayer.getPlayer(player).getCurrentWindowIndex());
        assertEquals(position, HDMXPlayerPlayer.getPlayer(player).getCurrentPosition());
    }

    @Test
    public void videoListStopsTheFloatingPlayerBeforeOpeningTheFullPlayer() throws Exception {
        LaunchTest.video(storage, "Movies/a.mp4");
        Activity main = LaunchTest.start(storage);
        // Makes the activity manager report the floating service as running, which is what makes
        // the video list stop it.
        ActivityManager.RunningServiceInfo window = new ActivityManager.RunningServiceInfo();
        window.service = new ComponentName(AppHost.app(), HDMXPlayerFloatingService.class);
        shadowOf((ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(window));

        ((RecyclerView) main.findViewById(R.id.rv_main)).getChildAt(0).performClick();
        Activity list = AppHost.follow();
        ((RecyclerView) list.findViewById(R.id.rv_videoList)).getChildAt(0).performClick();
        // The stop must be queued first, and then the full player starts.
        assertEquals(window.service, shadowOf(AppHost.app()).getNextStoppedService().getComponent());
        assertEquals(HDMXPlayerPlayer.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
