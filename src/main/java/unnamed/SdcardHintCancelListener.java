package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "Cancel" of the SD-card hint dialog: closes the hint of the screen that showed it and drops the
 * operation that waited for the card grant, so a later grant doesn't replay it. Only the field of
 * that screen is set.
 */
public class SdcardHintCancelListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;
    public HDMXPlayerVideoList videoList;
    public HDMXPlayerPrivateList privateList;

    public SdcardHintCancelListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public SdcardHintCancelListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    public SdcardHintCancelListener(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(View v) {
        if (mainActivity != null) {
            HDMXPlayerMainActivity.getHintDialog(mainActivity).dismiss();
            mainActivity.pendingLockAccess = mainActivity.pendingDeleteAccess = mainActivity.pendingRenameAccess = false;
        } else if (videoList != null) {
            videoList.hintDialog.dismiss();
            videoList.pendingLockAccess = videoList.pendingDeleteAccess = videoList.pendingRenameAccess = false;
        } else {
            HDMXPlayerPrivateList.getSdCardHintDialog(privateList).dismiss();
            HDMXPlayerPrivateList.pendingSdCardDelete = HDMXPlayerPrivateList.pendingSdCardUnlock = false;
        }
    }
}
