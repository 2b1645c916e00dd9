package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Pull to refresh on the folder list: rescans the videos, then stops the refresh spinner.
 */
public class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public HDMXPlayerMainActivity mainActivity;

    public PullToRefreshListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onRefresh() {
        HDMXPlayerMainActivity.reloadFolders(mainActivity);
        HDMXPlayerMainActivity.getRefreshLayout(mainActivity).setRefreshing(false);
    }
}
