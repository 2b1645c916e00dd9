package unnamed;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Posted after a delete or a lock: rescans the videos and rebuilds the folder list.
 */
public class PostRefreshRunnable implements Runnable {
    public HDMXPlayerMainActivity mainActivity;

    public PostRefreshRunnable(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        HDMXPlayerMainActivity.reloadFolders(mainActivity);
    }
}
