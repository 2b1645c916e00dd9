// Stand-in for the chart library's base types: only what LineChartView and the equalizer use.
package unnamed;

import android.graphics.Color;

/**
 * A series drawn by LineChartView as a line through its points. alpha is a 0..1 fraction;
 * shadowColor holds alpha, red, green, blue. The entries from begin up to getEnd() are drawn.
 */
public class LineDataSet extends DataSet {
    public boolean visible = true;
    public int color = Color.BLACK;
    public float thickness = 4f;
    public float alpha = 1f;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int[] shadowColor = new int[4];
    public boolean dashed;
    public float[] dashIntervals;
    public float dashPhase;
    public boolean smooth;
    public int begin;
    public boolean hasFill;
    public boolean hasGradientFill;
    public int fillColor;
    public int[] gradientColors;
    public float[] gradientPositions;

    /**
     * Appends a point with the given value and returns it, so the caller can style it.
     */
    public DataPoint addPoint(float value) {
        DataPoint point = new DataPoint(value);
        entries.add(point);
        return point;
    }

    public DataEntry getEntry(int index) {
        return entries.get(index);
    }

    /** Index after the last drawn entry. */
    public int getEnd() {
        return entries.size();
    }
}
