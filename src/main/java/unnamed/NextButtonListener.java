/*
 * Click listener for the player's next button that hands the whole step to the activity's static
 * callPlayNext helper.
 */
package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Plays the next video of the playlist.
 */
public class NextButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public NextButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        // Which video comes next is decided inside callPlayNext.
        HDMXPlayerPlayer.callPlayNext(playerActivity);
    }
}
