/*
 * Checks an order's status before payment on TablePayOrderActivity. When result.status is
 * "normal", it calls requestCharge with the stored purchase and order id; any other status shows a
 * toast. Parse errors, failed and error calls end with no message to the user.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusCallback implements OperatorCallback {

	final TablePayOrderActivity activity;
	final Purchase purchase;
	final String orderId;


	OrderStatusCallback(TablePayOrderActivity activity, Purchase purchase, String orderId) {
		this.activity = activity;
		this.purchase = purchase;
		this.orderId = orderId;
	}


	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject jsonObject = new JSONObject(response);



			// The constant is on the left of equals, so a null status string takes the toast
			// branch instead of throwing.
			if ("normal".equals(jsonObject.getJSONObject("result").getString("status") ) ) {
				activity.requestCharge(purchase, orderId);
			} else {
				activity.showToast("订单已经自动取消");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void failed() {

	}


	@Override
	public void error() {

	}
}
