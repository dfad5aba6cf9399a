/*
 * Wraps a Volley request so the reply body becomes a typed object before it reaches the caller.
 * Each constructor fixes the target type once: a TypeToken for generic types such as lists, or a
 * Class for plain beans. parseNetworkResponse decodes and parses the body. Volley then hands the
 * parsed value to deliverResponse, which passes it to the listener.
 */
package com.bridalia.common.network_api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * Volley request whose reply body is read by Gson into the given class or type. A body that is not
 * valid JSON for it reaches the error listener as a ParseError.
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Type type;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, TypeToken<T> token, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // getType() keeps generic arguments, such as the element type of a list, that a raw Class
        // would lose to erasure.
        this.type = token.getType();
        this.listener = listener;
    }

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.type = clazz;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; when the header names none, utf-8 is
            // used.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            T result = gson.fromJson(json, type);
            // The cache entry is built from the reply's cache headers, so Volley caches as the
            // server's headers say.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this only for successful results; errors go to the error listener instead.
        listener.onResponse(response);
    }
}
