/*
 * Starts the camera or the gallery picker, depending on which popup button was tapped, and the
 * result returns to the cover activity under the request code set here. Other view ids do nothing.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.bridalia.youfan.R;

/**
 * 添加照片弹窗：拍照或从相册选取图片
 */
class CoverPhotoPickListener implements View.OnClickListener {
	final DinnerEditCoverActivity activity;

	CoverPhotoPickListener(DinnerEditCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Request code 1001 is a camera capture and 1002 a gallery pick; onActivityResult handles
		// both the same way.
		switch (v.getId()) {
		case R.id.item_popupwindows_camera:
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(takePictureIntent, 1001);
			break;
		case R.id.item_popupwindows_Photo:
			Intent pickIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// setDataAndType sets the content URI again together with an image MIME type, which
			// limits the picker to images.
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(pickIntent, 1002);
			break;
		default:
			break;
		}
	}
}
