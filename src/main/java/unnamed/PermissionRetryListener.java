package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * "OK" action of the storage-permission Snackbar on the main screen: asks for the permission again.
 */
public class PermissionRetryListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public PermissionRetryListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.callRequestStoragePermission(mainActivity);
    }
}
