package com.bridalia.youfan.useractivity;

import android.view.View;

/**
 * Hides the second overlay that OrderShowClickListener opened.
 */
class OrderHideClickListener
  implements View.OnClickListener
{
  final HostOderTableInfoActivity activity;
  
  OrderHideClickListener(HostOderTableInfoActivity paramHostOderTableInfoActivity)
  {
    this.activity = paramHostOderTableInfoActivity;
  }
  
  public void onClick(View paramView)
  {
    activity.secondOverlay.setVisibility(View.GONE);
  }
}
