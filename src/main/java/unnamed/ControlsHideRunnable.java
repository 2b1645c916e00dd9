package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Hides the player's controls, top bar and orientation button; posted 4 s after a tap shows them.
 */
public class ControlsHideRunnable implements Runnable {

    public HDMXPlayerPlayer playerActivity;

    public ControlsHideRunnable(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void run() {
        HDMXPlayerPlayer.getControlsLayout(playerActivity).setVisibility(View.GONE);
        HDMXPlayerPlayer.getTopLayout(playerActivity).setVisibility(View.GONE);
        HDMXPlayerPlayer.getOrientationButton(playerActivity).setVisibility(View.GONE);
    }
}
