package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Started from a video row tap when an ad is loaded: shows the ad, then opens the player on the
 * folder's videos at videoIndex, as the direct path does.
 */
public class InterstitialLoadTask extends AsyncTask<Void, Void, Void> {
    public HDMXPlayerVideoList videoList;
    public int videoIndex;

    public InterstitialLoadTask(HDMXPlayerVideoList videoList, int videoIndex) {
        this.videoList = videoList;
        this.videoIndex = videoIndex;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        videoList.adsManager.show();
        Intent actionPlayer = new Intent(videoList, HDMXPlayerPlayer.class);
        actionPlayer.putExtra("video_list", videoList.videoItems);
        actionPlayer.putExtra("video_position", videoIndex);
        actionPlayer.putExtra("FROM", "videoList");
        videoList.startActivity(actionPlayer);
    }
}
