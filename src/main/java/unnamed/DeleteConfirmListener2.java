package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * "Delete" of the private list delete dialog: deletes the video at position (singleRow set, from
 * the options sheet) or the selected videos.
 */
public class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    public HDMXPlayerPrivateList privateList;
    public boolean singleRow;
    public int position;

    public DeleteConfirmListener2(HDMXPlayerPrivateList privateList, boolean singleRow, int position) {
        this.privateList = privateList;
        this.singleRow = singleRow;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerPrivateList.triggerDeleteSelectedVideos(privateList, singleRow, position);
    }
}
