package com.bridalia.youfan.useractivity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stretches the header pager while the user drags down at the top of the scroll view, and animates
 * it back on release.
 */
class ModifyTouchListener
  implements View.OnTouchListener
{
  final HostModifyActivity activity;
  
  ModifyTouchListener(HostModifyActivity paramHostModifyActivity)
  {
    this.activity = paramHostModifyActivity;
  }
  
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
	  ViewGroup.LayoutParams localLayoutParams = activity.headerPager.getLayoutParams();
    switch (paramMotionEvent.getAction())
    {
    case 1:
    case 6:
      break;
    case 3:
    case 4:
    case 5: 
    default: 
      return false;
    case 2: 
      // Pulling down at the top of the scroll view stretches the header
      if (!activity.scrolling)
      {
        if (activity.scrollView.getScrollY() != 0) {
          return false;
        }
        // The drag start is recorded once per gesture; scrolling stops it from being reset.
        activity.scrollOffset = paramMotionEvent.getY();
      }
      // The drag is damped to 30%: 100px of travel adds 30 to the height.
      int i = (int)((paramMotionEvent.getY() - activity.scrollOffset) * 0.3D);
      if (i >= 0)
      {
        activity.scrolling = true;
        // Width follows the new height times aspectRatio.
        localLayoutParams.width = ((int)((activity.screenParams.height + i) * activity.aspectRatio));
        localLayoutParams.height = (activity.screenParams.height + i);
        activity.headerPager.setLayoutParams(localLayoutParams);
        return true;
      }
      return false;
    }
    activity.scrolling = false;
    activity.animateHeader();
    return false;
  }
}
