package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "Delete" of the video list delete dialog: deletes the selected videos.
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public ConfirmDeleteListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerVideoList.deleteSelectedVideos(videoList);
    }
}
