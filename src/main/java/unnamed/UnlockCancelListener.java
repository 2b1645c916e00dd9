/*
 * Closes the private list's unlock dialog and unlocks nothing, unlike UnlockConfirmListener, whose
 * OK button also unlocks the videos.
 */
package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * "Cancel" of the unlock dialog: closes it.
 */
public class UnlockCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerPrivateList privateList;

    public UnlockCancelListener(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog held by the activity, as the OK listener does; the dialog and which
        // arguments go unused.
        HDMXPlayerPrivateList.getUnlockDialog(privateList).dismiss();
    }
}
