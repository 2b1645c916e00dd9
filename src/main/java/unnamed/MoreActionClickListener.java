package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * More icon of the main selection bar: opens the action popup menu anchored on the icon.
 */
public class MoreActionClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity a;

    public MoreActionClickListener(HDMXPlayerMainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.callShowPopupMenu(a, v);
    }
}
