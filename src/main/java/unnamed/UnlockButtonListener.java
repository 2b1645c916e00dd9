package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Unlocks the controls and shows them again, with the lock button in place of the unlock button.
 * The orientation button stays hidden while the screen rotates by itself, as after a tap.
 */
public class UnlockButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer p;

    public UnlockButtonListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.setControlsLocked(p, false);
        HDMXPlayerPlayer.getUnlockButton(p).setVisibility(View.GONE);
        HDMXPlayerPlayer.getLockButton(p).setVisibility(View.VISIBLE);
        HDMXPlayerPlayer.getControlsLayout(p).setVisibility(View.VISIBLE);
        HDMXPlayerPlayer.getTopLayout(p).setVisibility(View.VISIBLE);
        if (!p.autoRotate) {
            HDMXPlayerPlayer.getOrientationButton(p).setVisibility(View.VISIBLE);
        }
    }
}
