package com.bridalia.youfan.useractivity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HostInfoAddPhotoActivity activity;
  
  PhotoPageChangeListener(HostInfoAddPhotoActivity paramHostInfoAddPhotoActivity)
  {
    this.activity = paramHostInfoAddPhotoActivity;
  }
  
  public void onPageScrollStateChanged(int paramInt) {}
  
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  public void onPageSelected(int paramInt)
  {
	  // Position is zero-based: index 2 of 5 photos shows 3/5 after the prefix.
	  activity.pageIndexText.setText("照片" + (paramInt + 1) + "/" + activity.photoPaths.size());
  }
}
