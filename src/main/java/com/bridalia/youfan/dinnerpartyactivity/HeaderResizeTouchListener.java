/*
 * Stretches the header image pager while the user drags down with the scroll view at its top, and
 * calls animatePagerResize on release. The drag flag and the start y are kept on
 * DinnerTableInfoActivity so they persist across touch events. The base size comes from the
 * activity's pagerLayoutParams, while the pager's own params receive the stretched size.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class HeaderResizeTouchListener implements View.OnTouchListener {
    private DinnerTableInfoActivity activity;

    HeaderResizeTouchListener(DinnerTableInfoActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean returnValue = false;
        FrameLayout.LayoutParams pagerLayoutParams = (FrameLayout.LayoutParams) activity.indexPager.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!activity.dragging) {
                    // only start dragging when the scroll view is at the top
                    if (activity.scrollView.getScrollY() != 0) {
                        // When the view is scrolled away from the top, the move is left to the
                        // scroll view and no drag starts.
                        break;
                    }
                    activity.touchStartY = event.getY();
                }
                // Only 30% of the finger travel is applied, so a 100 px pull grows the height by
                // 30 px. The width follows through pagerAspectRatio to keep the proportions.
                int offset = (int) ((event.getY() - activity.touchStartY) * 0.3);
                if (offset >= 0) {
                    activity.dragging = true;
                    int newWidth = (int) ((activity.pagerLayoutParams.height + offset) * activity.pagerAspectRatio);
                    int newHeight = activity.pagerLayoutParams.height + offset;
                    pagerLayoutParams.width = newWidth;
                    pagerLayoutParams.height = newHeight;
                    activity.indexPager.setLayoutParams(pagerLayoutParams);
                    returnValue = true;
                } else {
                    // Moving up past the start point returns false so the scroll view can handle
                    // the move; the dragging flag is left as it was.
                    returnValue = false;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Any finger lift, including a secondary pointer, clears the drag and runs the
                // resize animation, even when no drag was started.
                activity.dragging = false;
                activity.animatePagerResize();
                returnValue = false;
                break;
        }
        return returnValue;
    }
}
