// Stand-in for the xUtils library (com.lidroid.xutils), not served by any registry: the callback the
// project hands to its own request class (com.bridalia.common.gson.Operator), so it also is an
// OperatorCallback: the raw response body (Operator's list of one element when no class is given)
// becomes ResponseInfo.result; an error becomes onFailure.
package com.lidroid.xutils.http.callback;

import com.bridalia.common.gson.OperatorCallback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

public abstract class RequestCallBack<T> implements OperatorCallback {

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	@SuppressWarnings("unchecked")
	@Override
	public void success(List t) {
		T body = (t == null || t.isEmpty()) ? null : (T) t.get(0);
		onSuccess(new ResponseInfo<T>(body));
	}

	@Override
	public void failed() {
		onFailure(new HttpException("request failed"), "request failed");
	}

	@Override
	public void error() {
		onFailure(new HttpException("request error"), "request error");
	}
}
