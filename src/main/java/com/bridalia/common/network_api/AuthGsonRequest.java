/*
 * Gson-backed Volley request whose headers are rebuilt on each getHeaders call from saved login
 * state, so every request picks up whichever user token is stored when it is sent.
 */
package com.bridalia.common.network_api;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.bridalia.common.util.HXPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class AuthGsonRequest extends GsonRequest {
  public static final String AUTH_TOKEN_KEY = "Authorization";

  public AuthGsonRequest(int method, String url, TypeToken token, Response.Listener
      listener, Response.ErrorListener errorListener) {
    super(method, url, token, listener, errorListener);
  }

  public AuthGsonRequest(int method, String url, Class clazz, Response.Listener
      listener, Response.ErrorListener errorListener) {
    super(method, url, clazz, listener, errorListener);
  }

  @Override
  public Map getHeaders() {
      Map map = new HashMap();
      // The bearer token is added only while the user is flagged as logged in. It is looked up
      // through the stored login user id, so the flag and the id must be saved together.
      if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
          map.put(
              AUTH_TOKEN_KEY,
              "Bearer " + HXPreferenceUtils.getInstance()
                  .getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId())
                  .getToken()
          );
      }
      map.put("api-version","application/vnd.appvendor.v15+json");
      return map;
  }
}
