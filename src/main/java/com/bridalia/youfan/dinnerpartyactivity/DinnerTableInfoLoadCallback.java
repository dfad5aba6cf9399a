/*
 * Builds the activity's eventInfo from the event-detail reply, then asks the activity to render
 * it. The reply's result object becomes an EventInfo, and the optional schedules and comments
 * arrays are then parsed into lists and attached. showEventInfo runs only after all parsing
 * succeeds. Server failures and parse errors both close the dialog and show the same retry toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.Comment;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DinnerTableInfoLoadCallback implements OperatorCallback {
    final DinnerTableInfoActivity activity;

    DinnerTableInfoLoadCallback(DinnerTableInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "获取数据失败,请稍后重试");
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "获取数据失败,请稍后重试");
    }

    @Override
    public void success(final List results) {
        String result = (String) results.get(0);

        try {
            JSONObject jResult = new JSONObject(result);
            final JSONObject jData = jResult.getJSONObject("result");
            // eventInfo is assigned before the lists are parsed, so after a later JSONException
            // the activity holds a partly filled eventInfo.
            activity.eventInfo = new EventInfo(jData);

            final JSONArray schedules = jData.optJSONArray("schedules");
            // An absent array leaves that list as EventInfo set it, while an empty array sets an
            // empty list.
            if (schedules != null) {
                int count = schedules.length();
                ArrayList schedule_arrary = new ArrayList();
                for (int i = 0; i < count; i++) {
                    // optJSONObject does not throw for a non-object element, unlike the
                    // getJSONObject used for comments below, where one bad element ends the whole
                    // load.
                    schedule_arrary.add(new EventInfo.Schedule(schedules
                            .optJSONObject(i)));
                }
                activity.eventInfo.setSchedules(schedule_arrary);
            }

            final JSONArray comments = jData.optJSONArray("comments");

            if (comments != null) {
                int count = comments.length();
                ArrayList comment_arrary = new ArrayList();
                for (int i = 0; i < count; i++) {
                    JSONObject comment = comments.getJSONObject(i);
                    comment_arrary.add(new Comment(comment));
                }
                activity.eventInfo.setComments(comment_arrary);
            }
            activity.mLdDialog.dismiss();
            activity.showEventInfo();
        } catch (JSONException e) {
            e.printStackTrace();
            // Reuses failed(), so a parse error closes the dialog and shows the retry toast just
            // like a network failure.
            failed();
        }
    }
}
