package unnamed;

import android.preference.PreferenceManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * The player's progress updater, run on playerActivity.uiHandler. It puts the position on the seek bar and the
 * two time texts. While the video plays it also stores the watched percentage
 * (savePlaybackPosition writes it to the database, and the resume prompt needs it between 1 and
 * 99), saves the position, window index, both formatted times and the video path for the main
 * screen's now-playing bar and for a relaunch without extras, and posts itself again a second
 * later. PlaybackStateListener starts it when the player is ready; showPlayButton clears it on
 * pause. It is built in a field initializer of the player, so the constructor only keeps the
 * activity.
 */
public class HideControlsTask implements Runnable {

    public HDMXPlayerPlayer playerActivity;

    public HideControlsTask(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void run() {
        SimpleExoPlayer player = HDMXPlayerPlayer.getPlayer(playerActivity);
        // releasePlayer sets the player to null, which ends the updates
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        HDMXPlayerPlayer.getSeekBar(playerActivity).setMax((int) duration);
        HDMXPlayerPlayer.getSeekBar(playerActivity).setProgress((int) position);
        HDMXPlayerPlayer.getPositionText(playerActivity).setText(playerActivity.formatTime(position));
        HDMXPlayerPlayer.getDurationText(playerActivity).setText(playerActivity.formatTime(duration));
        if (player.isPlaying()) {
            HDMXPlayerPlayer.setWatchedPercent(playerActivity, playerActivity.computePercent(duration, position));
            int index = player.getCurrentWindowIndex();
            PlayerPrefs prefs = HDMXPlayerPlayer.getPrefs(playerActivity);
            prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
            prefs.editor = prefs.sharedPreferences.edit();
            prefs.editor.putLong("video_current", position);
            prefs.editor.putInt("video_position", index);
            prefs.editor.putString("video_duration", playerActivity.formatTime(position));
            prefs.editor.putString("video_total", playerActivity.formatTime(duration));
            prefs.editor.apply();
            prefs.setLastVideoPath(HDMXPlayerPlayer.getPlaylist(playerActivity).get(index).path);
            playerActivity.uiHandler.postDelayed(this, 1000);
        }
    }
}
