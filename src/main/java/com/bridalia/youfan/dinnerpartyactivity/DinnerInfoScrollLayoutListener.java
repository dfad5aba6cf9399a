/*
 * On every global layout pass, re-runs the activity's onScroll with the scroll view's current
 * offset, so layout changes reach it.
 */
package com.bridalia.youfan.dinnerpartyactivity;

class DinnerInfoScrollLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    final DinnerPartyInfoActivity activity;

    DinnerInfoScrollLayoutListener(DinnerPartyInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onGlobalLayout()
    {
        activity.onScroll(activity.scrollView.getScrollY());
    }
}
