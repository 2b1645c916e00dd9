package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

/**
 * Started from a folder row tap when an ad is loaded: shows the ad, then opens the folder's video
 * list as the direct path does.
 */
public class FolderOpenTask extends AsyncTask<Void, Void, Void> {
    public HDMXPlayerMainActivity a;
    public int position;

    public FolderOpenTask(HDMXPlayerMainActivity a, int position) {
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
        Intent intent = new Intent(a, HDMXPlayerVideoList.class);
        intent.putExtra("FROM", "main_page");
        intent.putExtra("mName", HDMXPlayerMainActivity.getFolderTitles(a).get(position));
        a.startActivity(intent);
    }
}
