/*
 * Static factory that builds authenticated Gson and String requests and adapts Volley's listener
 * pair to NetWorkApi.Callback. Every variant forwards successes to callback.success and runs
 * AuthErrorListener's 401 handling before callback.failure. Overloads without a method default to
 * GET, and overloads without a body pass null params. The Json variants send a raw UTF-8 JSON
 * string as the body instead of params.
 */
package com.bridalia.common.network_api;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyRequestFactory {
    protected static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Declared as the content type on JSON-body requests, so the server reads the bytes as JSON
     * rather than form data; it expands to application/json; charset=utf-8.
     */
    static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    public static AuthGsonRequest newAuthGsonRequest(int method, String url, TypeToken token,
                                                     final NetWorkApi.Callback callback) {
        // Passing null bodyParams makes the built request fall back to the inherited getParams.
        return newAuthGsonRequest(method, url, null, token, callback);
    }

    public static AuthGsonRequest newAuthGsonRequest(int method, String url, Class clazz,
                                                     final NetWorkApi.Callback callback) {
        return newAuthGsonRequest(method, url, null, clazz, callback);
    }

    public static AuthGsonRequest newAuthGsonRequest(int method, String url,
                                                     final Map bodyParams, TypeToken token,
                                                     final NetWorkApi.Callback callback) {
        // The Listener is raw, so whatever object the request parses is passed to success
        // unchanged.
        return new AuthGsonRequest(method, url, token, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                    callback.success(object);
            }
        }, new AuthErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // super runs first, so on a 401 the first-login flag is set to false and the toast
                // is shown before the caller's failure handler sees the error.
                super.onErrorResponse(error);
                    callback.failure(error);
            }
        }) {
            @Override
            protected Map getParams() throws AuthFailureError {
                // A null map keeps the inherited params. Otherwise the caller's own map is
                // returned on every call, so changes made to it before sending reach the request.
                return bodyParams == null ? super.getParams() : bodyParams;
            }
        };
    }

    public static AuthGsonRequest newAuthGsonRequest(int method, String url,
                                                     final Map bodyParams, Class clazz,
                                                     final NetWorkApi.Callback callback) {
        // Same wiring as the TypeToken overload; here the Class selects the response type.
        return new AuthGsonRequest(method, url, clazz, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                    callback.success(object);
            }
        },

                new AuthErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                    callback.failure(error);
            }
        }) {

            @Override
            protected Map getParams() throws AuthFailureError {
                return bodyParams == null ? super.getParams() : bodyParams;
            }
        };
    }

    public static AuthGsonRequest newAuthJsonGsonRequest(int method, String url,
                                                         final String bodyJson, Class clazz,
                                                         final NetWorkApi.Callback callback) {
        // The body comes from getBody rather than getParams, so bodyJson is sent verbatim and no
        // params are used.
        return new AuthGsonRequest(method, url, clazz, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                    callback.success(object);
            }
        }, new AuthErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                    callback.failure(error);

            }
        }) {

            @Override
            public byte[] getBody() {
                try {
                    // A null string yields no body. UTF-8 is always supported on Java, so the
                    // catch only logs and also returns null.
                    return bodyJson == null ? null : bodyJson.getBytes(PROTOCOL_CHARSET);
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", bodyJson, PROTOCOL_CHARSET);
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // Replaces Volley's default form-urlencoded content type when the request is
                // written.
                return PROTOCOL_CONTENT_TYPE;
            }
        };
    }

    public static AuthGsonRequest newAuthGsonRequest(String url, TypeToken token,
                                                     final NetWorkApi.Callback callback) {
        // Convenience overload fixed to GET with null params.
        return newAuthGsonRequest(Request.Method.GET, url, token, callback);
    }

    public static AuthGsonRequest newAuthGsonRequest(String url, Class clazz,
                                                     final NetWorkApi.Callback callback) {
        return newAuthGsonRequest(Request.Method.GET, url, clazz, callback);
    }

    public static AuthStringRequest newAuthStringRequest(int method, String url,
                                                         final NetWorkApi.Callback callback) {
        return newAuthStringRequest(method, url, null, callback);
    }

    public static AuthStringRequest newAuthStringRequest(int method, String url,
                                                         final Map bodyParams,
                                                         final NetWorkApi.Callback callback) {
        // Typed Listener<String>: StringRequest delivers the response decoded as a String, and
        // success receives it.
        return new AuthStringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String object) {
                    callback.success(object);
            }
        }, new AuthErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                    callback.failure(error);
            }
        }) {
            @Override
            protected Map getParams() throws AuthFailureError {
                // For StringRequest, Volley's default getBody form-encodes these params; the null
                // that super returns by default yields no body.
                return bodyParams == null ? super.getParams() : bodyParams;
            }
        };
    }

    public static AuthStringRequest newAuthStringRequest(String url,
                                                         final NetWorkApi.Callback callback) {
        // Uses GET and, through the three-argument overload, null body params.
        return newAuthStringRequest(Request.Method.GET, url, callback);
    }

    public static AuthStringRequest newAuthJsonStringRequest(int method, String url,
                                                             final String bodyJson,
                                                             final NetWorkApi.Callback callback) {
        // String counterpart of newAuthJsonGsonRequest: the raw JSON string is the body and the
        // JSON content type is declared.
        return new AuthStringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String object) {
                    callback.success(object);
            }
        }, new AuthErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                    callback.failure(error);
            }
        }) {
            @Override
            public byte[] getBody() {
                try {
                    // Same null and encoding fallback as the Gson JSON variant.
                    return bodyJson == null ? null : bodyJson.getBytes(PROTOCOL_CHARSET);
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", bodyJson, PROTOCOL_CHARSET);
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return PROTOCOL_CONTENT_TYPE;
            }
        };
    }

}
