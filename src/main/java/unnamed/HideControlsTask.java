package unnamed;

import android.preference.PreferenceManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * The player's progress updater, run on p.uiHandler. It puts the position on the seek bar and the
 * two time texts. While the video plays it also stores the watched percentage as the track index
 * (savePlaybackPosition writes it to the database, and the resume prompt needs it between 1 and
 * 99), saves the position, window index, both formatted times and the video path for the main
 * screen's now-playing bar and for a relaunch without extras, and posts itself again a second
 * later. PlaybackStateListener starts it when the player is ready; showPlayButton clears it on
 * pause. It is built in a field initializer of the player, so the constructor only keeps the
 * activity.
 */
public class HideControlsTask implements Runnable {

    public HDMXPlayerPlayer p;

    public HideControlsTask(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void run() {
        SimpleExoPlayer player = HDMXPlayerPlayer.getPlayer(p);
        // releasePlayer sets the player to null, which ends the updates
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        HDMXPlayerPlayer.getSeekBar(p).setMax((int) duration);
        HDMXPlayerPlayer.getSeekBar(p).setProgress((int) position);
        HDMXPlayerPlayer.getPositionText(p).setText(p.formatTime(position));
        HDMXPlayerPlayer.getDurationText(p).setText(p.formatTime(duration));
        if (player.isPlaying()) {
            HDMXPlayerPlayer.setTrackIndex(p, p.computePercent(duration, position));
            int index = player.getCurrentWindowIndex();
            PlayerPrefs prefs = HDMXPlayerPlayer.getPrefs(p);
            prefs.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
            prefs.editor = prefs.sharedPreferences.edit();
            prefs.editor.putLong("video_current", position);
            prefs.editor.putInt("video_position", index);
            prefs.editor.putString("video_duration", p.formatTime(position));
            prefs.editor.putString("video_total", p.formatTime(duration));
            prefs.editor.apply();
            prefs.setLastVideoPath(((VideoItem2) HDMXPlayerPlayer.getPlaylist(p).get(index)).path);
            p.uiHandler.postDelayed(this, 1000);
        }
    }
}
