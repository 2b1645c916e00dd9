package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Plays the previous video of the playlist.
 */
public class PrevButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer p;

    public PrevButtonListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.callPlayPrevious(p);
    }
}
