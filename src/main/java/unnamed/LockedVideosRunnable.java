package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

import java.util.ArrayList;

/**
 * Runs a second after videos were hidden: takes them out of the list (and out of allVideos, which
 * maps rows to player indices), rebuilds the rows so the ad rows fall in place again, hides the
 * progress bar and ends selection mode.
 */
public class LockedVideosRunnable implements Runnable {
    public HDMXPlayerVideoList videoList;
    public ArrayList<VideoItem2> lockedItems;

    public LockedVideosRunnable(HDMXPlayerVideoList videoList, ArrayList<VideoItem2> lockedItems) {
        this.videoList = videoList;
        this.lockedItems = lockedItems;
    }

    @Override
    public void run() {
        videoList.videoItems.removeAll(lockedItems);
        videoList.allVideos.removeAll(lockedItems);
        videoList.setupRecyclerView();
        videoList.progressBar.setVisibility(View.GONE);
        videoList.exitSelectionMode();
    }
}
