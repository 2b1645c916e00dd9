package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "OK" of the dialog that confirms hiding one folder from its bottom sheet: hides the videos of
 * the folder at position.
 */
public class LockFolderOkListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity a;
    public int position;

    public LockFolderOkListener(HDMXPlayerMainActivity a, int position) {
        this.a = a;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.getDialog(a).dismiss();
        HDMXPlayerMainActivity.callLockFolder(a, position);
    }
}
