// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): the data of a line chart.
package com.github.mikephil.charting.data;

public class LineData {

    private final LineDataSet dataSet;

    public LineData(LineDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }
}
