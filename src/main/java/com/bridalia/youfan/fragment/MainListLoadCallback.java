/*
 * Passes the tab list from the main-list request straight to the activity's renderTabs, the same
 * as MainListRefreshCallback.
 */
package com.bridalia.youfan.fragment;

import com.bridalia.common.util.VolleyUtils;

import java.util.ArrayList;

class MainListLoadCallback implements VolleyUtils.OnMainSuccess {
    final MainFragmentActivity activity;

    MainListLoadCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMainCallBack(ArrayList tabs) {
        activity.renderTabs(tabs);
    }
}
