/*
 * Opens the modify screen's picture viewer at the tapped index. The adapter is built from the
 * host's index pictures on the first tap and kept in pageHandler, so later taps only move the
 * pager.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

class ModifyShowPicturesClickListener
  implements View.OnClickListener
{
  final HostModifyActivity activity;
  final int position;
  
  ModifyShowPicturesClickListener(HostModifyActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  public void onClick(View view)
  {
    activity.menuLayout.setVisibility(View.VISIBLE);
    activity.menuLayout.setGravity(Gravity.CENTER);
    if (activity.pageHandler == null)
    {
      activity.pageHandler = new ModifyPicturePagerAdapter(activity, activity.hostInfo.getIndex_pictures());
      activity.photoPager.setAdapter(activity.pageHandler);
      // false jumps straight to the page without a scroll animation.
      activity.photoPager.setCurrentItem(position, false);
      return;
    }
    activity.photoPager.setCurrentItem(position, false);
  }
}
