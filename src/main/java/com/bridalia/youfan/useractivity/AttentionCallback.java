/*
 * Handles the server reply to a follow-host request made from the favorites screen. Every outcome
 * closes the activity's loading dialog, and failures show a retry toast. A success marks the
 * clicked event as followed, marks every listed event with the same host as followed too, and then
 * refreshes the adapter.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AttentionCallback implements OperatorCallback {

    final UserFavoriteActivity favoriteActivity;
    final Event event;

    AttentionCallback(UserFavoriteActivity userfavoriteactivity, Event event) {
        favoriteActivity = userfavoriteactivity;
        this.event = event;
    }

    @Override
    public void failed() {
        favoriteActivity.mLdDialog.dismiss();
        ToastUtil.show(favoriteActivity.activity, "关注失败,请稍后重试.");
    }

    @Override
    public void error() {
        favoriteActivity.mLdDialog.dismiss();
        ToastUtil.show(favoriteActivity.activity, "关注失败,请稍后重试.");
    }

    @Override
    public void success(List list) {
        String jsonStr = (String)list.get(0);
        try {
            favoriteActivity.mLdDialog.dismiss();
            JSONObject json = new JSONObject(jsonStr);
            int statusCode = json.getInt("status");
            // Two status levels are checked: top-level status 0 means the request was handled, and
            // result.status 1 means the follow took effect. Any other inner value leaves the rows
            // unchanged and shows no toast.
            if (statusCode == 0) {
                int result = json.getJSONObject("result").getInt("status");
                if (result == 1) {
                    ToastUtil.show(favoriteActivity.activity, "关注成功");
                    event.setIs_attention(true);
                    // Several favorites can share one host, so each row whose host_id matches is
                    // flagged. With three events from one host, all three show as followed.
                    for (Event evt : (List<Event>) favoriteActivity.adapter.getItems()) {
                        if (evt.getHost_id().equals(event.getHost_id())) {
                            evt.setIs_attention(true);
                        }
                    }
                    favoriteActivity.adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(favoriteActivity.activity, "关注失败,请稍后重试.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }
}
