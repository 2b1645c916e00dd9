package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Hides the scale mode label; posted 1 s after the label is shown.
 */
public class ScaleHideTask implements Runnable {

    public HDMXPlayerPlayer playerActivity;

    public ScaleHideTask(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void run() {
        HDMXPlayerPlayer.getScaleText(playerActivity).setVisibility(View.GONE);
    }
}
