package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Locks the controls: hides them with the top bar, the orientation and lock buttons, and shows
 * only the unlock button. While locked, a tap no longer shows the controls.
 */
public class LockButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public LockButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.setControlsLocked(playerActivity, true);
        HDMXPlayerPlayer.getControlsLayout(playerActivity).setVisibility(View.GONE);
        HDMXPlayerPlayer.getTopLayout(playerActivity).setVisibility(View.GONE);
        HDMXPlayerPlayer.getOrientationButton(playerActivity).setVisibility(View.GONE);
        HDMXPlayerPlayer.getLockButton(playerActivity).setVisibility(View.GONE);
        HDMXPlayerPlayer.getUnlockButton(playerActivity).setVisibility(View.VISIBLE);
    }
}
