package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Steps to the next scale mode: fit, fill, crop, stretch, then fit again (applyScaleMode resets
 * the mode to 0 after stretch).
 */
public class FullscreenButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public FullscreenButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.callApplyScaleMode(playerActivity, HDMXPlayerPlayer.setScaleMode(playerActivity, HDMXPlayerPlayer.getScaleMode(playerActivity) + 1));
    }
}
