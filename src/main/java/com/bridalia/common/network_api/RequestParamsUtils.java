package com.bridalia.common.network_api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds GET urls from a base url and query parameters.
 */
public class RequestParamsUtils {

    /**
     * Appends the parameters as a UTF-8 encoded query string ("?" or "&" as the url needs). Null
     * values are sent as empty strings; an empty or null map leaves the url unchanged.
     */
    public static String createRequestUrl(String url, Map params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? '&' : '?');
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object value = entry.getValue();
            try {
                builder.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported.
                throw new IllegalStateException(e);
            }
            if (iterator.hasNext()) {
                builder.append('&');
            }
        }
        return builder.toString();
    }
}
