/*
 * Adds nothing to MyPopWindow: the caller's layout and listener are passed to it unchanged.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.view.View;

/**
 * 第一次下单时的提示浮层，点到提示外即关闭
 */
public class UserOrderTipsPopWindow extends MyPopWindow {

	public UserOrderTipsPopWindow(Activity context, int layoutId, View.OnClickListener listener) {
		super(context, layoutId, listener);
	}
}
