package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * "Cancel" of the private list delete dialog: closes it.
 */
public class DeleteCancelListener2 implements DialogInterface.OnClickListener {
    public HDMXPlayerPrivateList a;

    public DeleteCancelListener2(HDMXPlayerPrivateList a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
