package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Pull to refresh on the folder list: rescans the videos, then stops the refresh spinner.
 */
public class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public HDMXPlayerMainActivity a;

    public PullToRefreshListener(HDMXPlayerMainActivity a) {
        this.a = a;
    }

    @Override
    public void onRefresh() {
        HDMXPlayerMainActivity.reloadFolders(a);
        HDMXPlayerMainActivity.getRefreshLayout(a).setRefreshing(false);
    }
}
