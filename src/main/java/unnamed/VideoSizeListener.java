package unnamed;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Gets the video's size from the probe in prepareVideoSize: a wide video is kept as landscape, any
 * other as portrait, and applyScreenMode locks the screen to it when "screen" is "landscape". The
 * probe is no longer needed then and is released.
 */
public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public HDMXPlayerPlayer playerActivity;

    public VideoSizeListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        HDMXPlayerPlayer.setSavedOrientation(playerActivity, width > height
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        HDMXPlayerPlayer.callApplyScreenMode(playerActivity);
        mp.release();
    }
}
