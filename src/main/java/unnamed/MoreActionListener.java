package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * More icon of the video list selection bar: opens the action menu (properties, share).
 */
public class MoreActionListener implements View.OnClickListener {
    public HDMXPlayerVideoList a;

    public MoreActionListener(HDMXPlayerVideoList a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.showPopupMenu(v);
    }
}
