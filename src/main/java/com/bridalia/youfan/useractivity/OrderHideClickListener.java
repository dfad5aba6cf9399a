/*
 * Hides the order table screen's second overlay, undoing the listener that shows it.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class OrderHideClickListener
  implements View.OnClickListener
{
  final HostOderTableInfoActivity activity;
  
  OrderHideClickListener(HostOderTableInfoActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    activity.secondOverlay.setVisibility(View.GONE);
  }
}
