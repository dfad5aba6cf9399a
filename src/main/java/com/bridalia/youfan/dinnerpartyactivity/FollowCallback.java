/*
 * Handles the reply to following an event's host from the search results. Error, failed, a
 * non-zero top-level status and unparsable JSON all show the same retry toast. Status 0 with
 * result.status 1 marks every listed event by that host as followed and refreshes the adapter.
 * Status 0 with any other result.status only closes the dialog. The dialog is closed on all of
 * these paths.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback implements OperatorCallback {
    final SearchDinnerResultActivity activity;
    /**
     * The event whose host was followed. Its host id is compared with every listed event.
     */
    final Event event;
    FollowCallback(SearchDinnerResultActivity searchActivity, Event event) {
        activity = searchActivity;
        this.event = event;
    }
    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "关注失败,请稍后重试.");
    }
    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "关注失败,请稍后重试.");
    }
    @Override
    public void success(List l) {
        String object = (String) l.get(0);
        try {
            JSONObject json = new JSONObject(object);
            if (json.getInt("status") == 0) {
                int followStatus = json.getJSONObject("result").getInt("status");
                if (followStatus == 1) {
                    ToastUtil.show(activity.activity, "关注成功");
                    // The whole list is scanned because one host can have several events. For
                    // example, three rows by the same host all get is_attention set to true.
                    for (int i = 0; i < activity.resultAdapter
                            .getItems().size(); i++) {
                        Event e = (Event) activity.resultAdapter.getItems()
                                .get(i);
                        // equals is called on the followed event's host id, so that id must not be
                        // null.
                        if (event.getHost_id()
                                .equals(e.getHost_id())) {
                            e.setIs_attention(true);
                        }
                    }

                    // 刷新关注栏目
                    activity.resultAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(activity.activity, "关注失败,请稍后重试.");
            }
            activity.mLdDialog.dismiss();
        } catch (JSONException e1) {
            e1.printStackTrace();
            activity.mLdDialog.dismiss();
            ToastUtil.show(activity.activity, "关注失败,请稍后重试.");
        }
    }
}
