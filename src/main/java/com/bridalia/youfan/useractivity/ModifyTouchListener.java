/*
 * Stretches the modify screen's header pager while the user drags down with the scroll view at the
 * top. The first such move records the start y. Later moves grow the header by 30% of the drag
 * distance, keeping its aspect ratio. When a finger lifts, the scrolling flag is cleared and
 * animateHeader is called.
 */
package com.bridalia.youfan.useractivity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ModifyTouchListener
  implements View.OnTouchListener
{
  final HostModifyActivity activity;
  
  ModifyTouchListener(HostModifyActivity activity)
  {
    this.activity = activity;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
	  ViewGroup.LayoutParams layoutParams = activity.headerPager.getLayoutParams();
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
      // Pulling down at the top of the scroll view stretches the header
      if (!activity.scrolling)
      {
        if (activity.scrollView.getScrollY() != 0) {
          return false;
        }
        activity.scrollOffset = event.getY();
      }
      // For example, a drag of 100 px past the start gives i = 30, so a base height of 600 becomes
      // 630 high and 630 × aspectRatio wide.
      int i = (int)((event.getY() - activity.scrollOffset) * 0.3D);
      if (i >= 0)
      {
        activity.scrolling = true;
        layoutParams.width = ((int)((activity.screenParams.height + i) * activity.aspectRatio));
        layoutParams.height = (activity.screenParams.height + i);
        activity.headerPager.setLayoutParams(layoutParams);
        // Returning true consumes the move, so the view's own scrolling does not run while the
        // header stretches.
        return true;
      }
      // An upward drag past the start returns false, so the scroll view handles it normally.
      return false;
    }
    activity.scrolling = false;
    activity.animateHeader();
    return false;
  }
}
