/*
 * Builds the launch intent for PhotoPickerActivity; its setters store the cap and the camera flag
 * under the keys the activity reads in onCreate, and unset values fall back to 9 and to showing
 * the camera.
 */
package com.bridalia.common.view.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.bridalia.common.view.photopicker.PhotoPickerActivity;

/**
 * 打开相册多选页；选好的图片路径在结果的 SELECTED_PHOTOS 里(ArrayList&lt;String&gt;)
 */
public class PhotoPickerIntent extends Intent {

	public PhotoPickerIntent(Context packageContext) {
		super(packageContext, PhotoPickerActivity.class);
	}

	/**
	 * 最多可选几张
	 */
	public void setPhotoCount(int photoCount) {
		this.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
	}

	/**
	 * 第一格是否放拍照
	 */
	public void setShowCamera(boolean showCamera) {
		this.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
	}
}
