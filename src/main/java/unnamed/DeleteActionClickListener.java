package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Delete icon of the main selection bar: asks to delete every selected folder.
 */
public class DeleteActionClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public DeleteActionClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.callShowDeleteDialog(mainActivity, "action", 0);
    }
}
