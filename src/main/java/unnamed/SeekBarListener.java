package unnamed;

import android.widget.SeekBar;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * The seek bar holds milliseconds (HideControlsTask sets its max to the duration). A drag seeks
 * the player; the progress updater is held while the thumb is down so it does not move it back.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public HDMXPlayerPlayer p;

    public SeekBarListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && HDMXPlayerPlayer.getPlayer(p) != null) {
            HDMXPlayerPlayer.getPlayer(p).seekTo(progress);
            HDMXPlayerPlayer.getPositionText(p).setText(p.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        p.uiHandler.removeCallbacks(HDMXPlayerPlayer.getHideRunnable(p));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        p.uiHandler.post(HDMXPlayerPlayer.getHideRunnable(p));
    }
}
