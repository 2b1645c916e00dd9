/*
 * Only dismisses the dialog that received the click, with no call into the private list, so
 * choosing Cancel deletes nothing and leaves the list as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * "Cancel" of the private list delete dialog: closes it.
 */
public class DeleteCancelListener2 implements DialogInterface.OnClickListener {
    public HDMXPlayerPrivateList privateList;

    public DeleteCancelListener2(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
