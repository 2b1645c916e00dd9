package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * The main toolbar's more icon: opens the main popup menu anchored on the icon.
 */
public class ToolbarMoreClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public ToolbarMoreClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.callShowPopupMenu(mainActivity, v);
    }
}
