package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * OK of the "Can't play this video" dialog: closes the dialog and the player.
 */
public class ErrorDialogListener implements DialogInterface.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public ErrorDialogListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerPlayer.getDialog(playerActivity).dismiss();
        playerActivity.finish();
    }
}
