// Stand-in for the UMeng push SDK (com.umeng.message), not served by any registry:
// the callback that receives the device token once push registration is done.
package com.umeng.message;

public interface IUmengRegisterCallback {

	void onRegistered(String registrationId);
}
