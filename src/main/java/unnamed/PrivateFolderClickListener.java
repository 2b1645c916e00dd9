package unnamed;

import android.content.Intent;
import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateFolder;

/**
 * Lock icon of the main toolbar: opens the PIN screen of the private folder.
 */
public class PrivateFolderClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity a;

    public PrivateFolderClickListener(HDMXPlayerMainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.startActivity(new Intent(a, HDMXPlayerPrivateFolder.class));
    }
}
