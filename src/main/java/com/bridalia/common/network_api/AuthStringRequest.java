/*
 * String variant of the authenticated request with the same header rules as the Gson request: a
 * fresh map on each call, an optional bearer token and a fixed api-version header. Body and
 * response handling come from Volley's StringRequest.
 */
package com.bridalia.common.network_api;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bridalia.common.util.HXPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class AuthStringRequest extends StringRequest {
  public static final String AUTH_TOKEN_KEY = "Authorization";

  public AuthStringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }

  /**
   * Without a method argument, StringRequest defaults to GET.
   */
  public AuthStringRequest(String url, Response.Listener listener, Response.ErrorListener
      errorListener) {
    super(url, listener, errorListener);
  }
  @Override
  public Map getHeaders() {
  	  Map map = new HashMap();
      if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
          map.put(AUTH_TOKEN_KEY, "Bearer " + HXPreferenceUtils.getInstance().getLoginUser(HXPreferenceUtils.getInstance()
                          .getLoginUserId())
                  .getToken()
          );
      }
      map.put("api-version","application/vnd.appvendor.v15+json");
  	  return map;
  }
}
