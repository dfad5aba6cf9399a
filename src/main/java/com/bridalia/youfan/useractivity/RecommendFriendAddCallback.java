/*
 * Handles the reply to an add-friend request made from a recommended-friend row. On status 0 it
 * sets the friend at the stored adapter position to status "2" and redraws the list; any other
 * status shows the server's message. Failure and error close the dialog, show a toast and finish
 * the whole activity.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.RecommendFriend;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendFriendAddCallback implements OperatorCallback {

    final UserRecommendFriendActivity activity;
    final int position;

    RecommendFriendAddCallback(UserRecommendFriendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void success(List obj) {
        String result = (String) obj.get(0);

        activity.mLdDialog.dismiss();

        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                activity.mLdDialog.dismiss();
                // The position is an adapter index, as supplied by RecommendFriendActionListener,
                // so no offset is applied.
                RecommendFriend friend = (RecommendFriend) activity.adapter.getItem(position);
                friend.setStatus("2");
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.mLdDialog.dismiss();
                String msg = json.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }

        } catch (JSONException e) {
            // A malformed reply only prints a stack trace. The dialog was already closed above, so
            // the screen stays as it was.
            e.printStackTrace();

        }
    }

    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "添加失败");
        activity.finish();

    }

    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "添加失败");
        activity.finish();
    }

}
