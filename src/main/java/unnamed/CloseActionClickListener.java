package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Close icon of the main selection bar: ends selection mode.
 */
public class CloseActionClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public CloseActionClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.resetSelection();
    }
}
