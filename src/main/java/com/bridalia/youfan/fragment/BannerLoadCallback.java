/*
 * Parses the server response passed in as the first list element and looks for a banner whose
 * "size" is "small". It then asks the shared image loader to fetch that banner's "img_url", and
 * the loaded bitmap goes to SplashImageLoadingListener, which stores it as the splash image. The
 * failure and error callbacks do nothing.
 */
package com.bridalia.youfan.fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerLoadCallback implements OperatorCallback {
    final MainFragmentActivity activity;

    BannerLoadCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List res) {
        String response = (String) res.get(0);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("status");
            if (jsonObject.getJSONObject("result") != null && jsonObject.getJSONObject("result").getJSONArray("banners") != null) {
                JSONArray bannerArray = jsonObject.getJSONObject("result").getJSONArray("banners");
                String splashUrl = "";
                // If several banners are marked "small", the last one in the array wins, because
                // each match overwrites splashUrl.
                for (int i = 0; i < bannerArray.length(); i++) {
                    if (bannerArray.getJSONObject(i).optString("size").equals("small")) {
                        splashUrl = bannerArray.getJSONObject(i).optString("img_url");
                    }
                }
                // Both conditions must hold: status 0 and a small banner with a URL. If no small
                // banner was found, splashUrl keeps its initial value and nothing is loaded.
                if (status == 0 && !splashUrl.equals("")) {
                    ImageLoader.getInstance().loadImage(splashUrl, new SplashImageLoadingListener(this));
                }
            }
        } catch (JSONException e) {
            // A response that is not valid JSON or lacks a required key is only logged, and no
            // splash image is requested.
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
