package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * Grid/list icon of the private list toolbar: switches between the list and the 3-column grid,
 * keeps the choice in the default preference "grid_view" (0 list, 1 grid) and rebuilds the rows.
 * Grid cells (row kind 4) go back to list rows first; the grid set-up marks them again.
 */
public class ToolbarIconClickListener implements View.OnClickListener {
    public HDMXPlayerPrivateList privateList;

    public ToolbarIconClickListener(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(View v) {
        privateList.gridViewMode = privateList.gridViewMode == 1 ? 0 : 1;
        HDMXPlayerPrivateList.getPreferenceStore(privateList).sharedPreferences.edit().putInt("grid_view", privateList.gridViewMode).apply();
        privateList.unmarkGridCells();
        privateList.setupRecyclerView();
    }
}
