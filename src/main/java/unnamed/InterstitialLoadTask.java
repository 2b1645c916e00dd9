package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Started from a video row tap when an ad is loaded: shows the ad, then opens the player on the
 * folder's videos at adIndex, as the direct path does.
 */
public class InterstitialLoadTask extends AsyncTask<Void, Void, Void> {
    public HDMXPlayerVideoList a;
    public int adIndex;

    public InterstitialLoadTask(HDMXPlayerVideoList a, int adIndex) {
        this.a = a;
        this.adIndex = adIndex;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        a.adsManager.show();
        Intent actionPlayer = new Intent(a, HDMXPlayerPlayer.class);
        actionPlayer.putExtra("video_list", a.videoItems);
        actionPlayer.putExtra("video_position", adIndex);
        actionPlayer.putExtra("FROM", "videoList");
        a.startActivity(actionPlayer);
    }
}
