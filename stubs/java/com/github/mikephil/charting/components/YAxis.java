// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
