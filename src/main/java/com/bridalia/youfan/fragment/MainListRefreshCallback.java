/*
 * Forwards the tab list from a refresh request to the activity's renderTabs, with the same body as
 * MainListLoadCallback.
 */
package com.bridalia.youfan.fragment;

import com.bridalia.common.util.VolleyUtils;

import java.util.ArrayList;

class MainListRefreshCallback implements VolleyUtils.OnMainSuccess {
    final MainFragmentActivity activity;

    MainListRefreshCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMainCallBack(ArrayList tabs) {
        activity.renderTabs(tabs);
    }
}
