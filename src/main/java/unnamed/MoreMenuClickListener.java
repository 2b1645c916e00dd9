package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * More icon of the private list toolbar: opens the list menu.
 */
public class MoreMenuClickListener implements View.OnClickListener {
    public HDMXPlayerPrivateList privateList;

    public MoreMenuClickListener(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPrivateList.triggerShowPopupMenu(privateList, v);
    }
}
