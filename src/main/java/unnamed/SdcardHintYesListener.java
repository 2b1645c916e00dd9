package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "Yes" of the SD-card hint dialog: closes the hint and opens the document tree picker of the
 * screen that showed it. Only the field of that screen is set.
 */
public class SdcardHintYesListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;
    public HDMXPlayerVideoList videoList;
    public HDMXPlayerPrivateList privateList;

    public SdcardHintYesListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public SdcardHintYesListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    public SdcardHintYesListener(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(View v) {
        if (mainActivity != null) {
            HDMXPlayerMainActivity.getHintDialog(mainActivity).dismiss();
            HDMXPlayerMainActivity.callOpenDocumentTree(mainActivity);
        } else if (videoList != null) {
            videoList.hintDialog.dismiss();
            videoList.openDocumentTree();
        } else {
            HDMXPlayerPrivateList.getSdCardHintDialog(privateList).dismiss();
            HDMXPlayerPrivateList.triggerOpenDocumentTree(privateList);
        }
    }
}
