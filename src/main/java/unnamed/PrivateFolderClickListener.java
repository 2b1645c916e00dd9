package unnamed;

import android.content.Intent;
import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateFolder;

/**
 * Lock icon of the main toolbar: opens the PIN screen of the private folder.
 */
public class PrivateFolderClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity mainActivity;

    public PrivateFolderClickListener(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.startActivity(new Intent(mainActivity, HDMXPlayerPrivateFolder.class));
    }
}
