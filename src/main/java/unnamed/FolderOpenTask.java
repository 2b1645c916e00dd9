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
    public HDMXPlayerMainActivity mainActivity;
    public int position;

    public FolderOpenTask(HDMXPlayerMainActivity mainActivity, int position) {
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
        Intent intent = new Intent(mainActivity, HDMXPlayerVideoList.class);
        intent.putExtra("FROM", "main_page");
        intent.putExtra("mName", HDMXPlayerMainActivity.getFolderTitles(mainActivity).get(position));
        mainActivity.startActivity(intent);
    }
}
