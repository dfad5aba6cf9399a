/*
 * On each global layout pass, feeds the scroll view's current vertical offset to the activity's
 * onScroll, even when no scroll happened.
 */
package com.bridalia.youfan.useractivity;

import android.view.ViewTreeObserver;

class OrderTableScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final HostOderTableInfoActivity activity;

	OrderTableScrollLayoutListener(HostOderTableInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.onScroll(activity.scrollView.getScrollY());
	}
}
