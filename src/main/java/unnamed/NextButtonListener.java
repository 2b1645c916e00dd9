package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Plays the next video of the playlist.
 */
public class NextButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer p;

    public NextButtonListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPlayer.callPlayNext(p);
    }
}
