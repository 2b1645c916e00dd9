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
    public HDMXPlayerMainActivity mainActivity;
    public int position;

    public VideoOpenTask(HDMXPlayerMainActivity mainActivity, int position) {
        this.mainActivity = mainActivity;
        this.position = position;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        HDMXPlayerMainActivity.getAdsManager(mainActivity).show();
        Intent intent = new Intent(mainActivity, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "main_search");
        intent.putExtra("video_url_search", HDMXPlayerMainActivity.getSearchResults(mainActivity).get(position).path);
        mainActivity.startActivity(intent);
    }
}
