/*
 * Hands the tap to the video list activity's onBackPressed, so the toolbar arrow and the system
 * Back key behave the same.
 */
package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Back arrow of the video list toolbar.
 */
public class BackIconListener implements View.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public BackIconListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        videoList.onBackPressed();
    }
}
