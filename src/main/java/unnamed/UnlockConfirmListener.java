package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * "OK" of the unlock dialog: closes it and unlocks the video at position, or the selected videos
 * (see HDMXPlayerPrivateList.unlockVideos).
 */
public class UnlockConfirmListener implements DialogInterface.OnClickListener {
    public HDMXPlayerPrivateList privateList;
    public int position;

    public UnlockConfirmListener(HDMXPlayerPrivateList privateList, int position) {
        this.privateList = privateList;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerPrivateList.getUnlockDialog(privateList).dismiss();
        HDMXPlayerPrivateList.triggerUnlockVideos(privateList, position);
    }
}
