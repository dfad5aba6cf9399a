/*
 * On every global layout pass, passes the scroll view's current offset to the activity's onScroll,
 * so onScroll also runs after layout changes and not only on scrolling.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.ViewTreeObserver;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private DinnerTableInfoActivity activity;

    ScrollLayoutListener(DinnerTableInfoActivity a) {
        activity = a;
    }

    @Override
    public void onGlobalLayout() {
        activity.onScroll(activity.scrollView.getScrollY());
    }
}
