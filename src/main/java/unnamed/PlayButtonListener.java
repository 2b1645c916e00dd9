/*
 * Click listener for the player's play button; the activity's callShowPauseButton helper does both
 * the start and the button swap.
 */
package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Starts the player and swaps in the pause button.
 */
public class PlayButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public PlayButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        // The helper is named for the button it shows, not for the start itself.
        HDMXPlayerPlayer.callShowPauseButton(playerActivity);
    }
}
