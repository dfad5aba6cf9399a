/*
 * Handles the reply to submitting user feedback. A network or server failure closes the dialog and
 * shows a retry toast. Status 0 confirms and finishes the feedback screen, and any other status
 * shows the server's msg text. A reply that is not valid JSON only logs the stack trace, with the
 * dialog already closed.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSubmitCallback implements OperatorCallback {

    final UserFeedBackActivity feedBackActivity;

    FeedbackSubmitCallback(UserFeedBackActivity userfeedbackactivity) {
        feedBackActivity = userfeedbackactivity;
    }

    @Override
    public void failed() {
        feedBackActivity.mLdDialog.dismiss();
        ToastUtil.show(feedBackActivity.context, "提交失败请稍后再试");
    }

    @Override
    public void error() {
        feedBackActivity.mLdDialog.dismiss();
        ToastUtil.show(feedBackActivity.context, "提交失败请稍后再试");
    }

    @Override
    public void success(List list) {
        feedBackActivity.mLdDialog.dismiss();
        String jsonStr = (String)list.get(0);
        try {
            JSONObject json = new JSONObject(jsonStr);
            int statusCode = json.getInt("status");
            feedBackActivity.mLdDialog.dismiss();
            if (statusCode == 0) {
                ToastUtil.show(feedBackActivity.context, "提交成功");
                feedBackActivity.finish();
            } else {
                // getString throws if msg is absent, which lands in the catch and shows no toast.
                String msg = json.getString("msg");
                ToastUtil.show(feedBackActivity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }
}
