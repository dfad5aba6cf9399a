/*
 * Takes a charge response for TablePayOrderActivity and stores its id in pendingChannel. It then
 * starts the app's own wxapi.WXPayEntryActivity with the raw response as the charge extra,
 * awaiting a result under PAY_REQUEST_CODE. The failed and error paths show a server-error toast
 * and dismiss the dialog.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.ComponentName;
import android.content.Intent;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class WechatPayCallback implements OperatorCallback {

	final TablePayOrderActivity activity;


	WechatPayCallback(TablePayOrderActivity activity) {
		this.activity = activity;
	}


	@Override
	public void success(List result) {
		String response = result.get(0).toString();
		activity.mLdDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(response);
			activity.pendingChannel = jsonObject.getString("id");
		} catch (JSONException e) {
			// Unlike TablePaymentCallback, a parse error here is only logged, and the payment
			// screen still opens with the raw response.
			e.printStackTrace();
		}

		Intent intent = new Intent();
		String packageName = activity.getPackageName();
		// The component is resolved under the running app's package name, so the entry activity
		// must sit in that package's wxapi subpackage.
		ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
		intent.setComponent(componentName);

		intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response);

		activity.startActivityForResult(intent, TablePayOrderActivity.PAY_REQUEST_CODE);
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
