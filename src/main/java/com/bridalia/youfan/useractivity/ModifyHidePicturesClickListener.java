/*
 * Closes the modify screen's picture viewer when a picture in it is tapped, by hiding the menu
 * layout that holds it.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class ModifyHidePicturesClickListener
  implements View.OnClickListener
{
  final ModifyPicturePagerAdapter adapter;
  
  ModifyHidePicturesClickListener(ModifyPicturePagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    adapter.activity.menuLayout.setVisibility(View.GONE);
  }
}
