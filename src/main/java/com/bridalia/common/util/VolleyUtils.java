/*
 * Fetches the home tab list from the /api16/tabs endpoint through Operator, parses the JSON reply
 * into a TabEntity, saves its tabs to preferences and then passes them to the listener given to
 * GetTabs.
 */
package com.bridalia.common.util;

import com.bridalia.common.entity.TabEntity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtils {
    private static final String TAG = "VolleyUtils";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static VolleyUtils mVolleyUtils = new VolleyUtils();

    private VolleyUtils() {

    }


    public static VolleyUtils getInstance() {
        return mVolleyUtils;
    }

    OnMainSuccess onMainSuccess;

    public interface OnMainSuccess {
        public void onMainCallBack(ArrayList<TabEntity> list);
    }


    public void GetTabs(OnMainSuccess onMainSuccess) {
        // Stored in a field that each call overwrites, so the reply goes to the listener of the
        // latest call.
        this.onMainSuccess = onMainSuccess;
        new Operator().operator("/api16/tabs", null, null, null, 0,
                new OperatorCallback() {

                    @Override
                    public void failed() {

                    }

                    @Override
                    public void success(List list) {
                        // The first list element is taken as the raw JSON text of the reply.
                        String json_str = (String) list.get(0);
                        try {
                            JSONObject json = new JSONObject(json_str);
                            JSONObject result = json.getJSONObject("result");
                            TabEntity tabEntity = new TabEntity(result);
                            // The tabs are saved under the key woyoufan2.2 before the listener
                            // runs, so they are stored even when no listener is set.
                            HXPreferenceUtils.getInstance().setHomeList(tabEntity.getTabEntities(), "woyoufan2.2");
                            if (VolleyUtils.this.onMainSuccess != null) {
                                VolleyUtils.this.onMainSuccess.onMainCallBack(tabEntity.getTabEntities());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
    }
}
