// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): the points of a line chart and how the line is drawn.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    /** The line is drawn straight between points whatever the mode. */
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private boolean drawFilled;
    private Drawable fillDrawable;
    private int fillAlpha = 85;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
    }

    /** No circles are drawn on the points. */
    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
