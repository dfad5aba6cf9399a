/*
 * Handles the reply to a coupon exchange on the coupon selection screen. A network failure, a
 * server error or unparsable JSON each closes the loading dialog and shows a server-error toast.
 * Status 0 shows a success toast and reloads the available coupons, and any other status shows the
 * server's msg.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CouponSelectExchangeCallback implements OperatorCallback {

    final UserCouponSelectActivity couponActivity;

    CouponSelectExchangeCallback(UserCouponSelectActivity activity) {
        couponActivity = activity;
    }

    @Override
    public void failed() {
        couponActivity.mLdDialog.dismiss();
        ToastUtil.show(couponActivity, "服务器出错,请稍后再试");
    }

    @Override
    public void error() {
        couponActivity.mLdDialog.dismiss();
        ToastUtil.show(couponActivity, "服务器出错,请稍后再试");
    }

    @Override
    public void success(List list) {
        String jsonStr = list.get(0).toString();
        try {
            JSONObject json = new JSONObject(jsonStr);
            int statusCode = json.getInt("status");
            if (statusCode == 0) {
                ToastUtil.show(couponActivity, "兑换成功");
                // Unlike the other paths, this one leaves the loading dialog open when it calls
                // loadAvailableCoupons.
                couponActivity.loadAvailableCoupons();
            } else {
                couponActivity.mLdDialog.dismiss();
                String msg = json.getString("msg");
                ToastUtil.show(couponActivity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            couponActivity.mLdDialog.dismiss();
            ToastUtil.show(couponActivity, "服务器出错,请稍后再试");
        }
    }
}
