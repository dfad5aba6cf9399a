/*
 * Receives the HTTP reply to the host application submit and closes the loading dialog first on
 * both success and failure. A JSON status of 0 opens the success page for a result with request
 * code 102. Any other status shows the server's msg, and unparsable text or a transport failure
 * shows a generic retry toast.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bridalia.common.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class HostApplyResponseHandler extends AsyncHttpResponseHandler {
    final UserHowToHostActivity activity;

    HostApplyResponseHandler(UserHowToHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.mLdDialog.dismiss();
        // The body is decoded with the platform default charset.
        String res = new String(responseBody);
        JSONObject json;
        try {
            json = new JSONObject(res);
            if (json.getInt("status") == 0) {// 申请成功
                Intent i = new Intent(activity.context, UserToBeHostSuccessActivity.class);
                activity.startActivityForResult(i, 102);
            } else {
                String msg = json.getString("msg");
                ToastUtil.show(activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity.context, "提交失败,请稍后再试");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "提交失败,请稍后再试");
    }
}
