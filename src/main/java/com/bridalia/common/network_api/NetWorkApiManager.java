/*
 * Lazily created singleton that implements the request contract by building URLs or form
 * parameters from preference state and handing them to VolleyRequestFactory. Both methods return a
 * request without adding it to a queue, so callers must pass it to VolleyRequestQueueManager.add
 * themselves.
 */
package com.bridalia.common.network_api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.bridalia.common.base.BaseResponse;
import com.bridalia.common.entity_1_6.Signature;
import com.bridalia.common.gson.Net;
import com.bridalia.common.util.GetAndroidInfoUtil;
import com.bridalia.common.util.HXPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class NetWorkApiManager implements NetWorkApi {
    private static NetWorkApi sNetWorkApi;

    private NetWorkApiManager() {
    }

    /**
     * The null check is repeated inside the lock, so two threads that both pass the first check
     * still create only one instance.
     */
    public static NetWorkApi getInstance() {
        if (sNetWorkApi == null) {
            synchronized (NetWorkApi.class) {
                if (sNetWorkApi == null) {
                    sNetWorkApi = new NetWorkApiManager();
                }
            }

        }
        return sNetWorkApi;
    }

    /*上传签名*/
    public Request createLoadSignatureRequest(String sign, final Callback callback) {
        Map map = new HashMap();
        map.put("policy", sign);
        // The policy value travels as a query parameter on a GET request built by
        // RequestParamsUtils, and the response is parsed into Signature.
        String url = RequestParamsUtils.createRequestUrl(Net.host("https://test.api-host.example") + "/api16/upyunforms", map);
        Log.i("url", "createLoadSignatureRequest url = " + url);
        AuthGsonRequest request = VolleyRequestFactory.newAuthGsonRequest(url,
                Signature.class, callback);
        return request;
    }

    /*绑定设备*/
    public Request getDevice(Context context, final Callback callback) {
        Map map = new HashMap();
        // Outside the host UI the login user id is sent; in the host UI the host id is sent
        // instead.
        if (!HXPreferenceUtils.getInstance().getIsHostUI()) {
            map.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
        } else {
            map.put("user_id", HXPreferenceUtils.getInstance().getLoginHostId());
        }
        String token = GetAndroidInfoUtil.getToken(context);
        map.put("device_token", token);
        map.put("device", "android");
        // Sent as a POST with this map supplied as the request params, and the response is parsed
        // into BaseResponse.
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, Net.host("https://wwww.api-host.example") + "/api16/auths/token", map, BaseResponse.class, callback);
    }
}
