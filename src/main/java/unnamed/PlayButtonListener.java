package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Starts the player and swaps in the pause button.
 */
public class PlayButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer p;

    public PlayButtonListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.callShowPauseButton(p);
    }
}
