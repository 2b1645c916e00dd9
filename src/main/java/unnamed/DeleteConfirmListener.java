package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "Delete" of the main screen's delete dialog: deletes the selected folders ("action") or the
 * folder at position ("Bottom").
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;
    public String action;
    public int position;

    public DeleteConfirmListener(HDMXPlayerMainActivity mainActivity, String action, int position) {
        this.mainActivity = mainActivity;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.callDeleteFolders(mainActivity, action, position);
    }
}
