/*
 * Loads one table's details for YouFanKLActivity: a status-0 reply copies id, cover, title and
 * price from result.data into the activity and sets state 1, while error, failed, a non-zero
 * status and malformed JSON all set state 2. Each path hides loading and passes the new state to
 * updateViewState.
 */
package com.bridalia.youfan;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class YouFanKLLoadCallback implements OperatorCallback {
	final YouFanKLActivity activity;

	YouFanKLLoadCallback(YouFanKLActivity youFanKLActivity) {
		this.activity = youFanKLActivity;
	}

	@Override
	public void error() {
		this.activity.setLoadingVisible(false);
		this.activity.state = 2;
		this.activity.updateViewState(this.activity.state);
	}

	@Override
	public void failed() {
		this.activity.setLoadingVisible(false);
		this.activity.state = 2;
		this.activity.updateViewState(this.activity.state);
	}

	@Override
	public void success(List list) {
		String response = (String) list.get(0);
		this.activity.setLoadingVisible(false);
		try {
			JSONObject json = new JSONObject((String) response);
			int status = json.getInt("status");
			if (status == 0) {
				JSONObject data = json.getJSONObject(
						"result").getJSONObject("data");
				// optString yields an empty string for missing keys, so a partial data object
				// still counts as loaded.
				this.activity.tableId = data.optString("id");
				this.activity.imageUrl = data.optString("cover");
				this.activity.title = data.optString("title");
				this.activity.price = data.optString("price");
				this.activity.state = 1;
				this.activity.updateViewState(this.activity.state);
			} else {
				this.activity.state = 2;
				this.activity.updateViewState(this.activity.state);
				// getString throws if msg is absent, which lands in the catch and sets state 2
				// again with no toast.
				String msg = json.getString("msg");
				ToastUtil.show(this.activity.activity, msg);
			}
		} catch (JSONException e) {
			this.activity.state = 2;
			this.activity.updateViewState(this.activity.state);
			e.printStackTrace();
		}
	}
}
