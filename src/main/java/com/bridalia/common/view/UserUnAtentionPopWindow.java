/*
 * The superclass gets a null listener, so the caller's listener is attached through mMenuView to
 * the pop_ok button alone.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.view.View;

/**
 * 取消关注主人的确认弹窗：确认键(pop_ok)交给调用者，pop_cancel关闭
 */
public class UserUnAtentionPopWindow extends MyPopWindow {

	public UserUnAtentionPopWindow(Context context, int layoutId, View.OnClickListener listener) {
		super(context, layoutId, null);
		mMenuView.findViewById(R.id.pop_ok).setOnClickListener(listener);
	}
}
