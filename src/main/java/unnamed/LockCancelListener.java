/*
 * Dialog button callback that closes the video list's lock dialog and does nothing else, so no
 * video is locked.
 */
package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "Cancel" of the lock dialog: closes it.
 */
public class LockCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public LockCancelListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog kept in the activity's lockDialog field, not the dialog argument.
        videoList.lockDialog.dismiss();
    }
}
