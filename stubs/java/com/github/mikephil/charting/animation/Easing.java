// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): easing curves of chart animations.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutBack
    }
}
