/*
 * Stretches indexPager during a downward drag while scrollView is at its top, keeping
 * pagerAspectRatio, and calls animateImageHeight on release. The scaling flag on
 * DinnerPartyInfoActivity carries the drag state between events.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

// 顶部已滚到最上方时下拉，按比例放大indexPager；松手后还原
class SlideTouchListener implements android.view.View.OnTouchListener {

	final DinnerPartyInfoActivity activity;


	SlideTouchListener(DinnerPartyInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		FrameLayout.LayoutParams iconLayout = (FrameLayout.LayoutParams) activity.indexPager.getLayoutParams();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				activity.scaling = false;
				activity.animateImageHeight();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!activity.scaling) {
					// A drag can only begin at scroll position 0, and its first move records
					// touchStartY as the origin.
					if (activity.scrollView.getScrollY() != 0) {
						return false;
					}


					activity.touchStartY = event.getY();
				}
				// Only 30% of finger travel is applied. A 100-pixel drag adds 30 pixels to the
				// base height, and the width follows as height times pagerAspectRatio. Upward
				// drags give a negative move and are not consumed.
				int move = (int) ((event.getY() - activity.touchStartY) * 0.3);
				if (move < 0) {
					return false;
				}
				activity.scaling = true;
				iconLayout.width = (int) ((activity.pagerLayoutParams.height + move) * activity.pagerAspectRatio);
				iconLayout.height = activity.pagerLayoutParams.height + move;
				activity.indexPager.setLayoutParams(iconLayout);
				return true;
		}

		// Other actions, such as ACTION_DOWN, return false and are left to the view's own
		// handling.
		return false;
	}

}
