/*
 * Keeps one AnimatorSet and one duration, 1000 ms until changed, and applies the duration to the
 * set only inside start(), so the two setters can be called in any order.
 */
package com.evmerel.superneuron.Utilities.bounce_anim;

import android.animation.AnimatorSet;
import android.content.Context;

/**
 * Runs an animation made by Bounce for the set duration.
 */
public class Render {

    private AnimatorSet animatorSet;
    private long duration = 1000;

    public Render(Context context) {
    }

    public void setAnimation(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        // Without setAnimation() first, start() does nothing.
        if (animatorSet != null) {
            animatorSet.setDuration(duration);
            animatorSet.start();
        }
    }
}
