package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Locks the controls: hides them with the top bar, the orientation and lock buttons, and shows
 * only the unlock button. While locked, a tap no longer shows the controls.
 */
public class LockButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer p;

    public LockButtonListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.setControlsLocked(p, true);
        HDMXPlayerPlayer.getControlsLayout(p).setVisibility(View.GONE);
        HDMXPlayerPlayer.getTopLayout(p).setVisibility(View.GONE);
        HDMXPlayerPlayer.getOrientationButton(p).setVisibility(View.GONE);
        HDMXPlayerPlayer.getLockButton(p).setVisibility(View.GONE);
        HDMXPlayerPlayer.getUnlockButton(p).setVisibility(View.VISIBLE);
    }
}
