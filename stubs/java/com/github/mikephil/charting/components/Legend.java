// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): the chart's legend (not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
