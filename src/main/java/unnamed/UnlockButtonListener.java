package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Unlocks the controls and shows them again, with the lock button in place of the unlock button.
 * The orientation button stays hidden while the screen rotates by itself, as after a tap.
 */
public class UnlockButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public UnlockButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.setControlsLocked(playerActivity, false);
        HDMXPlayerPlayer.getUnlockButton(playerActivity).setVisibility(View.GONE);
        HDMXPlayerPlayer.getLockButton(playerActivity).setVisibility(View.VISIBLE);
        HDMXPlayerPlayer.getControlsLayout(playerActivity).setVisibility(View.VISIBLE);
        HDMXPlayerPlayer.getTopLayout(playerActivity).setVisibility(View.VISIBLE);
        if (!playerActivity.autoRotate) {
            HDMXPlayerPlayer.getOrientationButton(playerActivity).setVisibility(View.VISIBLE);
        }
    }
}
