package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Hide icon of the main selection bar: asks to confirm hiding the selected folders.
 */
public class HideMultipleClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public HideMultipleClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.callShowLockConfirmDialog(mainActivity);
    }
}
