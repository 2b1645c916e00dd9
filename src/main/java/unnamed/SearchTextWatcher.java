package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

/**
 * Search field of the main screen: searches the video titles again on every change of the text.
 */
public class SearchTextWatcher implements TextWatcher {
    public HDMXPlayerMainActivity mainActivity;

    public SearchTextWatcher(HDMXPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        HDMXPlayerMainActivity.callSearchVideos(mainActivity, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
