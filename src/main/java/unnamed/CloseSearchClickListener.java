package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Close icon of the search bar: clears the query and stays in search mode.
 */
public class CloseSearchClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public CloseSearchClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.getSearchInput(mainActivity).setText("");
    }
}
