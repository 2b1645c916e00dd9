package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Back arrow of the video list toolbar.
 */
public class BackIconListener implements View.OnClickListener {
    public HDMXPlayerVideoList a;

    public BackIconListener(HDMXPlayerVideoList a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.onBackPressed();
    }
}
