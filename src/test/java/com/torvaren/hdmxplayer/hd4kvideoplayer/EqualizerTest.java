/*
 * Robolectric tests that open the player's equalizer panel from its menu and check its sliders,
 * its band levels and its chart. The BandEqualizer shadow stands in for the platform equalizer: it
 * records the audio session, reports a -1500..1500 level range and five center frequencies, and
 * keeps levels in a per-instance array. openEqualizer starts a video through
 * FloatingPlayerTest.play and then calls chooseEqualizer, which stores the band layout in the
 * bands field that slide needs. The same player can be kept and chooseEqualizer called again to
 * reopen the panel.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.audiofx.Equalizer;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

import com.db.chart.view.LineChartView;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;
import unnamed.DataEntry;
import unnamed.EqualizerFragment;
import unnamed.LineDataSet;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.BandEqualizer.class)
public class EqualizerTest {

    /** Robolectric's equalizer keeps no session, has a 0..0 range and 0 Hz bands: here 5 bands of 60 Hz * 4^n. */
    @Implements(Equalizer.class)
    public static class BandEqualizer extends ShadowEqualizer {
        /**
         * The platform Equalizer this shadow belongs to; the constructor below runs the real
         * constructor on it.
         */
        @RealObject
        Equalizer equalizer;
        /**
         * The session passed to the constructor, so tests can compare it with the player's audio
         * session id.
         */
        int session;
        /**
         * One slot per band, all starting at zero; a band index of 5 or more throws
         * ArrayIndexOutOfBoundsException. A new Equalizer object gets a new array.
         */
        short[] levels = new short[5];

        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            session = audioSession;
            // Runs Equalizer's own constructor with the same priority and session, after the
            // session is recorded.
            Shadow.invokeConstructor(Equalizer.class, equalizer, from(int.class, priority), from(int.class, audioSession));
        }

        @Implementation
        protected short[] getBandLevelRange() {
            // The slider maps this range onto progress by adding 1500, so -1500 is progress 0 and
            // 1500 is progress 3000.
            return new short[] {-1500, 1500};
        }

        @Implementation
        protected int getCenterFreq(short band) {
            // The value is in millihertz as the platform reports it: band 2 gives 60000 << 4 =
            // 960000, which the panel labels "960 Hz".
            return 60000 << (2 * band);
        }

        @Implementation
        protected void setBandLevel(short band, short level) {
            levels[band] = level;
        }

        @Implementation
        protected short getBandLevel(short band) {
            return levels[band];
        }
    }

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    HDMXPlayerPlayer player;
    LinearLayout bands;

    /** Plays a video from a folder list and chooses Equalizer in the player's menu. */
    EqualizerFragment openEqualizer() throws Exception {
        // Plays b.mp4 for 500 ms before the menu is used.
        player = FloatingPlayerTest.play(storage, 500).get();
        return chooseEqualizer();
    }

    EqualizerFragment chooseEqualizer() {
        player.findViewById(R.id.img_more_player).performClick();
        // The audio item is the one that opens the equalizer panel.
        player.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_audio));
        // The fragment lookup that follows depends on this wait.
        AppHost.idle(100);
        // The panel is placed in the player's root container, the same place the back test checks
        // for null.
        EqualizerFragment equalizer = (EqualizerFragment) player.getSupportFragmentManager().findFragmentById(R.id.rl_player_root);
        // Stored for slide, so chooseEqualizer must run before any slide call.
        bands = equalizer.getView().findViewById(R.id.ll_equalizer_bands);
        return equalizer;
    }

    /** Moves the slider of the band (each band has its label, then its slider). */
    void slide(int band, int level) {
        ((SeekBar) bands.getChildAt(2 * band + 1)).setProgress(level + 1500);
    }

    @Test
    public void sliderSetsItsBandLevelOnThePlayersSessionAndTheLevelOutlivesThePanel() throws Exception {
        EqualizerFragment equalizer = openEqualizer();
        int session = HDMXPlayerPlayer.getPlayer(player).getAudioSessionId();
        assertEquals(session, ((BandEqualizer) Shadow.extract(equalizer.equalizer)).session);
        // Five bands, each with a label and a slider, make 10 children.
        assertEquals(10, bands.getChildCount());
        // Child 4 is the label of band 2, whose 960000 mHz shows as 960 Hz.
        assertEquals("960 Hz", ((TextView) bands.getChildAt(4)).getText().toString());

        // Level 600 becomes progress 600 + 1500 = 2100 on child 5.
        slide(2, 600);
        assertEquals(600, equalizer.equalizer.getBandLevel((short) 2));

        // Back closes the panel but must leave the video playing, as the next two assertions
        // check.
        player.onBackPressed();
        AppHost.idle(100);
        assertNull(player.getSupportFragmentManager().findFragmentById(R.id.rl_player_root));
        assertTrue(HDMXPlayerPlayer.getPlayer(player).isPlaying());

        // Reopened for the same session: the level is still on it, and its slider shows it.
        equalizer = chooseEqualizer();
        assertEquals(session, ((BandEqualizer) Shadow.extract(equalizer.equalizer)).session);
        assertEquals(600, equalizer.equalizer.getBandLevel((short) 2));
        // Band 2's slider is child 2 * 2 + 1 = 5, and level 600 shows as progress 2100.
        assertEquals(600 + 1500, ((SeekBar) bands.getChildAt(5)).getProgress());
    }

    @Test
    public void chartPointsStandAsHighAsTheirBandLevels() throws Exception {
        EqualizerFragment equalizer = openEqualizer();
        // Covers both ends of the range and puts the middle bands out of order, so the pair check
        // below tests ordering and not just position.
        int[] levels = {-1500, 600, -300, 900, 1500};
        for (int band = 0; band < levels.length; band++) {
            slide(band, levels[band]);
        }
        LineChartView chart = equalizer.chart;
        // The y values below are screen coordinates, read after this draw.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        ArrayList<DataEntry> points = equalizer.bandLevels.entries;
        // Level -1500, the lowest, sits on the chart's bottom edge and 1500 on its top edge.
        assertEquals(chart.chartBottom, points.get(0).y, 0.01f);
        assertEquals(chart.chartTop, points.get(4).y, 0.01f);
        for (int i = 0; i < levels.length; i++) {
            for (int j = 0; j < levels.length; j++) {
                // Screen y grows downward, so for every pair a lower level must have the larger y.
                assertEquals(levels[i] < levels[j], points.get(i).y > points.get(j).y);
            }
        }
        // The first region list holds one region per band.
        assertEquals(levels.length, chart.regions.get(0).size());
        assertEquals(Color.parseColor("#4caf50"), equalizer.bandLevels.color);
    }

    @Test
    public void chartFillsASolidSetAfterAGradientOneInItsOwnColourAndAlpha() throws Exception {
        LineChartView chart = openEqualizer().chart;
        LineDataSet gradient = new LineDataSet();
        gradient.hasGradientFill = true;
        gradient.gradientColors = new int[] {Color.RED, Color.BLUE};
        LineDataSet solid = new LineDataSet();
        solid.hasFill = true;
        solid.fillColor = Color.GREEN;
        solid.alpha = 0.5f;
        for (LineDataSet set : new LineDataSet[] {gradient, solid}) {
            set.addPoint(0);
            set.addPoint(500);
            chart.addData(set);
        }
        ArrayList<String> fills = new ArrayList<>();
        // Only drawPath is overridden, to record each fill's paint instead of drawing it.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                // Stroked lines are ignored; only filled areas count.
                if (paint.getStyle() == Paint.Style.FILL) {
                    fills.add((paint.getShader() != null) + " " + paint.getAlpha());
                }
            }
        });
        // The gradient set is filled first, with a shader and full alpha; the solid set follows
        // with no shader and alpha 0.5, recorded as 127 (0.5 * 255 = 127.5, truncated).
        assertEquals("[true 255, false 127]", fills.toString());
    }
}
