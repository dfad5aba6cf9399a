/*
 * Resizes the index pager by interpolating width and height linearly between start and end values
 * on each animator frame, then reapplying the layout params.
 */
package com.bridalia.youfan.useractivity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class ResizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	private final FrameLayout.LayoutParams params;
	private final float startWidth;
	private final float endWidth;
	private final float startHeight;
	private final float endHeight;
	private final HostOderTableInfoActivity activity;

	ResizeAnimatorListener(HostOderTableInfoActivity activity, FrameLayout.LayoutParams params,
			float startWidth, float endWidth, float startHeight,
			float endHeight) {
		this.activity = activity;
		this.params = params;
		this.startWidth = startWidth;
		this.endWidth = endWidth;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// A value of 0 gives the start size and 1 gives the end size. For example, with a start of
		// 400, an end of 200 and a value of 0.25, the width is 400 - 200 * 0.25 = 350, and the int
		// cast truncates any fraction.
		params.width = (int) (startWidth - (startWidth - endWidth) * value);
		params.height = (int) (startHeight - (startHeight - endHeight) * value);
		activity.indexPager.setLayoutParams(params);
	}
}
