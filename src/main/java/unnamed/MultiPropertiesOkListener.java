/*
 * Dialog button callback that closes the video list's properties dialog for several videos and
 * changes nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "OK" of the properties dialog for several videos: closes it.
 */
public class MultiPropertiesOkListener implements DialogInterface.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public MultiPropertiesOkListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog kept in multiPropsDialog rather than the dialog passed in.
        videoList.multiPropsDialog.dismiss();
    }
}
