/*
 * Receives a charge from the server for InDinnerPartyActivity and launches the app's pay entry
 * activity with it. Failures show a server-error toast and close the dialog. Success closes the
 * dialog, parses the reply to keep its id, and only then builds the intent.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.ComponentName;
import android.content.Intent;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PayChargeCallback implements OperatorCallback {
    final InDinnerPartyActivity activity;

    PayChargeCallback(InDinnerPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        activity.showToast("服务器出现异常，请稍后重试");
        activity.mLdDialog.dismiss();
    }

    @Override
    public void error() {
        activity.showToast("服务器出现异常，请稍后重试");
        activity.mLdDialog.dismiss();
    }

    @Override
    public void success(List results) {
        String url = results.get(0).toString();
        activity.mLdDialog.dismiss();
        JSONObject jData = null;
        try {
            jData = new JSONObject(url);
            // payStatus holds the charge id; if parsing fails the pay screen is not started.
            activity.payStatus = jData.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast("服务器出现异常，请稍后重试");
            return;
        }

        // Hand the charge to the app's WeChat pay entry activity
        Intent appWXPay = new Intent();
        String packageName = activity.getPackageName();
        // The component is resolved from the running package name, so the class
        // .wxapi.WXPayEntryActivity must exist in that package.
        ComponentName componentName = new ComponentName(packageName,
                packageName + ".wxapi.WXPayEntryActivity");
        appWXPay.setComponent(componentName);
        // The raw reply string travels as the charge extra, not the parsed object.
        appWXPay.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", url);
        // Started for a result under PAY_REQUEST_CODE, so InDinnerPartyActivity's result handler
        // receives the outcome.
        activity.startActivityForResult(appWXPay,
                InDinnerPartyActivity.PAY_REQUEST_CODE);
    }
}
