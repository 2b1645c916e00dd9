package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * Close icon of the private list action bar: ends action mode.
 */
public class ActionCloseClickListener implements View.OnClickListener {
    public HDMXPlayerPrivateList privateList;

    public ActionCloseClickListener(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPrivateList.triggerExitActionMode(privateList);
    }
}
