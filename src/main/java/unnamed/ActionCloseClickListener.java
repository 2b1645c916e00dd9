package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * Close icon of the private list action bar: ends action mode.
 */
public class ActionCloseClickListener implements View.OnClickListener {
    public HDMXPlayerPrivateList a;

    public ActionCloseClickListener(HDMXPlayerPrivateList a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPrivateList.triggerExitActionMode(a);
    }
}
