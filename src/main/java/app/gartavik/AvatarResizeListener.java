/*
 * Animates the size of the owner fragment's background image. On each animation frame it
 * interpolates width and height between their start and end values and writes them back through
 * one shared layout params object.
 */
package app.gartavik;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class AvatarResizeListener implements ValueAnimator.AnimatorUpdateListener {
    final UserCenterFragment owner;
    final FrameLayout.LayoutParams layoutParams;
    final float startWidth;
    final float endWidth;
    final float startHeight;
    final float endHeight;

    AvatarResizeListener(UserCenterFragment owner, FrameLayout.LayoutParams layoutParams, float startWidth, float endWidth, float startHeight, float endHeight) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is taken to run from 0 to 1, where 0 gives the start size and 1 the
        // end size. Example: startWidth 200, endWidth 100 and value 0.5 give 200 - 100 * 0.5 =
        // 150, and the int cast drops any fraction.
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        this.layoutParams.width = ((int) (this.startWidth - (this.startWidth - this.endWidth) * value));
        this.layoutParams.height = ((int) (this.startHeight - value * (this.startHeight - this.endHeight)));
        // Reassigning the params makes the view lay out again with the new size.
        this.owner.backgroundImage.setLayoutParams(this.layoutParams);
    }
}
