package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "OK" of the lock dialog: closes it and hides the video at position, or the selected videos
 * (see HDMXPlayerVideoList.handleItemAction).
 */
public class LockConfirmListener implements DialogInterface.OnClickListener {
    public HDMXPlayerVideoList videoList;
    public int position;

    public LockConfirmListener(HDMXPlayerVideoList videoList, int position) {
        this.videoList = videoList;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoList.lockDialog.dismiss();
        videoList.handleItemAction(position);
    }
}
