package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "Cancel" of the dialog that confirms hiding the selected folders: closes it and keeps the
 * selection.
 */
public class LockConfirmCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity a;

    public LockConfirmCancelListener(HDMXPlayerMainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.getDialog(a).dismiss();
    }
}
