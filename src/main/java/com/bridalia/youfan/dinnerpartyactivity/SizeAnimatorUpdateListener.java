/*
 * Resizes indexPager on each animation frame by linear interpolation between the start and end
 * sizes, using the animated value as the fraction. For example, a width going from 400 to 200 at
 * 0.25 gives 400 - 200*0.25 = 350. Results are truncated to int.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.animation.ValueAnimator;

class SizeAnimatorUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final DinnerPartyInfoActivity activity;
    final android.widget.FrameLayout.LayoutParams params;
    final float startWidth;
    final float endWidth;
    final float startHeight;
    final float endHeight;

    SizeAnimatorUpdateListener(DinnerPartyInfoActivity activity, android.widget.FrameLayout.LayoutParams layoutparams, float f, float f1, float f2, float f3)
    {
        this.activity = activity;
        params = layoutparams;
        startWidth = f;
        endWidth = f1;
        startHeight = f2;
        endHeight = f3;
    }

    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animator must produce Float values, or this cast throws.
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        params.width = (int)(startWidth - (startWidth - endWidth) * f);
        params.height = (int)(startHeight - (startHeight - endHeight) * f);
        activity.indexPager.setLayoutParams(params);
    }
}
