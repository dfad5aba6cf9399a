/*
 * Turns the server's charge reply into a payment screen for OrderInfoActivity. Failures show a
 * server-error toast and close the dialog. Success closes the dialog, records the charge id and
 * starts the payment library's PaymentActivity for a result under payRequestCode.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderPayCallback implements OperatorCallback {
    final OrderInfoActivity activity;

    OrderPayCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        this.activity.showToast("服务器出现异常，请稍后重试");
        this.activity.mLdDialog.dismiss();
    }

    @Override
    public void error() {
        this.activity.showToast("服务器出现异常，请稍后重试");
        this.activity.mLdDialog.dismiss();
    }

    @Override
    public void success(List results) {
        // The raw response is passed whole as the charge; only its id is kept in pendingAction. On
        // a parse failure payment is not started.
        String url = results.get(0).toString();
        this.activity.mLdDialog.dismiss();
        JSONObject jData = null;
        try {
            jData = new JSONObject(url);
            // getString throws if id is missing, and that also stops payment.
            this.activity.pendingAction = jData.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showToast("服务器出现异常，请稍后重试");
            return;
        }
        Intent intent = new Intent(this.activity.context,
                PaymentActivity.class);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", url);
        // Started for a result, so the payment outcome comes back to OrderInfoActivity tagged with
        // payRequestCode.
        this.activity.startActivityForResult(intent,
                OrderInfoActivity.payRequestCode);
    }
}
