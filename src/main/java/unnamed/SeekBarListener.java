package unnamed;

import android.widget.SeekBar;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * The seek bar holds milliseconds (HideControlsTask sets its max to the duration). A drag seeks
 * the player; the progress updater is held while the thumb is down so it does not move it back.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public HDMXPlayerPlayer playerActivity;

    public SeekBarListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && HDMXPlayerPlayer.getPlayer(playerActivity) != null) {
            HDMXPlayerPlayer.getPlayer(playerActivity).seekTo(progress);
            HDMXPlayerPlayer.getPositionText(playerActivity).setText(playerActivity.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        playerActivity.uiHandler.removeCallbacks(HDMXPlayerPlayer.getProgressUpdater(playerActivity));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        playerActivity.uiHandler.post(HDMXPlayerPlayer.getProgressUpdater(playerActivity));
    }
}
