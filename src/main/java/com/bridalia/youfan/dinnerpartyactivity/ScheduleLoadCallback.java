/*
 * Parses result into an EventSchedule stored on ScheduleSettingActivity, then calls
 * loadGroupTimes. A bad status, bad JSON, failed() or error() stops there with a toast. So
 * loadGroupTimes is reached only after a successful schedule load, with eventSchedule already
 * replaced.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.EventSchedule;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当天已有档期的加载回调：记下档期后再取可选的开饭时段，由时段回调拼出整天的列表
 */
class ScheduleLoadCallback implements OperatorCallback {
	final ScheduleSettingActivity activity;

	ScheduleLoadCallback(ScheduleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				activity.eventSchedule = new EventSchedule(json.getJSONObject("result"));
				// eventSchedule is assigned before this call, so the new schedule is in place when
				// the times load starts.
				activity.loadGroupTimes();
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取档期失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "获取档期失败,请稍后重试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "获取档期失败,请稍后重试");
	}
}
