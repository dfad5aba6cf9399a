/*
 * After the server creates a place for DinnerEditEnvironActivity, this wraps result in an
 * EnvironInfo and opens DinnerAddEnvironActivity with it. The place screen is not finished, so it
 * stays underneath. A non-zero status shows the server's msg. Bad JSON, failed() and error() show
 * a retry toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;

import com.bridalia.common.entity.EnvironInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建环境的回调：服务器建好一个空环境后打开环境编辑页填写
 */
class PlaceCreateCallback implements OperatorCallback {
	final DinnerEditEnvironActivity activity;

	PlaceCreateCallback(DinnerEditEnvironActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				// Intent extras take only Serializable or Parcelable objects, so EnvironInfo must
				// be one of them for putExtra to accept it.
				EnvironInfo environInfo = new EnvironInfo(json.getJSONObject("result"));
				Intent intent = new Intent(activity, DinnerAddEnvironActivity.class);
				// The key "envrionInfo" must match the key the receiving activity reads, spelling
				// included. PlaceEditLoadCallback uses the same key.
				intent.putExtra("envrionInfo", environInfo);
				// The place list reloads in onResume when the editor returns.
				activity.startActivity(intent);
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "新建饭局环境失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "新建饭局环境失败,请稍后重试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "新建饭局环境失败,请稍后重试");
	}
}
