/*
 * Keeps the H5 photo preview's page counter in step with swipes; scroll progress and state changes
 * are ignored.
 */
package com.bridalia.youfan.useractivity;

import android.support.v4.view.ViewPager;

class H5PhotoPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HostInfoAddPhotoH5Activity activity;
  
  H5PhotoPageChangeListener(HostInfoAddPhotoH5Activity activity)
  {
    this.activity = activity;
  }
  
  public void onPageScrollStateChanged(int state) {}
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  public void onPageSelected(int position)
  {
	  // Counts from one: page index 2 of 5 photos shows 3/5 after the label.
	  activity.photoCountText.setText("照片" + (position + 1) + "/" + activity.photoPaths.size());
  }
}
