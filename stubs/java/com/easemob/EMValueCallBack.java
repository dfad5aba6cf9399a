// Stand-in for the EaseMob chat SDK (com.easemob), not served by any registry: callback of the
// asynchronous calls that return a value. Called on a background thread.
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int code, String message);
}
