package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "Rename" of the rename dialog: renames the folder (main screen) or the video (video list) at
 * position to the text of the dialog's field. Only the field of the calling screen is set.
 */
public class RenameConfirmListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;
    public HDMXPlayerVideoList videoList;
    public EditText input;
    public int position;

    public RenameConfirmListener(HDMXPlayerMainActivity mainActivity, EditText input, int position) {
        this.mainActivity = mainActivity;
        this.input = input;
        this.position = position;
    }

    public RenameConfirmListener(HDMXPlayerVideoList videoList, EditText input, int position) {
        this.videoList = videoList;
        this.input = input;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = input.getText().toString();
        if (mainActivity != null) {
            HDMXPlayerMainActivity.callRenameFolder(mainActivity, name, position);
        } else {
            videoList.renameItem(name, position);
        }
    }
}
