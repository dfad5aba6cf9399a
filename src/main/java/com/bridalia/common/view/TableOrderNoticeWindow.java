/*
 * Invite popup that maps three fixed buttons to the three CallBack methods; the base class gets a
 * null listener, so it wires only pop_cancel and dismissal on outside taps.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.view.View;

/**
 * 包桌订单的邀请弹窗：左键邀请App好友，中键分享到微信，右键发短信邀请；pop_cancel关闭
 */
public class TableOrderNoticeWindow extends MyPopWindow {

	/**
	 * The callbacks run on button taps; nothing here dismisses the popup when they run.
	 */
	public interface CallBack {
		void onClickLeft();

		void onClickMiddle();

		void onClickRight();
	}

	/**
	 * callBack is used only when a button is tapped, so a null one fails at that point, not here.
	 */
	public TableOrderNoticeWindow(Activity context, final CallBack callBack) {
		super(context, R.layout.table_order_notice_pop, null);
		mMenuView.findViewById(R.id.notice_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.onClickLeft();
			}
		});
		mMenuView.findViewById(R.id.notice_middle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.onClickMiddle();
			}
		});
		mMenuView.findViewById(R.id.notice_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.onClickRight();
			}
		});
	}
}
