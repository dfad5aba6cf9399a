/*
 * Saves a city-list response in preferences through HXPreferenceUtils when its "status" field is
 * 0. The raw response string is stored unchanged, so whoever reads the cache must parse it again.
 * The failure and error callbacks do nothing.
 */
package com.bridalia.youfan.fragment;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CityCacheCallback implements OperatorCallback {
    final MainFragmentActivity activity;

    CityCacheCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List res) {
        String response = (String) res.get(0);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            int errorcode = jsonObject.getInt("status");
            if (errorcode == 0) {
                HXPreferenceUtils.getInstance().setNewCityCache(response);
            }
        } catch (JSONException e) {
            // A response that is not valid JSON or lacks "status" is logged and not cached.
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
    }

    @Override
    public void error() {
    }
}
