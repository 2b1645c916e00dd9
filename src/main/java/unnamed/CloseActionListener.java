package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Close icon of the video list selection bar: ends selection mode.
 */
public class CloseActionListener implements View.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public CloseActionListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        videoList.exitSelectionMode();
    }
}
