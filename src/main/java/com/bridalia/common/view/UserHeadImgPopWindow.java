/*
 * Pop window whose layout the caller chooses. The listener is handed to MyPopWindow as is, and
 * setTitle only changes the text of the inflated view.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 选图片来源(拍照/相册)的底部弹窗，按钮的点击交给调用者的listener
 */
public class UserHeadImgPopWindow extends MyPopWindow {

	public UserHeadImgPopWindow(Activity context, int layoutId, View.OnClickListener listener) {
		super(context, layoutId, listener);
	}

	/**
	 * 布局里须有pop_title
	 */
	public void setTitle(String title) {
		((TextView) mMenuView.findViewById(R.id.pop_title)).setText(title);
	}
}
