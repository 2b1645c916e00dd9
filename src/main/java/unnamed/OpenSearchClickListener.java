package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * The main toolbar's search icon: switches the toolbar to the search bar.
 */
public class OpenSearchClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public OpenSearchClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.callEnterSearchMode(mainActivity);
    }
}
