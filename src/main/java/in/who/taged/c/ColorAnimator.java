package in.who.taged.c;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public final class ColorAnimator {

    public static void animateBackground(final int endColor, View v) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(endColor);
        animator.setEvaluator(evaluator);
        animator.setDuration(1000);
        animator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        animator.addUpdateListener(new ColorUpdateListener(v));
        animator.start();
    }
}
