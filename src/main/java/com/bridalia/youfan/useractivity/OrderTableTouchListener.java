/*
 * Stretches the order table screen's header image pager while the user drags down with the scroll
 * view at the top. The first such move records the start y. Later moves grow the pager by 30% of
 * the drag distance, keeping its aspect ratio. When a finger lifts, flagState is cleared and
 * expandImage is called.
 */
package com.bridalia.youfan.useractivity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class OrderTableTouchListener
  implements View.OnTouchListener
{
  final HostOderTableInfoActivity activity;
  
  OrderTableTouchListener(HostOderTableInfoActivity activity)
  {
    this.activity = activity;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
	  // The cast requires indexPager to sit inside a FrameLayout; any other parent's params would
	  // throw.
	  FrameLayout.LayoutParams layoutParams =  (FrameLayout.LayoutParams)activity.indexPager.getLayoutParams();
    switch (event.getAction())
    {
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_POINTER_UP:
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_OUTSIDE:
    case MotionEvent.ACTION_POINTER_DOWN: 
    default: 
      return false;
    case MotionEvent.ACTION_MOVE: 
      // Pulling down at the top of the scroll view stretches the header image
      if (!activity.flagState)
      {
        if (activity.scrollView.getScrollY() != 0) {
          return false;
        }
        activity.offset = event.getY();
      }
      // For example, a drag of 100 px past the start gives i = 30, so a base height of 600 becomes
      // 630 high and 630 × aspectRatio wide.
      int i = (int)((event.getY() - activity.offset) * 0.3D);
      if (i >= 0)
      {
        activity.flagState = true;
        layoutParams.width = ((int)((activity.screenParams.height + i) * activity.aspectRatio));
        layoutParams.height = (activity.screenParams.height + i);
        activity.indexPager.setLayoutParams(layoutParams);
        // Returning true consumes the move, so the view's own scrolling does not run while the
        // image stretches.
        return true;
      }
      return false;
    }
    // Both a primary and a secondary pointer lifting end the stretch the same way.
    activity.flagState = false;
    activity.expandImage();
    return false;
  }
}
