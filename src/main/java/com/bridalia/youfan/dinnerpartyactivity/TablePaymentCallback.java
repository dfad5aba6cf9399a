/*
 * Takes a charge response for TableOrderInfoActivity and starts the Ping++ PaymentActivity with
 * it, expecting a result under PAY_REQUEST_CODE. The loading dialog is dismissed on every path,
 * and the failed and error paths show a server-error toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TablePaymentCallback implements OperatorCallback {

    final TableOrderInfoActivity activity;


    TablePaymentCallback(TableOrderInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void success(List result) {
        // toString is used instead of a cast, so the first element only needs to print as the
        // response JSON.
        String response = result.get(0).toString();
        activity.mLdDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The charge id is kept in selectedText. If parsing fails, the payment screen does not
            // open.
            activity.selectedText = jsonObject.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast("服务器出现异常，请稍后重试");
            return;
        }
        Intent intent = new Intent(activity.activity, PaymentActivity.class);
        // The full response JSON, not only its id, is sent as the charge extra.
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response);

        activity.startActivityForResult(intent, TableOrderInfoActivity.PAY_REQUEST_CODE);
    }


    @Override
    public void error() {
        activity.showToast("服务器出现异常，请稍后重试");
        activity.mLdDialog.dismiss();
    }


    @Override
    public void failed() {
        activity.showToast("服务器出现异常，请稍后重试");
        activity.mLdDialog.dismiss();
    }
}
