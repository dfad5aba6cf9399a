/*
 * Handles the reply to accepting a friend request on the friend info page. The returned friend
 * record replaces the activity's friend, and a status of 1 switches the button to remove-friend
 * mode (actionType 2) with a confirmation toast naming the friend.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Friend;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加为好友时候的回调
 */
class FriendRequestAcceptCallback implements OperatorCallback {
    final UserFriendInfoNewActivity activity;

    FriendRequestAcceptCallback(UserFriendInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List obj) {
        String value = (String) obj.get(0);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(value);
            if (jsonObject.getInt("status") == 0) {
                activity.friend = new Friend(jsonObject.getJSONObject("result").getJSONObject("friend"));
                // A status-0 reply whose record is still unconfirmed keeps the old button and
                // actionType and only toasts a failure.
                if(activity.friend.getStatus() == 1){
                    activity.actionButton.setText("解除好友");
                    activity.actionType = 2;
                    ToastUtil.show(activity.activity, "您和" + activity.friend.getName() + "已成为好友");
                }else{
                    ToastUtil.show(activity.activity, "操作失败");
                }
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }
        } catch (JSONException e) {
            // Unlike the other outcomes, a parse error gives no feedback, and no loading dialog is
            // touched on any path here.
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        ToastUtil.show(activity.activity, "操作失败");
    }

    @Override
    public void error() {
        ToastUtil.show(activity.activity, "操作失败");
    }

}
