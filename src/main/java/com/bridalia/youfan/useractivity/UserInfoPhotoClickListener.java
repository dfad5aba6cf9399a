/*
 * Launches the camera or the image gallery for the profile page, depending on which popup button
 * was tapped; other view ids are left unhandled.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.bridalia.youfan.R;

/**
 * 拍照或从相册选取图片的点击监听
 */
class UserInfoPhotoClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoPhotoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popupwindows_camera:
                Intent takePictureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // Request codes 100 and 101 identify a camera capture and a gallery pick when the
                // result returns to the activity.
                activity.startActivityForResult(takePictureIntent, 100);
                break;
            case R.id.item_popupwindows_Photo:
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Setting the type narrows the pick to images while keeping the external images
                // URI.
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(pickIntent, 101);
                break;
        }
    }
}
