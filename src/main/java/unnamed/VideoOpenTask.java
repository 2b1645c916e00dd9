package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Started from a search result tap when an ad is loaded: shows the ad, then plays the result as
 * the direct path does.
 */
public class VideoOpenTask extends AsyncTask<Void, Void, Void> {
    public HDMXPlayerMainActivity a;
    public int position;

    public VideoOpenTask(HDMXPlayerMainActivity a, int position) {
        this.a = a;
        this.position = position;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        HDMXPlayerMainActivity.getAdsManager(a).show();
        Intent intent = new Intent(a, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "main_search");
        intent.putExtra("video_url_search", HDMXPlayerMainActivity.getSearchResults(a).get(position).path);
        a.startActivity(intent);
    }
}
