/*
 * Click listener for the player's previous button that hands the whole step to the activity's
 * static callPlayPrevious helper.
 */
package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Plays the previous video of the playlist.
 */
public class PrevButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public PrevButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        // Which video comes before is decided inside callPlayPrevious.
        HDMXPlayerPlayer.callPlayPrevious(playerActivity);
    }
}
