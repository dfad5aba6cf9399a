/*
 * Opens the photo picker from the add-photo screen so the user can add more pictures, with the
 * camera option hidden.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.view.photopicker.utils.PhotoPickerIntent;

class AddPhotoClickListener
  implements View.OnClickListener
{
  final HostInfoAddPhotoActivity activity;
  
  AddPhotoClickListener(HostInfoAddPhotoActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    PhotoPickerIntent intent = new PhotoPickerIntent(activity.context);
    // Offers only the slots left out of nine: with 4 paths already chosen, the picker allows 5
    // more.
    intent.setPhotoCount(9 - activity.photoPaths.size());
    intent.setShowCamera(false);
    activity.startActivityForResult(intent, 100);
  }
}
