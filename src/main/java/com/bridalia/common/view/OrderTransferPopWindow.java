/*
 * Transfer confirmation that writes the seat count into the title and wires only pop_ok to the
 * caller; pop_cancel is closed by the base class.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 订单转让的确认弹窗：确认键(pop_ok)交给调用者，pop_cancel关闭
 */
public class OrderTransferPopWindow extends MyPopWindow {

	public OrderTransferPopWindow(Activity context, String count, View.OnClickListener listener) {
		super(context, R.layout.order_transfer_popup_window, null);
		// Tapping pop_ok does not close the popup here; the listener decides that.
		mMenuView.findViewById(R.id.pop_ok).setOnClickListener(listener);
		((TextView) mMenuView.findViewById(R.id.pop_title)).setText("确定转让这" + count + "个座位吗？");
	}
}
