// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): the selected value of a chart.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
    }

    /** The x value; for a pie chart, the index of the slice. */
    public float getX() {
        return x;
    }
}
