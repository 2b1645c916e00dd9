package unnamed;

import android.content.DialogInterface;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * "OK" of the properties dialog for several videos: closes it.
 */
public class MultiPropertiesOkListener implements DialogInterface.OnClickListener {
    public HDMXPlayerVideoList a;

    public MultiPropertiesOkListener(HDMXPlayerVideoList a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        a.multiPropsDialog.dismiss();
    }
}
