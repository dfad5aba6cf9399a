/*
 * Shows the add-photo screen's full-screen preview of the chosen photos, starting at the tapped
 * item. The first tap builds the pager adapter and attaches a callback that hides the preview
 * again. Later taps reuse that adapter and only jump to the position.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

import app.adapter.BannerPagerAdapter;

class PhotoItemClickListener
  implements View.OnClickListener
{
  final HostInfoAddPhotoActivity activity;
  final int position;
  
  PhotoItemClickListener(HostInfoAddPhotoActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  public void onClick(View view)
  {
	 // Position is zero-based, so the first of 3 photos reads 1/3.
	 activity.pageIndexText.setText(position + 1 + "/" + activity.photoPaths.size());
    if (activity.pagerAdapter == null)
    {
      activity.previewLayout.setVisibility(View.VISIBLE);
      activity.previewLayout.setGravity(Gravity.CENTER);
      activity.pagerAdapter = new BannerPagerAdapter(activity.photoPaths, activity.context, new PhotoViewDismissListener(this), 1);
      activity.photoPager.setAdapter(activity.pagerAdapter);
      // false jumps straight to the page without a scroll animation.
      activity.photoPager.setCurrentItem(position, false);
      return;
    }
    activity.previewLayout.setVisibility(View.VISIBLE);
    activity.previewLayout.setGravity(Gravity.CENTER);
    activity.photoPager.setCurrentItem(position, false);
  }
}
