package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

import java.io.File;

/**
 * Keeps the player's audio session id for the equalizer, and on a move to another video of the
 * playlist updates the current index (savePlaybackPosition saves that item) and the title.
 */
public class PlayerEventListener implements AnalyticsListener {

    public HDMXPlayerPlayer playerActivity;

    public PlayerEventListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        HDMXPlayerPlayer.setAudioSessionId(playerActivity, audioSessionId);
    }

    /**
     * The player picks its session id when it is built, before this listener is added, so the id
     * is also read here, once the player is ready.
     */
    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        if (state == Player.STATE_READY) {
            HDMXPlayerPlayer.setAudioSessionId(playerActivity, HDMXPlayerPlayer.getPlayer(playerActivity).getAudioSessionId());
        }
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition,
                                        Player.PositionInfo newPosition, int reason) {
        int index = newPosition.windowIndex;
        // A seek inside the same video changes nothing here
        if (index == HDMXPlayerPlayer.getVideoIndex(playerActivity)) {
            return;
        }
        HDMXPlayerPlayer.setVideoIndex(playerActivity, index);
        HDMXPlayerPlayer.setCurrentIndex(playerActivity, index);
        // When a video ends and the next one starts by itself, next and previous count from it
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            playerActivity.playlistIndex = index;
        }
        String path = HDMXPlayerPlayer.isFromUri(playerActivity) ? HDMXPlayerPlayer.getVideoUrl(playerActivity)
                : HDMXPlayerPlayer.getPlaylist(playerActivity).get(index).path;
        // The title is the file name without its extension; private videos are hidden files, so
        // their leading dot is dropped too
        String name = new File(path).getName();
        if (name.startsWith(".")) {
            name = name.substring(1);
        }
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex != -1) {
            playerActivity.titleText.setText(name.substring(0, dotIndex));
        }
    }
}
