package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.PrivacyPolicyActivity;

/**
 * Started from the main menu when an ad is loaded: shows the ad, then opens the privacy policy.
 */
public class PrivacyPolicyTask extends AsyncTask<Void, Void, Void> {
    public HDMXPlayerMainActivity mainActivity;

    public PrivacyPolicyTask(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        HDMXPlayerMainActivity.getAdsManager(mainActivity).show();
        mainActivity.startActivity(new Intent(mainActivity.getApplicationContext(), PrivacyPolicyActivity.class));
    }
}
