package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Hide icon of the video list selection bar: asks before locking the selected videos. A cancelled
 * "hide" from the options sheet may have left singleItemPending set, which would lock one row
 * instead of the selection, so it is cleared first.
 */
public class HideMultipleListener implements View.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public HideMultipleListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        videoList.singleItemPending = false;
        videoList.showLockConfirmDialog(0);
    }
}
