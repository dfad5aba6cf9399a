/*
 * Drives each frame of the modify screen's header resize, moving the pager's width and height from
 * their start values toward their end values.
 */
package com.bridalia.youfan.useractivity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimatorUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final HostModifyActivity activity;
  final float startWidth;
  final float endWidth;
  final float startHeight;
  final float endHeight;
  final ViewGroup.LayoutParams params;
  
  HeightAnimatorUpdateListener(HostModifyActivity activity, ViewGroup.LayoutParams params, float startWidth, float endWidth, float startHeight, float endHeight)
  {
    this.activity = activity;
    this.params = params;
    this.startWidth = startWidth;
    this.endWidth = endWidth;
    this.startHeight = startHeight;
    this.endHeight = endHeight;
  }
  
  public void onAnimationUpdate(ValueAnimator animator)
  {
    // The animated value is a Float fraction: 0 gives the start size and 1 gives the end size. For
    // example, height 400 to 300 at 0.5 gives 400 - 100 × 0.5 = 350.
    float f = ((Float)animator.getAnimatedValue()).floatValue();
    params.width = ((int)(startWidth - (startWidth - endWidth) * f));
    params.height = ((int)(startHeight - (startHeight - endHeight) * f));
    // The same params object is changed and set again on every frame, so the pager is laid out
    // anew each time.
    activity.headerPager.setLayoutParams(params);
  }
}
