package unnamed;

import android.content.Intent;
import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;
import com.torvaren.hdmxplayer.hd4kvideoplayer.classes.HDMXPlayerFloatingService;

/**
 * The now-playing bar: stops the floating player if it runs, then opens the player with no
 * extras, so the player restores the last playlist and position.
 */
public class PlayerBarClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public PlayerBarClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if (HDMXPlayerMainActivity.callIsFloatingServiceRunning(mainActivity, mainActivity)) {
            mainActivity.stopService(new Intent(mainActivity, HDMXPlayerFloatingService.class));
        }
        mainActivity.startActivity(new Intent(mainActivity, HDMXPlayerPlayer.class));
    }
}
