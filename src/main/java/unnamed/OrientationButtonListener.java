/*
 * Click listener that flips the player between portrait and landscape by asking for the opposite
 * of the orientation the activity reports.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Turns the player to portrait when it is in landscape, and to landscape otherwise.
 */
public class OrientationButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public OrientationButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        // Refreshes the stored orientation first, so the check below reads the current state and
        // not an older one.
        HDMXPlayerPlayer.callUpdateOrientation(playerActivity);
        // For example, landscape leads to a portrait request, while portrait or any other value
        // leads to a landscape request.
        if (HDMXPlayerPlayer.getOrientationState(playerActivity) == Configuration.ORIENTATION_LANDSCAPE) {
            playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
