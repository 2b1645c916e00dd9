package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

/**
 * "Rate us" dialog of the main screen. "Rate now" opens the app's store page (the web page when
 * no app handles market links); "Later" closes the dialog. The content is set in onCreate, so the
 * caller can still request window features before show().
 */
public class RatingDialog extends Dialog implements View.OnClickListener {
    public Activity activity;

    public RatingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayerdialog_rating);
        findViewById(R.id.btn_rating_now).setOnClickListener(this);
        findViewById(R.id.btn_rating_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rating_now) {
            String id = activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        }
        dismiss();
    }
}
