package com.bridalia.youfan.useractivity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Applies the same pull-to-stretch to indexPager; flagState marks a stretch in progress.
 */
class OrderTableTouchListener
  implements View.OnTouchListener
{
  final HostOderTableInfoActivity activity;
  
  OrderTableTouchListener(HostOderTableInfoActivity paramHostOderTableInfoActivity)
  {
    this.activity = paramHostOderTableInfoActivity;
  }
  
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
	  // This cast requires indexPager's layout params to be FrameLayout params.
	  FrameLayout.LayoutParams localLayoutParams =  (FrameLayout.LayoutParams)activity.indexPager.getLayoutParams();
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
      // Pulling down at the top of the scroll view stretches the header image
      if (!activity.flagState)
      {
        if (activity.scrollView.getScrollY() != 0) {
          return false;
        }
        activity.offset = paramMotionEvent.getY();
      }
      // The drag is damped to 30%: 200px of travel adds 60 to the height.
      int i = (int)((paramMotionEvent.getY() - activity.offset) * 0.3D);
      if (i >= 0)
      {
        activity.flagState = true;
        localLayoutParams.width = ((int)((activity.screenParams.height + i) * activity.aspectRatio));
        localLayoutParams.height = (activity.screenParams.height + i);
        activity.indexPager.setLayoutParams(localLayoutParams);
        return true;
      }
      return false;
    }
    // Releasing clears the flag and hands off to expandImage.
    activity.flagState = false;
    activity.expandImage();
    return false;
  }
}
