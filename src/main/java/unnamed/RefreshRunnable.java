package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

import java.util.ArrayList;

/**
 * Runs a second after a change on disk, or at once when the video list comes back from the
 * player, and rebuilds the rows of the screen that started it.
 * Video list (after a rename): rescans the folder, reloads the rows and hides the progress bar.
 * Private list (after an unlock, which already took the videos out of videoList): drops the
 * unlocked videos from the selection, rebuilds the rows and ends action mode.
 */
public class RefreshRunnable implements Runnable {
    public HDMXPlayerVideoList videoList;
    public HDMXPlayerPrivateList privateList;
    public ArrayList<VideoItem2> unlockedVideos;

    public RefreshRunnable(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    public RefreshRunnable(HDMXPlayerPrivateList privateList, ArrayList<VideoItem2> unlockedVideos) {
        this.privateList = privateList;
        this.unlockedVideos = unlockedVideos;
    }

    @Override
    public void run() {
        if (videoList != null) {
            videoList.loadFolderVideos();
            videoList.loadVideos();
            videoList.setupRecyclerView();
            videoList.progressBar.setVisibility(View.GONE);
        } else {
            privateList.selectedVideos.removeAll(unlockedVideos);
            privateList.setupRecyclerView();
            HDMXPlayerPrivateList.triggerExitActionMode(privateList);
        }
    }
}
