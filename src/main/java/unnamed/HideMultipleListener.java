package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Hide icon of the video list selection bar: asks before locking the selected videos. A cancelled
 * "hide" from the options sheet may have left singleItemPending set, which would lock one row
 * instead of the selection, so it is cleared first.
 */
public class HideMultipleListener implements View.OnClickListener {
    public HDMXPlayerVideoList a;

    public HideMultipleListener(HDMXPlayerVideoList a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.singleItemPending = false;
        a.showLockConfirmDialog(0);
    }
}
