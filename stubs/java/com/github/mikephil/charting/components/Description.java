// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): the chart's description text (not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public void setText(String text) {
    }
}
