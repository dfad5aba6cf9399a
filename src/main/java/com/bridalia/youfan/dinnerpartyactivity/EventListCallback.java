/*
 * Turns a page of search results into Event objects for SearchDinnerResultActivity's list. The
 * result.events array is parsed item by item. Pages after the first are appended to the current
 * items. Page 1 replaces the items, updates the empty hint, and on the very first load creates the
 * adapter with an EventActionCallback. The loading dialog is closed on error, on failure, on
 * success and on a JSON parse error.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;

import adapters.EventListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventListCallback implements OperatorCallback {
    final SearchDinnerResultActivity activity;
    EventListCallback(SearchDinnerResultActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void error() {
        activity.mLdDialog.dismiss();
    }
    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
    }
    @Override
    public void success(List l) {
        String object = (String) l.get(0);
        try {
            JSONObject json = new JSONObject(object);
            JSONArray events = json.getJSONObject("result").getJSONArray(
                    "events");
            ArrayList<Event> e_list = new ArrayList<Event>();
            for (int i = 0; i < events.length(); i++) {
                e_list.add(new Event(events.getJSONObject(i)));
            }
            // RefreshListener sets page to 1 on pull-down and adds one on pull-up, so page 2 or
            // later adds rows instead of replacing them.
            if (activity.page > 1) {
                activity.resultAdapter.appendItems(e_list, true);
            } else {
                // Only the first page updates the empty hint, so an empty later page never shows
                // it.
                if (e_list.size() <= 0) {
                    activity.resultHint.setVisibility(View.VISIBLE);
                } else {
                    activity.resultHint.setVisibility(View.GONE);
                }
                // The adapter is made once and kept on the activity. Later first-page loads reuse
                // it through setItems.
                if (activity.resultAdapter == null) {
                    activity.resultAdapter = new EventListAdapter(e_list,
                            activity.activity, activity.resultList,
                            new EventActionCallback(this));
                    activity.resultList.setAdapter(activity.resultAdapter);
                    activity.resultList.onRefreshComplete();
                } else {
                    activity.resultAdapter.setItems(e_list, true);
                }
            }
            activity.mLdDialog.dismiss();
        } catch (JSONException e1) {
            e1.printStackTrace();
            activity.mLdDialog.dismiss();
        }
    }
}
