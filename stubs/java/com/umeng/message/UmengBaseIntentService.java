// Stand-in for the UMeng push SDK (com.umeng.message), not served by any registry:
// base of the app's push message service. A message is delivered by starting the
// service (the class given to PushAgent.setPushIntentServiceClass) with an Intent whose
// extra "body" holds the message JSON; the worker thread passes it to a(Context, Intent).
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			a(this, intent);
		}
	}

	/** Called for each message; subclasses read the extra "body". */
	protected void a(Context context, Intent intent) {
	}
}
