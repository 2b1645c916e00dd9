package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;

/**
 * Started from a private row tap when an ad is loaded: shows the ad, then opens the player on the
 * private videos at that row, as the direct path does.
 */
public class ShowAdThenPlayTask extends AsyncTask<Void, Void, Void> {
    public HDMXPlayerPrivateList privateList;
    public int position;

    public ShowAdThenPlayTask(HDMXPlayerPrivateList privateList, int position) {
        this.privateList = privateList;
        this.position = position;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        HDMXPlayerPrivateList.getInterstitialAd(privateList).show();
        Intent intent = new Intent(privateList, HDMXPlayerPlayer.class);
        intent.putExtra("video_list_private", HDMXPlayerPrivateList.getVideoList(privateList));
        intent.putExtra("video_position_private", privateList.findFullListIndex(position));
        intent.putExtra("FROM", "private_list");
        privateList.startActivity(intent);
    }
}
