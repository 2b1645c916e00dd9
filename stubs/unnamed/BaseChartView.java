// Stand-in for the chart library's base types: only what LineChartView and the equalizer use.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Lays the entries of its sets out inside the inner area (the view minus its padding) and hands
 * them to the subclass to draw. In VERTICAL orientation the entries are spread evenly from left
 * to right and each value sets the height between minValue (bottom) and maxValue (top);
 * HORIZONTAL swaps the two axes.
 */
public abstract class BaseChartView extends View {

    public enum Orientation {VERTICAL, HORIZONTAL}

    public Orientation orientation = Orientation.VERTICAL;
    public ArrayList<DataSet> data = new ArrayList<>();
    // One list per set, one touch region per entry, rebuilt on every draw.
    public ArrayList<ArrayList<Region>> regions = new ArrayList<>();
    public float minValue = 0f;
    public float maxValue = 100f;
    public float chartLeft;
    public float chartTop;
    public float chartRight;
    public float chartBottom;

    public BaseChartView(Context context) {
        super(context);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /** Adds a set and redraws. */
    public void addData(DataSet set) {
        data.add(set);
        invalidate();
    }

    public float getInnerChartBottom() {
        return chartBottom;
    }

    /**
     * Gives the paint the entry's shadow. The shadow alpha never exceeds the set's alpha (0..1).
     */
    public void applyShadow(Paint paint, float alpha, DataPoint entry) {
        int setAlpha = (int) (255 * alpha);
        paint.setShadowLayer(entry.shadowRadius, entry.shadowDx, entry.shadowDy,
                Color.argb(setAlpha < entry.shadowColor[0] ? setAlpha : entry.shadowColor[0],
                        entry.shadowColor[1], entry.shadowColor[2], entry.shadowColor[3]));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chartLeft = getPaddingLeft();
        chartTop = getPaddingTop();
        chartRight = getWidth() - getPaddingRight();
        chartBottom = getHeight() - getPaddingBottom();

        for (DataSet set : data) {
            int count = set.size();
            for (int i = 0; i < count; i++) {
                DataEntry entry = set.entries.get(i);
                // A single entry sits in the middle.
                float step = count > 1 ? i / (float) (count - 1) : 0.5f;
                float share = (entry.value - minValue) / (maxValue - minValue);
                if (orientation == Orientation.VERTICAL) {
                    entry.x = chartLeft + step * (chartRight - chartLeft);
                    entry.y = chartBottom - share * (chartBottom - chartTop);
                } else {
                    entry.x = chartLeft + share * (chartRight - chartLeft);
                    entry.y = chartTop + step * (chartBottom - chartTop);
                }
            }
        }
        regions = defineRegions(data);
        onDrawChart(canvas, data);
    }

    /** Draws the sets, whose entries already hold their pixel positions. */
    public abstract void onDrawChart(Canvas canvas, ArrayList<DataSet> data);

    /** Returns the touch regions of each set's entries, in the order of data. */
    public abstract ArrayList<ArrayList<Region>> defineRegions(ArrayList<DataSet> data);
}
