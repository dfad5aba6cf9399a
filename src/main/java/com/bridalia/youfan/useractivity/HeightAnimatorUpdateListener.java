package com.bridalia.youfan.useractivity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Interpolates the header size: f = 0 gives the start size and f = 1 gives the end size.
 */
class HeightAnimatorUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final HostModifyActivity activity;
  final float startWidth;
  final float endWidth;
  final float startHeight;
  final float endHeight;
  final ViewGroup.LayoutParams params;
  
  HeightAnimatorUpdateListener(HostModifyActivity paramHostModifyActivity, ViewGroup.LayoutParams paramLayoutParams, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    this.activity = paramHostModifyActivity;
    this.params = paramLayoutParams;
    this.startWidth = paramFloat1;
    this.endWidth = paramFloat2;
    this.startHeight = paramFloat3;
    this.endHeight = paramFloat4;
  }
  
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    // For example, f = 0.5 with start 600 and end 400 gives 500. Results are truncated to int.
    params.width = ((int)(startWidth - (startWidth - endWidth) * f));
    params.height = ((int)(startHeight - (startHeight - endHeight) * f));
    activity.headerPager.setLayoutParams(params);
  }
}
