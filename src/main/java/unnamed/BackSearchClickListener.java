package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Back arrow of the search bar: leaves search mode and shows the folder list again.
 */
public class BackSearchClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public BackSearchClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.callExitSearchMode(mainActivity);
    }
}
