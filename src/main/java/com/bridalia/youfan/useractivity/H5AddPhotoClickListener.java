package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.view.photopicker.utils.PhotoPickerIntent;

class H5AddPhotoClickListener
  implements View.OnClickListener
{
  final HostInfoAddPhotoH5Activity activity;
  
  H5AddPhotoClickListener(HostInfoAddPhotoH5Activity paramHostInfoAddPhotoH5Activity)
  {
    this.activity = paramHostInfoAddPhotoH5Activity;
  }
  
  public void onClick(View paramView)
  {
    PhotoPickerIntent localPhotoPickerIntent = new PhotoPickerIntent(activity.context);
    // The remaining picker slots keep the total at nine. For example, 9 - 7 = 2 more photos are
    // allowed.
    localPhotoPickerIntent.setPhotoCount(9 - activity.photoPaths.size());
    localPhotoPickerIntent.setShowCamera(false);
    activity.startActivityForResult(localPhotoPickerIntent, 100);
  }
}
