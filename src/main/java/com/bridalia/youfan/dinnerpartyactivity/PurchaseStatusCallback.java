package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the purchase is still open before charging it; failed and error do nothing.
 */
class PurchaseStatusCallback implements OperatorCallback {
    final InDinnerPartyActivity activity;
    final Purchase purchase;
    final String purchaseId;

    PurchaseStatusCallback(InDinnerPartyActivity activity, Purchase purchase,
                           String purchaseId) {
        this.activity = activity;
        this.purchase = purchase;
        this.purchaseId = purchaseId;
    }

    @Override
    public void failed() {

    }

    @Override
    public void error() {

    }

    @Override
    public void success(List results) {
        String result = (String) results.get(0);
        try {
            JSONObject jData = new JSONObject(result);
            JSONObject dinner = jData.getJSONObject("result");
            String status = dinner.getString("status");

            // Only "pending" (unpaid, the word the server's checkstatus answers, as
            // TablePayOrderActivity reads it) goes on to charge; any other status shows the
            // auto-cancel toast. A missing status throws and ends in the catch.
            if ("pending".equals(status)) {
                this.activity.createCharge(this.purchase, purchaseId);
            } else {
                this.activity.showToast("订单已经自动取消");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
