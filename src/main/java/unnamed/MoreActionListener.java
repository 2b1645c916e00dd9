package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * More icon of the video list selection bar: opens the action menu (properties, share).
 */
public class MoreActionListener implements View.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public MoreActionListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        videoList.showPopupMenu(v);
    }
}
