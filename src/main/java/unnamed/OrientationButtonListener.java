package unnamed;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Turns the player to portrait when it is in landscape, and to landscape otherwise.
 */
public class OrientationButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer p;

    public OrientationButtonListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.callUpdateOrientation(p);
        if (HDMXPlayerPlayer.getOrientationState(p) == Configuration.ORIENTATION_LANDSCAPE) {
            p.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            p.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
