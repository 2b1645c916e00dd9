package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "Delete" of the main screen's delete dialog: deletes the selected folders ("action") or the
 * folder at position ("Bottom").
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity a;
    public String action;
    public int position;

    public DeleteConfirmListener(HDMXPlayerMainActivity a, String action, int position) {
        this.a = a;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.callDeleteFolders(a, action, position);
    }
}
