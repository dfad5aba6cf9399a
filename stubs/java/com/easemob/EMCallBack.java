// Stand-in for the EaseMob chat SDK (com.easemob), not served by any registry: result callback of
// the asynchronous chat calls (login, logout, send). Called on a background thread.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
