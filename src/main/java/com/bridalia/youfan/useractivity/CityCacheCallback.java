/*
 * Receives a city list reply as the first element of the result list. When the JSON status is 0,
 * it stores the raw string as the new city cache and hands the parsed object to the activity to
 * build its city list.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CityCacheCallback implements OperatorCallback {
    final UserHowToHostActivity activity;

    CityCacheCallback(UserHowToHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List result) {
        String value = (String) result.get(0);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(value);
            if (jsonObject.getInt("status") == 0) {
                // A non-zero status or unparsable text leaves both the cache and the list
                // untouched, and failed and error are empty, so no message is shown either way.
                HXPreferenceUtils.getInstance().setNewCityCache(value);
                activity.loadCityList(jsonObject);
            }
        } catch (JSONException e) {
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
