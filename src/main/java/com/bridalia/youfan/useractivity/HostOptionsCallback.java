/*
 * Loads the option lists for the host application form by copying the "occupation", "post" and
 * "site" string arrays from the result into the activity's occupations, posts and sites, in that
 * order. Each array is sized to its JSON array, so an empty list gives a zero-length array.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HostOptionsCallback implements OperatorCallback {
    final UserHowToHostActivity activity;

    HostOptionsCallback(UserHowToHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List result) {
        String value = (String) result.get(0);
        JSONObject json = null;
        try {
            json = new JSONObject(value);
            if (json.getInt("status") == 0) {// 加载成功
                JSONObject resultJson = json.getJSONObject("result");
                JSONArray occupationArray = resultJson.getJSONArray("occupation");

                activity.occupations = new String[occupationArray.length()];
                for (int i = 0; i < occupationArray.length(); i++) {
                    activity.occupations[i] = occupationArray.getString(i);
                }
                JSONArray postArray = resultJson.getJSONArray("post");
                activity.posts = new String[postArray.length()];
                for (int i = 0; i < postArray.length(); i++) {
                    activity.posts[i] = postArray.getString(i);
                }
                JSONArray siteArray = resultJson.getJSONArray("site");
                activity.sites = new String[siteArray.length()];
                for (int i = 0; i < siteArray.length(); i++) {
                    activity.sites[i] = siteArray.getString(i);
                }
            }
            // The dialog closes for any parsed reply, even a non-zero status that leaves the
            // arrays as they were. A parse error, or a key missing midway, skips the close and can
            // leave the earlier arrays replaced but not the later ones.
            activity.mLdDialog.dismiss();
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
