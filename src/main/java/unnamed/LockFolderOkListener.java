package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "OK" of the dialog that confirms hiding one folder from its bottom sheet: hides the videos of
 * the folder at position.
 */
public class LockFolderOkListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;
    public int position;

    public LockFolderOkListener(HDMXPlayerMainActivity mainActivity, int position) {
        this.mainActivity = mainActivity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.getDialog(mainActivity).dismiss();
        HDMXPlayerMainActivity.callLockFolder(mainActivity, position);
    }
}
