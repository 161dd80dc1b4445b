package com.evmerel.superneuron.Utilities.bounce_anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Bounce-in animations for a view: it fades in while dropping from above (InDown) or rising from
 * below (InUp) and bounces to rest at its place. Run them with Render.
 */
public class Bounce {

    public static AnimatorSet InDown(View view) {
        float distance = view.getResources().getDisplayMetrics().heightPixels / 2f;
        return bounceIn(view, -distance);
    }

    public static AnimatorSet InUp(View view) {
        float distance = view.getResources().getDisplayMetrics().heightPixels / 2f;
        return bounceIn(view, distance);
    }

    private static AnimatorSet bounceIn(View view, float from) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 1f);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                from, from * -0.06f, from * 0.02f, 0f);
        animatorSet.playTogether(alpha, translation);
        return animatorSet;
    }
}
