package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * "OK" of the unlock dialog: closes it and unlocks the video at position, or the selected videos
 * (see HDMXPlayerPrivateList.moveVideo).
 */
public class UnlockConfirmListener implements DialogInterface.OnClickListener {
    public HDMXPlayerPrivateList a;
    public int position;

    public UnlockConfirmListener(HDMXPlayerPrivateList a, int position) {
        this.a = a;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerPrivateList.getUnlockDialog(a).dismiss();
        HDMXPlayerPrivateList.triggerMoveVideoAt(a, position);
    }
}
