package unnamed;

import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * Unlock icon of the private list action bar: asks before unlocking the selected videos.
 * singleUnlockMode is static and stays set after an unlock from the options sheet, which would
 * unlock one row instead of the selection, so it is cleared first.
 */
public class HideMultipleClickListener2 implements View.OnClickListener {
    public HDMXPlayerPrivateList privateList;

    public HideMultipleClickListener2(HDMXPlayerPrivateList privateList) {
        this.privateList = privateList;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerPrivateList.singleUnlockMode = false;
        HDMXPlayerPrivateList.triggerShowUnlockDialog(privateList, 0);
    }
}
