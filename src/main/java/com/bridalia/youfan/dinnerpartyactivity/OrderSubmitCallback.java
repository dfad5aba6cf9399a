/*
 * Handles the reply to a submit request from the city screen. Status 0 opens the city popup
 * through showCityPopup. Other statuses toast the server's msg, and failures, errors or an
 * unparsable reply toast a fixed try-again message.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitCallback implements OperatorCallback {
    final OtherCityActivity activity;

    OrderSubmitCallback(OtherCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List htppResult) {
        // Dismissed before parsing so the dialog closes even when parsing throws, because the
        // catch block does not dismiss it.
        activity.mLdDialog.dismiss();
        String strResult = (String) htppResult.get(0);
        try {
            JSONObject json = new JSONObject(strResult);
            int status = json.getInt("status");
            if (status == 0) {
                activity.mLdDialog.dismiss();
                activity.showCityPopup();
            } else {
                activity.mLdDialog.dismiss();
                String msg = json.getString("msg");
                ToastUtil.show(activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity.context, "提交失败，请稍后再试");
        }
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "提交失败，请稍后再试");
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "提交失败，请稍后再试");
    }
}
