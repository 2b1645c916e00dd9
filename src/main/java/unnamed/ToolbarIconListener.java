package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Grid/list icon of the video list toolbar: switches between the list and the 3-column grid,
 * keeps the choice in the default preference "grid_view" (0 list, 1 grid) and rebuilds the rows.
 * Grid cells (row kind 4) go back to list rows first; the grid set-up marks them again.
 */
public class ToolbarIconListener implements View.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public ToolbarIconListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        videoList.viewMode = videoList.viewMode == 1 ? 0 : 1;
        videoList.prefs.sharedPreferences.edit().putInt("grid_view", videoList.viewMode).apply();
        videoList.unmarkGridCells();
        videoList.setupRecyclerView();
    }
}
