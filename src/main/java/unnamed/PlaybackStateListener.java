package unnamed;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Follows the player's state: the loading view shows while it buffers; once it is ready the view
 * hides and the progress updater (re)starts. This callback also comes when play is pressed on a
 * ready player, so the updater runs again after a pause. A playback error shows the error dialog.
 */
public class PlaybackStateListener implements Player.EventListener {

    public HDMXPlayerPlayer p;

    public PlaybackStateListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            HDMXPlayerPlayer.getLoadingProgress(p).setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            HDMXPlayerPlayer.getLoadingProgress(p).setVisibility(View.GONE);
            HDMXPlayerPlayer.setPlayerReady(p, true);
            // Removed first so that only one copy of the updater is ever posted
            p.uiHandler.removeCallbacks(HDMXPlayerPlayer.getHideRunnable(p));
            p.uiHandler.post(HDMXPlayerPlayer.getHideRunnable(p));
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The next setupPlayer must not restore the spot of a video that failed
        HDMXPlayerPlayer.clearStartPosition(p);
        HDMXPlayerPlayer.callShowErrorDialog(p);
    }
}
