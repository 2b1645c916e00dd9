/*
 * Closes whichever dialog videoList's singlePropsDialog field holds at click time, not the dialog
 * argument passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "OK" of the properties dialog for one video: closes it.
 */
public class SinglePropertiesOkListener implements DialogInterface.OnClickListener {
    public HDMXPlayerVideoList videoList;

    public SinglePropertiesOkListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoList.singlePropsDialog.dismiss();
    }
}
