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

    public HDMXPlayerPlayer playerActivity;

    public PlaybackStateListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            HDMXPlayerPlayer.getLoadingProgress(playerActivity).setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            HDMXPlayerPlayer.getLoadingProgress(playerActivity).setVisibility(View.GONE);
            HDMXPlayerPlayer.setPlayerReady(playerActivity, true);
            // Removed first so that only one copy of the updater is ever posted
            playerActivity.uiHandler.removeCallbacks(HDMXPlayerPlayer.getProgressUpdater(playerActivity));
            playerActivity.uiHandler.post(HDMXPlayerPlayer.getProgressUpdater(playerActivity));
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The next setupPlayer must not restore the spot of a video that failed
        HDMXPlayerPlayer.clearStartPosition(playerActivity);
        HDMXPlayerPlayer.callShowErrorDialog(playerActivity);
    }
}
