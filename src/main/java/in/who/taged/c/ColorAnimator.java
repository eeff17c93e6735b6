/*
 * Fades a view's background from its current colour to a target colour over 1000 ms with a
 * fast-out-slow-in curve. ColorUpdateListener writes each frame's colour back onto the view.
 */
package in.who.taged.c;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

public final class ColorAnimator {

    public static void animateBackground(final int endColor, View v) {
        // Blends alpha, red, green and blue separately; interpolating the packed int directly
        // would pass through unrelated colours.
        ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator animator = new ValueAnimator();
        // Starts from the view's current colour; transparent while it has none.
        int startColor = v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : Color.TRANSPARENT;
        animator.setIntValues(startColor, endColor);
        animator.setEvaluator(evaluator);
        animator.setDuration(1000);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(new ColorUpdateListener(v));
        animator.start();
    }
}
