/*
 * Handles the server reply to deleting one message on the host-dynamic list. Status 0 with result
 * delete_success removes the message at the stored position and refreshes the adapter. Any other
 * status shows the server's msg text, and a network failure or an error shows a failure toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteMessageCallback implements OperatorCallback {
	final HostDyanmicActivity activity;
	/**
	 * Index into activity.messages taken at long-press time; it must still point at the same item
	 * when the reply arrives.
	 */
	final int position;
	
	DeleteMessageCallback(HostDyanmicActivity context, int pos) {
		activity = context;
		position = pos;
	}
	
	@Override
	public void success(List requests) {
		// The first entry of the request list is read as the raw JSON body string.
		String result = (String) requests.get(0);

		try {
			JSONObject obj = new JSONObject(result);

			int status = obj.getInt("status");
			if (status == 0) {
				activity.mLdDialog.dismiss();
				String seccess = obj.getString("result");
				if (seccess.equals("delete_success")) {
					// Removes by index, then notifies the adapter so the row disappears from the
					// list.
					activity.messages.remove(position);
					activity.adapter.notifyDataSetChanged();
					ToastUtil.show(activity.activity, "删除消息成功");
				} else {
					ToastUtil.show(activity.activity, "删除消息失败");
				}
			} else {
				activity.mLdDialog.dismiss();
				String msg = obj.getString("msg");
				ToastUtil.show(activity.activity, msg);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "删除消息失败");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "删除消息失败");
	}
}
