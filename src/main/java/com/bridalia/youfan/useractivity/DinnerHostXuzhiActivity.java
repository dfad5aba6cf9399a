/*
 * Edits a host's dining notes: four yes/no switches and a meal time. onCreate loads the current
 * notices through one Operator with NoticeLoadCallback. The save button sends the settings through
 * a second Operator with mode 7 and SettingsSaveCallback. The meal time is picked in a
 * WheelPopWindow that is built once on first use and reused after that. TimePickerConfirmListener
 * handles its confirm button, and onDestroy dismisses the window if it is still showing.
 */
package com.bridalia.youfan.useractivity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.WheelPopWindow;
import com.bridalia.common.view.widgets.dapters.ArrayWheelAdapter;
import com.bridalia.youfan.R;

public class DinnerHostXuzhiActivity extends BaseActivity {

	@ViewInject(R.id.is_invoice_check)
	CheckBox invoiceCheck;
	@ViewInject(R.id.is_smoking_check)
	CheckBox smokingCheck;
	@ViewInject(R.id.is_drinking_check)
	CheckBox drinkingCheck;
	@ViewInject(R.id.is_wifi_check)
	CheckBox wifiCheck;
	@ViewInject(R.id.meal_time_text)
	TextView mealTimeText;
	@ViewInject(R.id.root_layout)
	private LinearLayout rootLayout;

	private Operator operator;
	private Operator operator2;

	WheelPopWindow timePopWindow;

	private void saveSettings() {
		// Each checkbox becomes "1" or "0", and meal_time is the text view's tag or "1" when no
		// tag is set; for example, with invoice and wifi checked and no tag:
		// "?is_invoice=1&is_smoking=0&is_drinking=0&is_wifi=1&meal_time=1".
		String url = "/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId()
				+ "?is_invoice="
				+ (invoiceCheck.isChecked() ? "1" : "0")
				+ "&is_smoking="
				+ (smokingCheck.isChecked() ? "1" : "0")
				+ "&is_drinking="
				+ (drinkingCheck.isChecked() ? "1" : "0")
				+ "&is_wifi="
				+ (wifiCheck.isChecked() ? "1" : "0")
				+ "&meal_time="
				+ (mealTimeText.getTag() == null ? "1" : mealTimeText.getTag()
						.toString());

		operator2.operator(url, null, null, null, 7,
				new SettingsSaveCallback(this));
	}

	private void showTimePicker() {
		// The window and its wheel adapter are set up only on the first call; later calls show the
		// same instance again.
		if (timePopWindow == null) {
			timePopWindow = new WheelPopWindow(this, R.layout.wheel_popu);
			setupTimeWheel(timePopWindow);
		}
		timePopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	final void loadNotices() {
		operator.operator("/hosts/"
				+ HXPreferenceUtils.getInstance().getLoginHostId() + "/notices",
				null, null, null, 0, new NoticeLoadCallback(
						this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinner_host_xuzhi);
		ViewUtils.inject(this);
		setTitleContent(R.drawable.bottom_back_default, "就餐须知", "保存");
		operator = new Operator();
		operator2 = new Operator();
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadNotices();
	}

	@Override
	@OnClick({ R.id.host_xuzhi_time_layout, R.id.title_right_button })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.host_xuzhi_time_layout:
			showTimePicker();
			break;
		case R.id.title_right_button:
			saveSettings();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the wheel from WheelPopWindow.timeData without wrap-around, and gives the confirm
	 * button a listener that holds both this activity and the window.
	 */
	public void setupTimeWheel(WheelPopWindow popWindow) {
		TextView timeCommit = (TextView) popWindow.getmMenuView().findViewById(
				R.id.time_commit);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				WheelPopWindow.timeData);
		popWindow.getMwheelView().setViewAdapter(adapter);
		popWindow.getMwheelView().setCyclic(false);
		timeCommit.setOnClickListener(new TimePickerConfirmListener(this,
				popWindow));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a window that is still showing avoids leaking it past the activity that owns
		// it.
		if (timePopWindow != null && timePopWindow.isShowing())
			timePopWindow.dismiss();
	}
}
