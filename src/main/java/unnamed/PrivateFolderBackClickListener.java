/*
 * Click listener for the PIN screen's back icon that ends that activity directly.
 */
package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateFolder;

/**
 * The PIN screen's back icon closes the screen.
 */
public class PrivateFolderBackClickListener implements View.OnClickListener {

    public HDMXPlayerPrivateFolder folder;

    public PrivateFolderBackClickListener(HDMXPlayerPrivateFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        // finish() closes this screen, so the screen below it shows again.
        folder.finish();
    }
}
