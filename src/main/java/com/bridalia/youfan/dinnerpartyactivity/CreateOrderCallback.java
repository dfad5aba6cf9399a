/*
 * Receives the result of creating an order in TableCreateOrderActivity, and closes the loading
 * dialog in every callback. On success the first list item is parsed as JSON. Status 0 builds a
 * Purchase from result.purchase and opens TablePayOrderActivity for a result. It passes the
 * purchase, the head count, the schedule date with the chosen time, and the coupon price when a
 * coupon is selected. Any other status shows the server's msg.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;

import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderCallback implements OperatorCallback {
    final TableCreateOrderActivity activity;
    CreateOrderCallback(TableCreateOrderActivity tableCreateOrderActivity) {
        activity = tableCreateOrderActivity;
    }
    @Override
    public void error() {
        activity.mLdDialog.dismiss();
    }
    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
    }
    @Override
    public void success(List l) {
        activity.mLdDialog.dismiss();
        // The first element must be the raw response String, or the cast throws before the try
        // block can catch anything.
        String object = (String) l.get(0);
        try {
            JSONObject json = new JSONObject(object);
            int status = json.getInt("status");
            if (status == 0) {
                Purchase p = new Purchase(json.optJSONObject("result")
                        .optJSONObject("purchase"));
                if (p != null) {
                    activity.showToast("下单成功");
                    Intent intent = new Intent(activity, TablePayOrderActivity.class);
                    if (activity.coupon != null) {
                        // The coupon price extra is only added when a coupon is selected, so the
                        // payment screen must cope with it being absent.
                        intent.putExtra("coupon_price", activity.coupon.getCoupon()
                                .getPrice());
                    }
                    intent.putExtra("yt.intent.params4", p);
                    intent.putExtra("payCount", activity.count);
                    // The time extra joins the schedule's date and the chosen slot's time with one
                    // space between them.
                    intent.putExtra("time", activity.schedule.getDate() + " "
                            + activity.time.getTime());
                    // The payment screen is started for a result, with request code 888, so the
                    // outcome comes back to TableCreateOrderActivity.
                    activity.startActivityForResult(intent, 888);
                }
            } else {
                String msg = json.getString("msg");
                ToastUtil.show(activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
