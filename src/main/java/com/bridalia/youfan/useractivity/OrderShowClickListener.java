/*
 * Shows the order table screen's second overlay, centred, and resets its style pager to the first
 * page without animation, so every opening starts at page 0.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

class OrderShowClickListener
  implements View.OnClickListener
{
  final HostOderTableInfoActivity activity;
  
  OrderShowClickListener(HostOderTableInfoActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    activity.secondOverlay.setVisibility(View.VISIBLE);
    activity.secondOverlay.setGravity(Gravity.CENTER);
    activity.styleViewPager.setCurrentItem(0,false);
  }
}
