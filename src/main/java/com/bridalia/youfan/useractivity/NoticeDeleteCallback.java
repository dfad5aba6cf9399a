/*
 * Handles the reply to deleting one notice. With status 0 and result delete_success it removes the
 * notice at the stored position and refreshes the adapter; otherwise it shows a failure or the
 * server's message.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeDeleteCallback implements OperatorCallback {
	final MessageNoticeActivity activity;
	/**
	 * List index of the notice to drop, fixed when the delete request was made.
	 */
	final int position;

    NoticeDeleteCallback(MessageNoticeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "删除消息失败");
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "删除消息失败");
    }

    @Override
    public void success(List result) {
        String resultStr = (String) result.get(0);
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            if (jsonObject.getInt("status") == 0) {
                activity.mLdDialog.dismiss();
                // Here result is read as a plain string, and only the exact text delete_success
                // counts as removed.
                String result2 = jsonObject.getString("result");
                if (result2.equals("delete_success")) {
                    // remove(int) shifts later notices down, so the position has to still point at
                    // the same notice when the reply arrives.
                    activity.notices.remove(position);
                    activity.adapter.notifyDataSetChanged();
                    ToastUtil.show(activity.activity, "删除消息成功");
                }else{
                    ToastUtil.show(activity.activity, "删除消息失败");
                }

            } else {
                activity.mLdDialog.dismiss();
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
