// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): an axis and the labels along it.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;

    /** No grid lines are drawn. */
    public void setDrawGridLines(boolean enabled) {
    }

    /** Labels are drawn at the entries' x values whatever the count asked for. */
    public void setLabelCount(int count, boolean force) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The label of an axis value: the formatter's, or the value itself as a whole number. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(Math.round(value));
    }
}
