/*
 * Hides the H5 photo preview when a picture in it is tapped, reaching the activity through the
 * item click listener that created it.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import app.adapter.BannerClickCallback;

class H5PhotoViewDismissListener
  implements BannerClickCallback
{
  final H5PhotoItemClickListener owner;
  
  H5PhotoViewDismissListener(H5PhotoItemClickListener owner)
  {
    this.owner = owner;
  }
  
  public void onBannerClicked()
  {
    owner.activity.tipLayout.setVisibility(View.GONE);
  }
}
