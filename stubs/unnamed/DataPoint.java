// Stand-in for the chart library's base types: only what LineChartView and the equalizer use.
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * An entry drawn as a dot of the given radius, with an optional outline, an optional drawable
 * centred on it and a shadow (radius 0 means none) that BaseChartView.applyShadow puts on the paint.
 */
public class DataPoint extends DataEntry {
    public boolean visible = true;
    public int color = Color.BLACK;
    public float radius;
    public boolean hasStroke;
    public float strokeThickness;
    public int strokeColor = Color.BLACK;
    public Drawable drawable;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    // alpha, red, green, blue
    public int[] shadowColor = new int[4];

    public DataPoint(float value) {
        super(value);
    }

    public float getRadius() {
        return radius;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
