package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Back icon of the player's top bar: the same as the Back key, which also saves the position.
 */
public class BackButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public BackButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        playerActivity.onBackPressed();
    }
}
