/*
 * Holds the single app-wide Volley queue. init must run before add; until it succeeds, add returns
 * null and the request is never sent. The queue uses a HurlStack whose HTTPS socket factory is
 * built from a certificate bundled in assets.
 */
package com.bridalia.common.network_api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.bridalia.common.util.HttpsUtils;

import java.io.IOException;

public class VolleyRequestQueueManager {
  public static RequestQueue sRequestQueue;

  public static void init(Context context) {
    Context appContext = context.getApplicationContext();
    try {
      sRequestQueue = Volley.newRequestQueue(appContext, new HurlStack(null, HttpsUtils.initCertificates(null,
          null, appContext.getAssets().open("www.api-host.example_bundle.cer"))));

    } catch (IOException e) {
      // An unreadable asset leaves the queue unset.
      e.printStackTrace();
    }
  }

  public static Request add(Request request) {
    return sRequestQueue != null ? sRequestQueue.add(request) : null;
  }

  public static void cancelAll(Object tag) {
    sRequestQueue.cancelAll(tag);
  }


}
