package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "Cancel" of the rename dialog on the main screen and on the video list: closes the dialog.
 */
public class RenameCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;
    public HDMXPlayerVideoList videoList;

    public RenameCancelListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public RenameCancelListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
