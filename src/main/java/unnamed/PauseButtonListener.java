/*
 * Click listener for the player's pause button; the activity's callShowPlayButton helper does both
 * the pause and the button swap.
 */
package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Pauses the player and swaps in the play button.
 */
public class PauseButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public PauseButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        // The helper is named for the button it shows, not for the pause itself.
        HDMXPlayerPlayer.callShowPlayButton(playerActivity);
    }
}
