package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "Cancel" of the dialog that confirms hiding the selected folders: closes it and keeps the
 * selection.
 */
public class LockConfirmCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public LockConfirmCancelListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.getDialog(mainActivity).dismiss();
    }
}
