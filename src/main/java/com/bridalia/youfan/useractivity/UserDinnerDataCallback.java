/*
 * Receives one page of the user's dinner events and feeds it into the activity's shared dinners
 * list, which the list adapter displays. A page of 1 or lower replaces the list, and later pages
 * append to it. The adapter is built on the first successful reply and afterwards reused through
 * notifyDataSetChanged. Each path closes the loading dialog, and failures show a fetch-failed
 * toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.UserDinner;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import app.adapter.EventAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserDinnerDataCallback implements OperatorCallback {

    final UserDinnerActivity dinnerActivity;

    UserDinnerDataCallback(UserDinnerActivity useractivity) {
        dinnerActivity = useractivity;
    }

    @Override
    public void failed() {
        dinnerActivity.mLdDialog.dismiss();
        dinnerActivity.listView.onRefreshComplete();
        ToastUtil.show(dinnerActivity.activity, "获取数据失败");
    }

    @Override
    public void error() {
        dinnerActivity.mLdDialog.dismiss();
        dinnerActivity.listView.onRefreshComplete();
        ToastUtil.show(dinnerActivity.activity, "获取数据失败");
    }

    @Override
    public void success(List result) {
        String jsonStr = (String)result.get(0);
        try {
            JSONObject json = new JSONObject(jsonStr);
            int statusCode = json.getInt("status");
            if (statusCode == 0) {
                dinnerActivity.dinner = new UserDinner(json.getJSONObject("result"));
                // With no events array, page 1 still clears the list so that stale rows go, while
                // later pages keep their rows. For example, page 3 with null events leaves 20
                // loaded rows as they are.
                if (dinnerActivity.dinner.getEvents() != null) {
                    if (dinnerActivity.page <= 1) {
                        dinnerActivity.dinners.clear();
                        dinnerActivity.dinners.addAll(dinnerActivity.dinner.getEvents());
                    } else {
                        dinnerActivity.dinners.addAll(dinnerActivity.dinner.getEvents());
                    }
                } else
                if (dinnerActivity.page == 1) {
                    dinnerActivity.dinners.clear();
                }
                if (dinnerActivity.adapter == null) {
                    dinnerActivity.adapter = new EventAdapter(dinnerActivity.dinners, dinnerActivity.activity, dinnerActivity.listView, new UserDinnerCommentClickListener(this));
                    dinnerActivity.adapter.setMode(dinnerActivity.eventType);
                    dinnerActivity.listView.setAdapter(dinnerActivity.adapter);
                } else {
                    // setMode is applied on both branches, so a changed eventType also reaches the
                    // existing adapter.
                    dinnerActivity.adapter.setMode(dinnerActivity.eventType);
                    // Both pull-down and pull-up refreshes close the spinner here.
                    dinnerActivity.listView.onRefreshComplete();
                    dinnerActivity.adapter.notifyDataSetChanged();
                }
                dinnerActivity.mLdDialog.dismiss();
            } else {
                dinnerActivity.mLdDialog.dismiss();
                // A non-zero status shows the server's msg. If msg is missing, getString throws
                // into the catch, which shows the generic failure toast.
                String msg = json.getString("msg");
                ToastUtil.show(dinnerActivity.activity, msg);
            }
        } catch (JSONException e) {
            dinnerActivity.mLdDialog.dismiss();
            ToastUtil.show(dinnerActivity.activity, "获取数据失败");
            e.printStackTrace();
            return;
        }
    }
}
