package com.bridalia.youfan.useractivity;

import android.view.ViewTreeObserver;

/**
 * After each layout pass, replays the current scroll offset so scroll-driven UI matches the new
 * layout.
 */
class ScrollLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

	private final HostOderTableInfoActivity activity;

	ScrollLayoutListener2(HostOderTableInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.onScroll(activity.scrollView.getScrollY());
	}
}
