/*
 * Opens the photo picker from the H5 add-photo screen, with the camera hidden, and returns the
 * picks under request code 100.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.view.photopicker.utils.PhotoPickerIntent;

class H5AddPhotoClickListener
  implements View.OnClickListener
{
  final HostInfoAddPhotoH5Activity activity;
  
  H5AddPhotoClickListener(HostInfoAddPhotoH5Activity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    PhotoPickerIntent intent = new PhotoPickerIntent(activity.context);
    // Offers only the slots left out of nine: 2 photos chosen leaves 7.
    intent.setPhotoCount(9 - activity.photoPaths.size());
    intent.setShowCamera(false);
    activity.startActivityForResult(intent, 100);
  }
}
