/*
 * After every global layout pass, re-runs the activity's onScroll with the scroll view's current Y
 * offset, so scroll handling also follows layout changes, not only scrolling.
 */
package com.bridalia.youfan.useractivity;

import android.view.ViewTreeObserver;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HostEventInfoActivity activity;

	ScrollLayoutListener(HostEventInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.onScroll(activity.scrollView.getScrollY());
	}
}
