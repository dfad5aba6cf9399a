/*
 * Looks up the description for one option value on TableOrderInfoActivity. On status 0 it scans
 * the result array for the first entry whose value equals optionValue and puts that entry's desc
 * into extraTextView. No match, an empty array, a non-zero status, parse errors, failed and error
 * all leave the view unchanged.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SelectOptionCallback implements OperatorCallback {

	final TableOrderInfoActivity activity;
	final int optionValue;

	SelectOptionCallback(TableOrderInfoActivity activity, int optionValue) {
		this.activity = activity;
		this.optionValue = optionValue;
	}
	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject object = new JSONObject(response);
			if (object.getInt("status") == 0) {
				JSONArray jsonArray = object.getJSONArray("result");
				if (null != jsonArray && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// optInt gives 0 for a missing value, so an entry without one matches when
						// optionValue is 0. The break keeps the first match only.
						if (jsonArray.getJSONObject(i).optInt("value") == 	optionValue) {
							activity.extraTextView.setText(jsonArray.getJSONObject(i).optString("desc"));
							break;
						}
					}
					return;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void failed() {

	}
	@Override
	public void error() {

	}
}
