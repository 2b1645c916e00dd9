package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * OK of the "Can't play this video" dialog: closes the dialog and the player.
 */
public class ErrorDialogListener implements DialogInterface.OnClickListener {

    public HDMXPlayerPlayer p;

    public ErrorDialogListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerPlayer.getDialog(p).dismiss();
        p.finish();
    }
}
