package unnamed;

import android.media.AudioManager;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Pauses the player when another app takes the audio focus and plays again when the focus comes
 * back. It is built in a field initializer of the player, so the constructor only keeps the
 * activity.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public HDMXPlayerPlayer playerActivity;

    public AudioFocusListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            HDMXPlayerPlayer.callShowPauseButton(playerActivity);
        } else if (focusChange < 0) {
            // Every loss (permanent, transient, or "may duck") is negative
            HDMXPlayerPlayer.callShowPlayButton(playerActivity);
        }
    }
}
