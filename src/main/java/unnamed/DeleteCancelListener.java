package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "Cancel" of the delete dialog on the main screen and on the video list: closes the dialog and
 * keeps the selection.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;
    public HDMXPlayerVideoList videoList;

    public DeleteCancelListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public DeleteCancelListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
