package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * "Cancel" of the unlock dialog: closes it.
 */
public class UnlockCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerPrivateList a;

    public UnlockCancelListener(HDMXPlayerPrivateList a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerPrivateList.getUnlockDialog(a).dismiss();
    }
}
