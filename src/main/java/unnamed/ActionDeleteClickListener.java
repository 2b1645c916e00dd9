package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * Delete icon of the private list action bar: asks before deleting the selected videos.
 */
public class ActionDeleteClickListener implements View.OnClickListener {
    public HDMXPlayerPrivateList privateList;

    public ActionDeleteClickListener(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPrivateList.triggerShowDeleteDialog(privateList, false, 0);
    }
}
