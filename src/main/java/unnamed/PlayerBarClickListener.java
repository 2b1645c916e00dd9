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
    public HDMXPlayerMainActivity a;

    public PlayerBarClickListener(HDMXPlayerMainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (HDMXPlayerMainActivity.callIsFloatingServiceRunning(a, a)) {
            a.stopService(new Intent(a, HDMXPlayerFloatingService.class));
        }
        a.startActivity(new Intent(a, HDMXPlayerPlayer.class));
    }
}
