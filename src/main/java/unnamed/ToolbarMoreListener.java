package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * More icon of the video list toolbar: opens the list menu.
 */
public class ToolbarMoreListener implements View.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public ToolbarMoreListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        videoList.showPopupMenu(v);
    }
}
