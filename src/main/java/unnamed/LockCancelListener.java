package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "Cancel" of the lock dialog: closes it.
 */
public class LockCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerVideoList a;

    public LockCancelListener(HDMXPlayerVideoList a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        a.lockDialog.dismiss();
    }
}
