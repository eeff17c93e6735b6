/*
 * Sets each animated colour value from the ValueAnimator as the view's background, once per
 * animation frame.
 */
package in.who.taged.c;

import android.animation.ValueAnimator;
import android.view.View;

final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View v;

    ColorUpdateListener(View v) {
        this.v = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        v.setBackgroundColor(color);
    }
}
