/*
 * Opens the host info screen's picture viewer at the tapped index. The adapter is built from the
 * host's index pictures on the first tap and kept in helper, so later taps only move the pager.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

class ShowPicturesClickListener
  implements View.OnClickListener
{
  final HostInfoActivity activity;
  final int position;
  
  ShowPicturesClickListener(HostInfoActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  public void onClick(View view)
  {
    activity.menuLayout.setVisibility(View.VISIBLE);
    activity.menuLayout.setGravity(Gravity.CENTER);
    if (activity.helper == null)
    {
      activity.helper = new HostInfoPicturePagerAdapter(activity, activity.hostInfo.getIndex_pictures());
      activity.photoPager.setAdapter(activity.helper);
      // false jumps straight to the page without a scroll animation.
      activity.photoPager.setCurrentItem(position, false);
      return;
    }
    activity.photoPager.setCurrentItem(position, false);
  }
}
