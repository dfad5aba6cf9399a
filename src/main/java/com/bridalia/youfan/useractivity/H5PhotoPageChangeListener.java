package com.bridalia.youfan.useractivity;

import android.support.v4.view.ViewPager;

class H5PhotoPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HostInfoAddPhotoH5Activity activity;
  
  H5PhotoPageChangeListener(HostInfoAddPhotoH5Activity paramHostInfoAddPhotoH5Activity)
  {
    this.activity = paramHostInfoAddPhotoH5Activity;
  }
  
  public void onPageScrollStateChanged(int paramInt) {}
  
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  public void onPageSelected(int paramInt)
  {
	  // Position is zero-based, so position 0 of 4 photos shows 1/4 after the prefix.
	  activity.photoCountText.setText("照片" + (paramInt + 1) + "/" + activity.photoPaths.size());
  }
}
