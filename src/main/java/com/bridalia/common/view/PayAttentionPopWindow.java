/*
 * Confirmation for deleting a friend: it builds the title from the given name and hands pop_ok to
 * the caller, while the base class handles cancel and outside taps.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 删除好友的确认弹窗：确认键(pop_ok)交给调用者，pop_cancel关闭
 */
public class PayAttentionPopWindow extends MyPopWindow {

	public PayAttentionPopWindow(Activity context, String name, View.OnClickListener listener) {
		super(context, R.layout.pay_attation_popup_window, null);
		mMenuView.findViewById(R.id.pop_ok).setOnClickListener(listener);
		((TextView) mMenuView.findViewById(R.id.pop_title)).setText("确定删除好友" + name + "吗？");
	}
}
