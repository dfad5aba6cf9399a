/*
 * Asks for a real name before an SMS invitation. The input starts with the name last saved in
 * HXPreferenceUtils, taps on the title and both buttons go straight to the caller's CallBack, and
 * the caller reads the typed name through getContent.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.bridalia.common.util.HXPreferenceUtils;

/**
 * 短信邀请前问真实姓名的弹窗：输入框先填上次保存的名字；点标题、左键(用账户名)、右键(用输入的名字)
 * 都交给CallBack
 */
public class TableTrueNamePopWindow extends MyPopWindow {

	public interface CallBack {
		void onClickTitle();

		void onClickLeft();

		void onClickRight();
	}

	private EditText nameInput;

	/**
	 * The superclass gets a null listener, so every click here goes through callBack. Each handler
	 * calls it without a check, so it must not be null.
	 */
	public TableTrueNamePopWindow(Activity context, final CallBack callBack) {
		super(context, R.layout.table_true_name_pop, null);
		nameInput = (EditText) mMenuView.findViewById(R.id.true_name_input);
		nameInput.setText(HXPreferenceUtils.getInstance().getTableTrueNameContent());
		mMenuView.findViewById(R.id.pop_title).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.onClickTitle();
			}
		});
		mMenuView.findViewById(R.id.true_name_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.onClickLeft();
			}
		});
		mMenuView.findViewById(R.id.true_name_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.onClickRight();
			}
		});
	}

	/**
	 * 输入的名字，去掉首尾空白；没输入时为""
	 */
	public String getContent() {
		return nameInput.getText().toString().trim();
	}
}
