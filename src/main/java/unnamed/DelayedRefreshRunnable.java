package unnamed;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Posted a second after a folder rename: rescans and rebuilds the folder list, which also hides
 * the progress bar.
 */
public class DelayedRefreshRunnable implements Runnable {
    public HDMXPlayerMainActivity mainActivity;

    public DelayedRefreshRunnable(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        HDMXPlayerMainActivity.reloadFolders(mainActivity);
    }
}
