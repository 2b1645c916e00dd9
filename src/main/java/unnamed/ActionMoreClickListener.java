package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * More icon of the private list action bar: opens the action menu.
 */
public class ActionMoreClickListener implements View.OnClickListener {
    public HDMXPlayerPrivateList privateList;

    public ActionMoreClickListener(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPrivateList.triggerShowPopupMenu(privateList, v);
    }
}
