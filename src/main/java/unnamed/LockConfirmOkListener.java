package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "OK" of the dialog that confirms hiding the selected folders: hides their videos, then ends
 * selection mode, since the selection now holds folder names instead of paths.
 */
public class LockConfirmOkListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity a;

    public LockConfirmOkListener(HDMXPlayerMainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.getDialog(a).dismiss();
        HDMXPlayerMainActivity.callSplitVideosByFolder(a);
        a.resetSelection();
    }
}
