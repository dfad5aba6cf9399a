/*
 * The shown implementation returns requests without queuing them, so callers add them to a queue
 * themselves and get results through Callback.
 */
package com.bridalia.common.network_api;

import android.content.Context;

import com.android.volley.Request;

public interface NetWorkApi {
    Request createLoadSignatureRequest(String formsDirName, Callback callback);

    Request getDevice(Context context, Callback callback);

    public interface Callback {
        void success(Object object);

        void failure(Exception e);//网络异常，volley异常等
    }
}
