package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * More icon of the main selection bar: opens the action popup menu anchored on the icon.
 */
public class MoreActionClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public MoreActionClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.callShowPopupMenu(mainActivity, v);
    }
}
