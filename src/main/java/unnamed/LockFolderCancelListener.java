/*
 * Dialog button callback that closes the main screen's current dialog; no folder is hidden and
 * nothing else changes.
 */
package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "Cancel" of the dialog that confirms hiding one folder: closes it.
 */
public class LockFolderCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public LockFolderCancelListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog comes from the activity's static getter, not from the dialog argument passed
        // in.
        HDMXPlayerMainActivity.getDialog(mainActivity).dismiss();
    }
}
