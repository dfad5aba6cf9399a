/*
 * Volley error listener that reacts only when the failed response carried HTTP 401: it sets the
 * stored first-login flag to false and shows a long toast through the application instance. Every
 * other error is ignored here.
 */
package com.bridalia.common.network_api;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.HXPreferenceUtils;

public class AuthErrorListener implements Response.ErrorListener {
    private static final int CODE_AUTH_FAIL = 401;

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error.networkResponse != null
                && error.networkResponse.statusCode == CODE_AUTH_FAIL) {
            HXPreferenceUtils.getInstance().setIsFirstLogin(false);
            Toast.makeText(Tapplication.instance, "连接超时,请重新登录!",
                    Toast.LENGTH_LONG).show();
        }
    }
}
