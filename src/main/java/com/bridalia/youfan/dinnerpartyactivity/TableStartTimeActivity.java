/*
 * Shows a start-time screen whose title bar has a back button and a save button. Only the back
 * button does anything: it finishes the activity, while the save button and start_time_tap are
 * bound but fall through to the empty default case.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.youfan.R;

public class TableStartTimeActivity extends BaseActivity {
	private Handler handler = new Handler();
	private Operator operator;
	private Activity activity;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_table_start_time);
		setTitleContent(R.drawable.bottom_back_default, "开饭时间", "保存");
		ViewUtils.inject(this);
		operator = new Operator();
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initView() {
	}

	/**
	 * The save and start_time_tap ids are bound here too, but only title_left_button has a case of
	 * its own.
	 */
	@Override
	@OnClick({ R.id.title_left_button, R.id.title_right_button, R.id.start_time_tap })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
		}
		// activity is assigned only after super.onCreate returns, so it is still null inside
		// anything that base call runs.
		super.onCreate(savedInstanceState);
		activity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
