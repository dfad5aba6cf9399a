/*
 * Opens the order table screen's first overlay on the given pictures at the tapped position.
 * Unlike the other viewers, it builds a new PictureAdapter on every click and replaces
 * styleHolder, so each tap can show a different picture list.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

class OrderShowPicturesClickListener
  implements View.OnClickListener
{
  final HostOderTableInfoActivity activity;
  final ArrayList pictures;
  final int position;
  
  OrderShowPicturesClickListener(HostOderTableInfoActivity activity, ArrayList pictures,int position)
  {
    this.activity = activity;
    this.pictures=pictures;
    this.position=position;
  }
  
  public void onClick(View view)
  {
    activity.firstOverlay.setVisibility(View.VISIBLE);
    activity.firstOverlay.setGravity(Gravity.CENTER);
		activity.styleHolder = new PictureAdapter(activity,pictures);
		activity.photoPager.setAdapter(activity.styleHolder);
		activity.photoPager.setCurrentItem(position);
  }
}
