/*
 * Drives a back-and-forth horizontal auto-scroll of the activity's city view, one 10-pixel step
 * per run, and reposts the activity's scrollRunnable every 100 ms.
 */
package com.bridalia.youfan.dinnerpartyactivity;

class AutoScrollRunnable implements Runnable {
    final OtherCityActivity activity;

    AutoScrollRunnable(OtherCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A zero offset is treated as unset, so scrolling starts one view width in.
        if (activity.scrollCount == 0) {
            activity.scrollCount = activity.cityScrollView.getWidth();
        }
        activity.cityScrollView.scrollTo(activity.scrollCount, 0);
        // pendingCount equal to the view width means moving forward; near the icon's end it
        // becomes 1, and the steps then reverse until the offset drops below one view width.
        if (activity.pendingCount == activity.cityScrollView.getWidth()
                && activity.cityIcon.getWidth() - activity.cityScrollView.getWidth() >= activity.scrollCount) {
            activity.scrollCount += 10;
            if (activity.scrollCount >= activity.cityIcon.getWidth()
                    - activity.cityScrollView.getWidth() * 2)
                activity.pendingCount = 1;
        } else if (activity.scrollCount >= activity.cityScrollView.getWidth()) {
            activity.scrollCount -= 10;
        } else {
            activity.pendingCount = activity.cityScrollView.getWidth();
        }
        activity.handler.postDelayed(activity.scrollRunnable, 100L);
    }
}
