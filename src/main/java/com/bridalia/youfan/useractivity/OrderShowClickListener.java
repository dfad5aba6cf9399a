package com.bridalia.youfan.useractivity;

import android.view.View;

class OrderShowClickListener
  implements View.OnClickListener
{
  final HostOderTableInfoActivity activity;
  
  OrderShowClickListener(HostOderTableInfoActivity paramHostOderTableInfoActivity)
  {
    this.activity = paramHostOderTableInfoActivity;
  }
  
  /**
   * Shows the second overlay and always jumps to the first page without animation.
   */
  public void onClick(View paramView)
  {
    activity.secondOverlay.setVisibility(View.VISIBLE);
    activity.secondOverlay.setGravity(17);
    activity.styleViewPager.setCurrentItem(0,false);
  }
}
