/*
 * Draws line charts: for each visible data set it builds a line path and a matching area path,
 * either straight or smoothed with cubic curves. It fills the area under the line with a solid
 * color or a vertical gradient, strokes the line on top, then draws each visible point as a circle
 * with an optional ring and image. All sets and points share one PaintHolder whose paints are
 * recolored before each use. The paints are created in onAttachedToWindow, so drawing relies on
 * the view being attached. defineRegions supplies one square touch region per entry, sized by
 * dotRadius.
 */
package com.db.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.BaseChartView;
import unnamed.ChartDimens;
import unnamed.ChartStyleables;
import unnamed.DataEntry;
import unnamed.DataPoint;
import unnamed.DataSet;
import unnamed.LineDataSet;

public class LineChartView extends BaseChartView {

    public float dotRadius;
    public final PaintHolder paints;

    public LineChartView(Context context) {
        super(context);
        // Every constructor forces vertical orientation and reads the touch-region half size from
        // a dimension resource.
        setOrientation(Orientation.VERTICAL);
        paints = new PaintHolder();
        dotRadius = getResources().getDimension(ChartDimens.dot_region_radius);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(Orientation.VERTICAL);
        // Styled attributes come from the theme and are recycled right after PaintHolder is built,
        // so nothing may keep the TypedArray.
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, ChartStyleables.ChartAttrs, 0, 0);
        paints = new PaintHolder(typedArray);
        typedArray.recycle();
        dotRadius = getResources().getDimension(ChartDimens.dot_region_radius);
    }

    @Override
    public void onDrawChart(Canvas canvas, ArrayList<DataSet> data) {
        for (DataSet se : data) {

            LineDataSet set = (LineDataSet) se;
            // Hidden sets add nothing: no line, no fill and no points.
            if (set.visible) {
                Path linePath;
                Path area;
                // areaTop starts at the inner chart bottom and moves up to the smallest y of any
                // drawn entry, which is the topmost point on screen; the gradient fill starts
                // there.
                float areaTop = getInnerChartBottom();

                Paint linePaint = paints.linePaint;
                linePaint.setColor(set.color);
                linePaint.setStrokeWidth(set.thickness);
                // Set alpha runs from 0 to 1 and is scaled to 0..255, so 0.5 gives 127 after the
                // cast truncates.
                linePaint.setAlpha((int) (255 * set.alpha));
                // Shadow alpha never exceeds the set's own alpha
                linePaint.setShadowLayer(set.shadowRadius, set.shadowDx, set.shadowDy,
                        Color.argb((int) (255 * set.alpha) < set.shadowColor[0] ? (int) (255 * set.alpha) : set.shadowColor[0], set.shadowColor[1], set.shadowColor[2], set.shadowColor[3]));

                // The path effect stays on the shared paint, so it must be cleared for undashed
                // sets or the last dash pattern would carry over.
                if (set.dashed)
                    paints.linePaint.setPathEffect(new DashPathEffect(set.dashIntervals, set.dashPhase));
                else
                    paints.linePaint.setPathEffect(null);

                if (!set.smooth) {
                    linePath = new Path();
                    area = new Path();
                    float x;
                    float y;

                    for (int i = set.begin; i < set.getEnd(); i++) {
                        x = set.getEntry(i).x;
                        y = set.getEntry(i).y;

                        if (y < areaTop) areaTop = y;

                        // The first entry in begin..end opens both paths. The area path copies the
                        // line exactly so drawArea can close it down to the bottom.
                        if (i == set.begin) {
                            linePath.moveTo(x, y);
                            area.moveTo(x, y);
                        } else {
                            linePath.lineTo(x, y);
                            area.lineTo(x, y);
                        }
                    }

                    if (set.hasFill || set.hasGradientFill) {
                        drawArea(canvas, area, set, areaTop);
                    }

                } else {

                    linePath = new Path();
                    // The smooth branch starts both paths at the begin entry; when the range holds
                    // only one entry, the loop adds no segment.
                    linePath.moveTo(set.getEntry(set.begin).x, set.getEntry(set.begin).y);
                    area = new Path();
                    area.moveTo(set.getEntry(set.begin).x, set.getEntry(set.begin).y);

                    // Each segment from entry i to i+1 is a cubic curve. Its first control point
                    // moves 0.15 of the vector from entry i-1 to i+1, and its second moves back
                    // 0.15 of the vector from i to i+2. For x values 0, 10, 20, 30 and i=1 that
                    // gives controlX0 = 10 + 0.15·20 = 13 and controlX1 = 20 − 0.15·20 = 17.
                    for (int i = set.begin; i < set.getEnd() - 1; i++) {
                        float controlX0 = set.getEntry(i).x;
                        float controlY0 = set.getEntry(i).y;

                        if (controlY0 < areaTop) areaTop = controlY0;

                        float sX = set.getEntry(i + 1).x;
                        float sY = set.getEntry(i + 1).y;

                        if (sY < areaTop) areaTop = sY;

                        // clampIndex keeps neighbours inside 0..size-1, so at the first and last
                        // segments the missing neighbour is replaced by the end entry itself.
                        float gradientCurrent = (sX - set.getEntry(clampIndex(set.size(),
                                (i - 1))).x);
                        float gradientCurrentY = (sY - set.getEntry(clampIndex(set.size(),
                                (i - 1))).y);

                        float gradientNext = ((set.getEntry(clampIndex(set.size(),
                                (i + 2))).x - controlX0));
                        float gradientNextY = ((set.getEntry(clampIndex(set.size(),
                                (i + 2))).y - controlY0));

                        float controlX1 = sX;
                        float controlY1 = sY;

                        controlX0 = controlX0 + 0.15f * gradientCurrent;
                        controlY0 = controlY0 + 0.15f * gradientCurrentY;

                        controlX1 = controlX1 - 0.15f * gradientNext;
                        controlY1 = controlY1 - 0.15f * gradientNextY;

                        linePath.cubicTo(controlX0, controlY0, controlX1, controlY1, sX, sY);
                        area.cubicTo(controlX0, controlY0, controlX1, controlY1, sX, sY);
                    }

                    if (set.hasFill || set.hasGradientFill) drawArea(canvas, area, set, areaTop);
                }

                // The line is drawn after the area so it sits on top of the fill, and the points
                // come after the line.
                canvas.drawPath(linePath, paints.linePaint);

                for (int i = set.begin; i < set.getEnd(); i++) {

                    DataPoint d = (DataPoint) set.getEntry(i);
                    if (d.visible) {
                        paints.fillPaint.setColor(d.color);
                        // A point's alpha always follows its set's alpha, overriding any alpha
                        // carried in d.color.
                        paints.fillPaint.setAlpha((int) (255 * set.alpha));

                        applyShadow(paints.fillPaint, set.alpha, d);

                        canvas.drawCircle(d.x, d.y, d.getRadius(), paints.fillPaint);

                        if (d.hasStroke) {
                            paints.strokePaint.setStrokeWidth(d.strokeThickness);
                            paints.strokePaint.setColor(d.strokeColor);
                            paints.strokePaint.setAlpha((int) (255 * set.alpha));

                            applyShadow(paints.strokePaint, set.alpha, d);

                            canvas.drawCircle(d.x, d.y, d.getRadius(), paints.strokePaint);
                        }
                        if (d.getDrawable() != null) {
                            Bitmap bitmap;
                            Drawable drawable = d.getDrawable();
                            // A bitmap drawable is drawn as is. Any other drawable is rasterized
                            // into a new ARGB_8888 bitmap at its intrinsic size on every draw.
                            if (drawable instanceof BitmapDrawable) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                bitmap = bitmapDrawable.getBitmap();
                            } else {
                                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas1 = new Canvas(bitmap);
                                drawable.setBounds(0, 0, canvas1.getWidth(), canvas1.getHeight());
                                drawable.draw(canvas1);
                            }
                            // The image is centred on the point. A 24-pixel-wide bitmap at x = 100
                            // starts at x = 88.
                            canvas.drawBitmap(bitmap, d.x - (bitmap.getWidth() / 2), d.y - (bitmap.getHeight() / 2), paints.fillPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the region under a set's curve. The open area path is extended down to chartBottom
     * under the last entry, across to under the first entry, and closed. It is then painted with
     * the solid fill color, the gradient, or both settings applied to the shared area paint.
     */
    public final void drawArea(Canvas canvas, Path area, LineDataSet set, float areaTop) {
        final float areaBottom = chartBottom;

        // The fill color is set only for solid fills. A gradient set still gets the set alpha, and
        // its shader supplies the colors.
        if (set.hasFill) paints.areaPaint.setColor(set.fillColor);
        paints.areaPaint.setAlpha((int) (255 * set.alpha));

        // areaPaint is shared by every set, so a set without a gradient clears the last one's.
        if (set.hasGradientFill) {

            // The gradient runs vertically from the highest drawn point to the chart bottom.
            // MIRROR tiling reflects the colors beyond that span.
            paints.areaPaint.setShader(new LinearGradient(
                    chartLeft,
                    areaTop,
                    chartLeft, areaBottom, set.gradientColors, set.gradientPositions,
                    Shader.TileMode.MIRROR));
        } else
            paints.areaPaint.setShader(null);

        // The path passed in is changed in place; the caller builds a new path for each set before
        // calling.
        area.lineTo(set.getEntry(set.getEnd() - 1).x, areaBottom);
        area.lineTo(set.getEntry(set.begin).x, areaBottom);
        area.close();

        canvas.drawPath(area, paints.areaPaint);
    }

    @Override
    public ArrayList<ArrayList<Region>> defineRegions(ArrayList<DataSet> data) {
        ArrayList<ArrayList<Region>> regionList =
                new ArrayList<>(data.size());

        for (DataSet se : data) {

            ArrayList<Region> regions = new ArrayList<>(se.size());

            for (DataEntry d : se.entries) {
                final float xPosition = d.x;
                final float yPosition = d.y;
                regions.add(
                        new Region((int) (xPosition - dotRadius), (int) (yPosition - dotRadius),
                                (int) (xPosition + dotRadius), (int) (yPosition + dotRadius))
                );
            }

            regionList.add(regions);
        }

        return regionList;

    }

    /**
     * Clamps current into 0..max-1. With max 5, a current of 7 gives 4 and -1 gives 0.
     */
    public static int clampIndex(int max, int current) {
        final int lastIndex = max - 1;
        if (current > lastIndex) return lastIndex;
        if (current < 0) return 0;
        return current;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paints are created here rather than in the constructors, so a fresh set exists each time
        // the view is attached.
        paints.initPaints();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        paints.linePaint = null;
        paints.areaPaint = null;
        paints.fillPaint = null;
    }

    /**
     * Holds the paints that every set and point reuse; each draw resets color, alpha, width and
     * shadow before using a paint.
     */
    class PaintHolder {
        public Paint fillPaint;
        public Paint strokePaint;
        public Paint linePaint;
        public Paint areaPaint;

        public final void initPaints() {
            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setAntiAlias(true);

            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);

            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);

            areaPaint = new Paint();
            areaPaint.setStyle(Paint.Style.FILL);
        }

        public PaintHolder() {

        }

        public PaintHolder(TypedArray attributes) {

        }


    }

}
