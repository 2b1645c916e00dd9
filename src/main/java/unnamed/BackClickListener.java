package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * Back arrow of the private list toolbar.
 */
public class BackClickListener implements View.OnClickListener {
    public HDMXPlayerPrivateList a;

    public BackClickListener(HDMXPlayerPrivateList a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.onBackPressed();
    }
}
