package unnamed;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateFolder;
import com.torvaren.hdmxplayer.hd4kvideoplayer.customview.HDMXPlayerLockEditText;

/**
 * Handles a full PIN on the PIN screen, in the screen's mode: a new PIN is kept as pending and the
 * screen restarts to ask for it again; a confirmation that matches the pending PIN saves it as the
 * PIN and opens the private list; an entered PIN that matches the saved one opens the private
 * list. A PIN that does not match shows the wrong-PIN error and the same step is tried again.
 */
public class PrivatePinEnteredListener implements HDMXPlayerLockEditText.OnPinEnteredListener {

    public HDMXPlayerPrivateFolder folder;

    public PrivatePinEnteredListener(HDMXPlayerPrivateFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onPinEntered(CharSequence pin) {
        String entered = pin.toString();
        AppPreferences prefs = HDMXPlayerPrivateFolder.getPrefs(folder);
        if (HDMXPlayerPrivateFolder.isSettingPin(folder)) {
            prefs.savePendingPin(entered);
            HDMXPlayerPrivateFolder.setSettingPin(folder, false);
            HDMXPlayerPrivateFolder.restart(folder);
        } else if (HDMXPlayerPrivateFolder.isConfirmingPin(folder)) {
            if (entered.equals(prefs.getPendingPin())) {
                prefs.savePin(entered);
                prefs.savePendingPin("null");
                HDMXPlayerPrivateFolder.setConfirmingPin(folder, false);
                HDMXPlayerPrivateFolder.showPrivateList(folder);
            } else {
                HDMXPlayerPrivateFolder.showWrongPin(folder);
            }
        } else if (entered.equals(HDMXPlayerPrivateFolder.getSavedPin(folder))) {
            HDMXPlayerPrivateFolder.showPrivateList(folder);
        } else {
            HDMXPlayerPrivateFolder.showWrongPin(folder);
        }
    }
}
