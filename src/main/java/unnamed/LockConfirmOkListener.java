package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "OK" of the dialog that confirms hiding the selected folders: hides their videos, then ends
 * selection mode, since the selection now holds folder names instead of paths.
 */
public class LockConfirmOkListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public LockConfirmOkListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.getDialog(mainActivity).dismiss();
        HDMXPlayerMainActivity.callSplitVideosByStorage(mainActivity);
        mainActivity.resetSelection();
    }
}
