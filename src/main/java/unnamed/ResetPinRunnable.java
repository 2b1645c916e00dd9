package unnamed;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateFolder;
import com.torvaren.hdmxplayer.hd4kvideoplayer.customview.HDMXPlayerLockEditText;

/**
 * Ends the wrong-PIN state: the error look goes and the PIN box is emptied for the next try.
 */
public class ResetPinRunnable implements Runnable {

    public HDMXPlayerPrivateFolder folder;

    public ResetPinRunnable(HDMXPlayerPrivateFolder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        HDMXPlayerLockEditText pinInput = HDMXPlayerPrivateFolder.getPinInput(folder);
        pinInput.setError(false);
        pinInput.setText("");
    }
}
