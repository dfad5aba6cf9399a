/*
 * Gives the top image pager a pull-to-stretch effect: a downward drag that starts with the scroll
 * view at its top enlarges the pager while keeping its aspect ratio.
 */
package com.bridalia.youfan.useractivity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class StretchTouchListener implements View.OnTouchListener {
	final HostEventInfoActivity activity;

	StretchTouchListener(HostEventInfoActivity context) {
		activity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.indexPager
				.getLayoutParams();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Release clears the stretch flag, and restoreImageSize takes over the return.
			activity.hasMore = false;
			activity.restoreImageSize();
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag's starting y is captured only when not already stretching and only while
			// the scroll view is at its top.
			if (!activity.hasMore) {
				if (activity.scrollView.getScrollY() != 0)
					break;

				activity.scrollOffset = event.getY();
			}
			// Only 30% of the finger travel is applied. Dragging 100 px down with a 600 px base
			// height gives offset 30 and height 630, and at ratio 1.5 a width of 945.
			int offset = (int) ((event.getY() - activity.scrollOffset) * 0.3);
			if (offset >= 0) {
				activity.hasMore = true;
				params.width = (int) ((activity.imageParams.height + offset) * activity.aspectRatio);
				params.height = activity.imageParams.height + offset;
				activity.indexPager.setLayoutParams(params);
				// Returning true consumes the move so the touched view does not also handle it.
				return true;
			}
			break;
		default:
			break;
		}

		return false;
	}
}
