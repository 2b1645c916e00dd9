package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "OK" of the lock dialog: closes it and hides the video at position, or the selected videos
 * (see HDMXPlayerVideoList.handleItemAction).
 */
public class LockConfirmListener implements DialogInterface.OnClickListener {
    public HDMXPlayerVideoList a;
    public int position;

    public LockConfirmListener(HDMXPlayerVideoList a, int position) {
        this.a = a;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        a.lockDialog.dismiss();
        a.handleItemAction(position);
    }
}
