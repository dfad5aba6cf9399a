/*
 * Builds the day's schedule rows for ScheduleSettingActivity from the times array in result. For
 * each time it adds the type to activity.types. It reuses the schedule that findScheduleByTimeKey
 * returns, or makes an unsaved one, and appends it to activity.schedules. All errors end in a
 * toast, and the lists are cleared only after a status-0 answer parses.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.EventSchedule;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import dinnerpartyadapter.ScheduleAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开饭时段的加载回调：每个时段用当天已有的档期，没有的按默认价格新建一个(手动接单)
 */
class GroupTimesLoadCallback implements OperatorCallback {
	final ScheduleSettingActivity activity;

	GroupTimesLoadCallback(ScheduleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				JSONArray array = json.getJSONObject("result").getJSONArray("times");
				// Both lists are cleared before refilling, so a second load replaces the rows
				// instead of appending them.
				activity.types.clear();
				activity.schedules.clear();
				for (int i = 0; i < array.length(); i++) {
					EventSchedule.Type type = new EventSchedule.Type(array.getJSONObject(i));
					activity.types.add(type);
					// Null means the day has no schedule for this time key yet.
					EventSchedule.Schedule schedule = activity.findScheduleByTimeKey(type.getKey());
					if (schedule == null) {
						// A new schedule has no id yet; the server creates it on save.
						schedule = new EventSchedule.Schedule();
						schedule.setId("");
						schedule.setTime(type.getKey());
						schedule.setTime_key(type.getKey());
						schedule.setTime_desc(type.getDesc());
						schedule.setType(type);
						// A new row takes the activity's default price and starts not accepted.
						schedule.setPrice(activity.price);
						schedule.setIs_accept(false);
					}
					// Each pass adds one type and one schedule, so index i in schedules pairs with
					// index i in types.
					activity.schedules.add(schedule);
				}
				// The adapter is built on the first successful load and only notified after that.
				if (activity.adapter == null) {
					activity.adapter = new ScheduleAdapter(activity.schedules, activity, activity.scheduleList);
					activity.scheduleList.setAdapter(activity.adapter);
				} else {
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取开饭时段失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "获取开饭时段失败,请稍后重试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "获取开饭时段失败,请稍后重试");
	}
}
