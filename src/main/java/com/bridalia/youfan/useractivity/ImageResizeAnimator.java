/*
 * Per-frame update for resizing HostEventInfoActivity's indexPager. Width and height move linearly
 * from their start values toward their end values by the animated fraction, and the same
 * FrameLayout params are reapplied each frame.
 */
package com.bridalia.youfan.useractivity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class ImageResizeAnimator implements ValueAnimator.AnimatorUpdateListener {
	final HostEventInfoActivity activity;
	final FrameLayout.LayoutParams params;
	final float startWidth;
	final float endWidth;
	final float startHeight;
	final float endHeight;

	ImageResizeAnimator(HostEventInfoActivity activity, FrameLayout.LayoutParams params, float startWidth, float endWidth, float startHeight, float endHeight) {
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
		// Example: start 900, end 600 and a fraction of 0.5 give 750. The int cast truncates any
		// fraction of a pixel.
		params.width = ((int) (startWidth - f * (startWidth - endWidth)));
		params.height = ((int) (startHeight - f * (startHeight - endHeight)));
		activity.indexPager.setLayoutParams(params);
	}
}
