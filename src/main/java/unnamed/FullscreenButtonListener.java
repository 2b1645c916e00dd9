package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Steps to the next scale mode: fit, fill, crop, stretch, then fit again (applyScaleMode resets
 * the mode to 0 after stretch).
 */
public class FullscreenButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer p;

    public FullscreenButtonListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.callApplyScaleMode(p, HDMXPlayerPlayer.setScaleMode(p, HDMXPlayerPlayer.getScaleMode(p) + 1));
    }
}
