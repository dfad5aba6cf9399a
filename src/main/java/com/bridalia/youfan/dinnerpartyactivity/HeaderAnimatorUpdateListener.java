/*
 * Applies each frame of a ValueAnimator to the header pager's layout, interpolating width and
 * height linearly from the start size to the collapsed size.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class HeaderAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private float startWidth;
    private float startHeight;
    private float endWidth;
    private float endHeight;
    private FrameLayout.LayoutParams params;
    private DinnerTableInfoActivity activity;

    HeaderAnimatorUpdateListener(DinnerTableInfoActivity act, FrameLayout.LayoutParams layoutParams,
                                 float previousWidth, float collapsedWidth, float previousHeight, float collapsedHeight) {
        activity = act;
        startWidth = previousWidth;
        endWidth = collapsedWidth;
        startHeight = previousHeight;
        endHeight = collapsedHeight;
        params = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is read as a Float. A value of 0 gives the start size and 1 gives the
        // end size; for example, a start width of 1200, an end width of 1000 and a value of 0.5
        // give a width of 1100.
        float value = (Float) animation.getAnimatedValue();
        params.width = (int) (startWidth - (startWidth - endWidth) * value);
        params.height = (int) (startHeight - (startHeight - endHeight) * value);
        // The same LayoutParams object is changed and set again on every frame, so the pager is
        // laid out again each time.
        activity.indexPager.setLayoutParams(params);
    }
}
