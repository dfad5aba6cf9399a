/*
 * Handles the reply to a friend request sent from the add-friend screen. A network failure or
 * server error closes the dialog, shows a fetch-failed toast and finishes the screen. Status 0
 * confirms the request and finishes the activity, while any other status shows the server's msg
 * and leaves the screen open.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FriendAddCallback implements OperatorCallback {

    final UserFriendAddActivity friendAddActivity;

    FriendAddCallback(UserFriendAddActivity userfriendaddactivity) {
        friendAddActivity = userfriendaddactivity;
    }

    @Override
    public void failed() {
        friendAddActivity.mLdDialog.dismiss();
        ToastUtil.show(friendAddActivity.activity, "获取信息失败");
        friendAddActivity.finish();
    }

    @Override
    public void error() {
        friendAddActivity.mLdDialog.dismiss();
        ToastUtil.show(friendAddActivity.activity, "获取信息失败");
        friendAddActivity.finish();
    }

    @Override
    public void success(List list) {
        String jsonStr = (String)list.get(0);
        friendAddActivity.mLdDialog.dismiss();
        try {
            JSONObject json = new JSONObject(jsonStr);
            int statusCode = json.getInt("status");
            if (statusCode == 0) {

                friendAddActivity.mLdDialog.dismiss();
                ToastUtil.show(friendAddActivity.activity, "发送好友请求成功");
                friendAddActivity.activity.finish();
            } else {
                friendAddActivity.mLdDialog.dismiss();
                String msg = json.getString("msg");
                ToastUtil.show(friendAddActivity.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(friendAddActivity.activity, "获取信息失败");
        }
    }
}
