/*
 * Forwards the tap to the private list activity's onBackPressed, so the toolbar arrow takes
 * exactly the same path as the system Back key.
 */
package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * Back arrow of the private list toolbar.
 */
public class BackClickListener implements View.OnClickListener {
    public HDMXPlayerPrivateList privateList;

    public BackClickListener(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(View v) {
        privateList.onBackPressed();
    }
}
