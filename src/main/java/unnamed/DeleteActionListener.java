package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Delete icon of the video list selection bar: asks before deleting the selected videos.
 */
public class DeleteActionListener implements View.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public DeleteActionListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        videoList.showDeleteDialog();
    }
}
