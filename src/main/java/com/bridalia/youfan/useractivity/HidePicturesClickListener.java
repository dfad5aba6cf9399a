/*
 * Closes the host info screen's picture viewer when a picture in it is tapped, by hiding the menu
 * layout that holds it.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class HidePicturesClickListener
  implements View.OnClickListener
{
  final HostInfoPicturePagerAdapter adapter;
  
  HidePicturesClickListener(HostInfoPicturePagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    adapter.activity.menuLayout.setVisibility(View.GONE);
  }
}
