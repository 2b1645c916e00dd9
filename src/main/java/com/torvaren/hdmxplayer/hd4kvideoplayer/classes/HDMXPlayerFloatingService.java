package com.torvaren.hdmxplayer.hd4kvideoplayer.classes;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

import java.io.File;

import unnamed.StorageVideoScanner;

/**
 * Plays the video handed over by the player in a small window over other apps, from the position
 * the player had reached. Close ends playback; full screen saves the position and reopens the
 * player at the same playlist item, which then resumes from the saved position.
 */
public class HDMXPlayerFloatingService extends Service implements View.OnClickListener {

    public WindowManager windowManager;
    public View floatingView;
    public SimpleExoPlayer player;
    public String videoPath;
    // Index of the video in the playlist the player saved; sent back on full screen.
    public int playlistIndex;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start replaces the window of the previous one.
        removeWindow();
        videoPath = intent.getStringExtra("video_url");
        long position = intent.getLongExtra("video_duration", 0L);
        playlistIndex = intent.getIntExtra("v_position", 0);

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Inflated against a parent so that the root keeps the layout's size, which the window takes.
        floatingView = LayoutInflater.from(this).inflate(R.layout.hdmxplayerfloating_window, new FrameLayout(this), false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                floatingView.getLayoutParams().width, floatingView.getLayoutParams().height,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.y = 100;

        floatingView.findViewById(R.id.iv_floating_close).setOnClickListener(this);
        floatingView.findViewById(R.id.iv_floating_full_screen).setOnClickListener(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);

        player = new SimpleExoPlayer.Builder(this).build();
        PlayerView playerView = floatingView.findViewById(R.id.pv_floating_window);
        playerView.setUseController(false);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(videoPath))));
        player.prepare();
        player.seekTo(position);
        player.setPlayWhenReady(true);
        // Not restarted after the system kills it: there would be no video to show.
        return START_NOT_STICKY;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_floating_full_screen) {
            // The player reads this position back from the DB (getSavedPosition). It offers to
            // resume only for a watched percentage of 1 to 99, counted in whole seconds as it does.
            long position = player.getCurrentPosition();
            int percent = (int) (position / 1000 * 100f / (player.getDuration() / 1000));
            new StorageVideoScanner(this).saveProgress(videoPath, position, percent);
            Intent intent = new Intent(this, HDMXPlayerPlayer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("FROM", "popUp");
            intent.putExtra("video_position_service", playlistIndex);
            startActivity(intent);
        }
        removeWindow();
        stopSelf();
    }

    /** Stops and releases the player and takes the window off the screen. */
    public void removeWindow() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }
}
