package unnamed;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Posted after a delete or a lock: rescans the videos and rebuilds the folder list.
 */
public class PostRefreshRunnable implements Runnable {
    public HDMXPlayerMainActivity a;

    public PostRefreshRunnable(HDMXPlayerMainActivity a) {
        this.a = a;
    }

    @Override
    public void run() {
        HDMXPlayerMainActivity.reloadFolders(a);
    }
}
