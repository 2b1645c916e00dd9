package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "Cancel" of the dialog that confirms hiding one folder: closes it.
 */
public class LockFolderCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity a;

    public LockFolderCancelListener(HDMXPlayerMainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.getDialog(a).dismiss();
    }
}
