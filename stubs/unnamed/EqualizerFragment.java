// Stands in for the equalizer library's EqualizerFragment: a small working equalizer on the player's audio session.
package unnamed;

import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.db.chart.view.LineChartView;
import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

/**
 * Puts an Equalizer on the audio session given to newInstance, shows one slider per band and
 * draws the band levels as a curve. Moving a slider sets that band's level and redraws the curve.
 * The equalizer outlives the panel, so that its levels stay on the session's sound; it is released
 * when the panel opens for another session.
 */
public class EqualizerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    /** Colour of the band curve; the caller sets it before adding the fragment. */
    public static int accentColor = Color.WHITE;

    public Equalizer equalizer;
    /** The equalizer of the session the panel last opened for, and that session. */
    public static Equalizer sessionEqualizer;
    public static int session;
    // Lowest band level in millibels; slider progress 0 stands for it.
    public short minLevel;
    public LineChartView chart;
    public LineDataSet bandLevels;

    public static Builder builder() {
        return new Builder();
    }

    public static Fragment newInstance(int sessionId) {
        EqualizerFragment fragment = new EqualizerFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("session_id", sessionId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sessionId = getArguments().getInt("session_id");
        if (sessionEqualizer == null || session != sessionId) {
            if (sessionEqualizer != null) {
                sessionEqualizer.release();
            }
            sessionEqualizer = new Equalizer(0, sessionId);
            sessionEqualizer.setEnabled(true);
            session = sessionId;
        }
        equalizer = sessionEqualizer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hdmxplayerfragment_equalizer, container, false);
        LinearLayout bandList = root.findViewById(R.id.ll_equalizer_bands);
        chart = root.findViewById(R.id.chart_equalizer);

        short[] range = equalizer.getBandLevelRange();
        minLevel = range[0];
        chart.minValue = range[0];
        chart.maxValue = range[1];
        float density = getResources().getDisplayMetrics().density;

        bandLevels = new LineDataSet();
        bandLevels.color = accentColor;
        bandLevels.thickness = 3 * density;
        bandLevels.smooth = true;

        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            short level = equalizer.getBandLevel(band);
            DataPoint point = bandLevels.addPoint(level);
            point.color = accentColor;
            point.radius = 4 * density;

            TextView label = new TextView(getContext());
            label.setTextColor(Color.WHITE);
            // getCenterFreq is in milliHertz.
            label.setText(getString(R.string.equalizer_band_hz, equalizer.getCenterFreq(band) / 1000));
            bandList.addView(label);

            SeekBar slider = new SeekBar(getContext());
            slider.setMax(range[1] - range[0]);
            slider.setProgress(level - minLevel);
            slider.setTag(band);
            slider.setOnSeekBarChangeListener(this);
            bandList.addView(slider);
        }
        chart.addData(bandLevels);
        return root;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        short band = (Short) seekBar.getTag();
        short level = (short) (progress + minLevel);
        equalizer.setBandLevel(band, level);
        bandLevels.getEntry(band).value = level;
        chart.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Carries the audio session id to newInstance. */
    public static class Builder {
        public int sessionId;
    }
}
