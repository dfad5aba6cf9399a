/*
 * Hides the add-photo preview when a picture in it is tapped, reaching the activity through the
 * item click listener that created it.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import app.adapter.BannerClickCallback;

class PhotoViewDismissListener
  implements BannerClickCallback
{
  final PhotoItemClickListener owner;
  
  PhotoViewDismissListener(PhotoItemClickListener owner)
  {
    this.owner = owner;
  }
  
  public void onBannerClicked()
  {
    owner.activity.previewLayout.setVisibility(View.GONE);
  }
}
