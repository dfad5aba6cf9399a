package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客人须知页取饭局的回调：显示饭局的客人说明
 */
class TableDescLoadCallback implements OperatorCallback {
	final TableDescInfoActivity activity;

	TableDescLoadCallback(TableDescInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			// Same answer as the event detail screen: result holds the event under "event".
			EventInfo eventInfo = new EventInfo(new JSONObject(response).optJSONObject("result"));
			activity.noticeText.setText(eventInfo.getGuest_description());
		} catch (JSONException e) {
			activity.showToast("获取数据失败");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.showToast("获取数据失败");
	}

	@Override
	public void error() {
		activity.showToast("获取数据失败");
	}
}
