package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Hides the player's controls, top bar and orientation button; posted 4 s after a tap shows them.
 */
public class ControlsHideRunnable implements Runnable {

    public HDMXPlayerPlayer p;

    public ControlsHideRunnable(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void run() {
        HDMXPlayerPlayer.getControlsLayout(p).setVisibility(View.GONE);
        HDMXPlayerPlayer.getTopLayout(p).setVisibility(View.GONE);
        HDMXPlayerPlayer.getOrientationButton(p).setVisibility(View.GONE);
    }
}
