/*
 * Handles the create-order response for CreateOrderActivity and dismisses the loading dialog
 * before anything else. On status 0 it builds a Purchase from result.purchase and opens
 * InDinnerPartyActivity for a result with request code 888, passing the purchase and a time
 * string. A non-zero status shows the server's msg. A parse error shows a toast, and failed or
 * error only dismiss the dialog.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;

import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DinnerCreateOrderCallback	 implements OperatorCallback {

        final CreateOrderActivity activity;

        DinnerCreateOrderCallback(CreateOrderActivity activity) {
                this.activity = activity;
        }


        @Override
        public void success(List result) {
                activity.mLdDialog.dismiss();
                String response = (String) result.get(0);
                try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Status 0 is the success code; any other value is expected to carry a msg
                        // string for the user.
                        if (jsonObject.getInt("status") == 0) {
                                Purchase purchase = new Purchase(jsonObject.getJSONObject("result").getJSONObject("purchase"));
                                if (purchase != null) {

                                        activity.showToast("下单成功");
                                        Intent infoIntent = new Intent(activity, InDinnerPartyActivity.class);
                                        infoIntent.putExtra("yt.intent.params4", purchase);
                                        // The time extra joins the schedule's date and the chosen
                                        // time with one space between them.
                                        infoIntent.putExtra("time", activity.schedule.getDate() + " " + activity.time.getTime());
                                        activity.startActivityForResult(infoIntent, 888);
                                }
                        } else {
                                String msg = jsonObject.getString("msg");
                                ToastUtil.show(activity, msg);
                        }
                } catch (JSONException e) {
                        e.printStackTrace();
                        activity.showToast("下单结果解析失败");
                }
        }


        @Override
        public void failed() {
                activity.mLdDialog.dismiss();
        }


        @Override
        public void error() {
                activity.mLdDialog.dismiss();
        }
}
