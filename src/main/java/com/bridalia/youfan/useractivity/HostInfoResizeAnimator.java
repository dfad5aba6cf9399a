/*
 * Per-frame update for resizing HostInfoActivity's viewPager. Each frame moves width and height
 * linearly from their start values toward their end values by the animated fraction, then
 * reapplies the same params object.
 */
package com.bridalia.youfan.useractivity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HostInfoResizeAnimator implements ValueAnimator.AnimatorUpdateListener {
	final HostInfoActivity activity;
	final ViewGroup.LayoutParams params;
	final float startWidth;
	final float endWidth;
	final float startHeight;
	final float endHeight;

	HostInfoResizeAnimator(HostInfoActivity activity, ViewGroup.LayoutParams params, float startWidth, float endWidth, float startHeight, float endHeight) {
		this.activity = activity;
		this.params = params;
		this.startWidth = startWidth;
		this.endWidth = endWidth;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		float f = ((Float) animator.getAnimatedValue()).floatValue();
		// Example: start 1200, end 1000 and a fraction of 0.5 give 1100. A fraction of 0 gives the
		// start value, 1 gives the end value, and the int cast truncates any fraction of a pixel.
		params.width = ((int) (startWidth - f * (startWidth - endWidth)));
		params.height = ((int) (startHeight - f * (startHeight - endHeight)));
		activity.viewPager.setLayoutParams(params);
	}
}
