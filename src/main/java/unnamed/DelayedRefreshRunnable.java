package unnamed;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Posted a second after a folder rename: rescans and rebuilds the folder list, which also hides
 * the progress bar.
 */
public class DelayedRefreshRunnable implements Runnable {
    public HDMXPlayerMainActivity a;

    public DelayedRefreshRunnable(HDMXPlayerMainActivity a) {
        this.a = a;
    }

    @Override
    public void run() {
        HDMXPlayerMainActivity.reloadFolders(a);
    }
}
