/*
 * Lets a host view and save the dinner schedules for one day of one event. onCreate reads the
 * event id, the day and a price from the launching intent, and onResume reloads that day's
 * schedules through Operator with ScheduleLoadCallback. The save button turns the schedules list
 * into indexed form fields and submits them with ScheduleSubmitCallback. A single Operator is
 * shared by the load, submit and group-times requests, and it is created lazily if findViews has
 * not yet set it.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.EventSchedule;
import com.bridalia.common.entity.EventSchedule.Schedule;
import com.bridalia.common.entity.EventSchedule.Type;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import dinnerpartyadapter.ScheduleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScheduleSettingActivity extends BaseActivity {

	@ViewInject(R.id.schedule_setting_list)
	ListView scheduleList;

	ArrayList<Schedule> schedules = new ArrayList<EventSchedule.Schedule>();
	ScheduleAdapter adapter;
	Activity activity;

	EventSchedule eventSchedule;
	MyDialog dialog;

	private String dinnerId;
	private String day;

	private Operator operator;

	@ViewInject(R.id.schedule_setting_date_text)
	private TextView dateText;
	ArrayList<Type> types = new ArrayList<EventSchedule.Type>();

	String price;

	/**
	 * Linear search over eventSchedule's schedules that returns the first one whose time_key
	 * equals key, or null when none match or the list is empty; eventSchedule must be non-null and
	 * every schedule checked must have a non-null time_key.
	 */
	Schedule findScheduleByTimeKey(String key) {
		if (eventSchedule.getSchedules().size() > 0) {
			for (Schedule schedule : eventSchedule.getSchedules()) {
				if (schedule.getTime_key().equals(key))
					return schedule;
			}
		}
		return null;
	}

	private void loadSchedules() {
		// day is already cut to its first ten characters in onCreate, so the query carries only
		// that prefix of the intent value.
		String url = "/events/" + dinnerId + "/schedules?day=" + day;
		if (operator == null)
			operator = new Operator();
		operator.operator(url, null, null, null, 0,
				new ScheduleLoadCallback(this));
	}

	/**
	 * Uses operator without a null check, so it relies on findViews or loadSchedules having
	 * created it first.
	 */
	private void submitSchedules(Map<String, String> params) {
		operator.operator("/events/" + dinnerId + "/schedules", params, null,
				null, 1, new ScheduleSubmitCallback(this));
	}

	final void loadGroupTimes() {
		if (operator == null)
			operator = new Operator();
		operator.operator("/events/group/times", null, null, null,
				0, new GroupTimesLoadCallback(this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_schedule_setting);
		setTitleContent(R.drawable.bottom_back_default, "开饭时间", "保存");
		ViewUtils.inject(this);
		operator = new Operator();

	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initView() {
		// Pattern prints month and day, each as two digits, followed by literal characters; day
		// must be in a form that DateUtil.parseUnify accepts.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		dateText.setText(format
				.format(DateUtil.parseUnify(day)));
	}

	@Override
	@OnClick({ R.id.title_left_button, R.id.title_right_button })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.title_right_button:
			Map<String, String> params = new HashMap<String, String>();
			params.put("day", day);
			// Builds parallel indexed keys; with two schedules it sends day, id[0], price[0],
			// time[0], accept[0], id[1], price[1], time[1] and accept[1], and with an empty list
			// it sends only day.
			for (int i = 0; i < schedules.size(); i++) {
				params.put("id[" + i + "]", schedules.get(i).getId());
				params.put("price[" + i + "]", schedules.get(i).getPrice());
				params.put("time[" + i + "]", schedules.get(i).getTime());
				// Acceptance is sent as the string "1" or "0", not as a boolean.
				params.put("accept[" + i + "]",
						schedules.get(i).is_accept() ? "1" : "0");
			}

			submitSchedules(params);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate so day is already set for initView;
		// substring(0, 10) throws if the "day" extra is missing or shorter than ten characters.
		activity = this;
		dinnerId = getIntent().getStringExtra("dinnerId");
		day = getIntent().getStringExtra("day").substring(0, 10);
		price = getIntent().getStringExtra("price");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the list is fetched again each time the screen returns to
		// the foreground.
		loadSchedules();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

}
