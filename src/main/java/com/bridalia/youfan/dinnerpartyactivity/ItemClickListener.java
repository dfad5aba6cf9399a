/*
 * Opens the table details for the tapped row of the search result list.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchDinnerResultActivity activity;
    ItemClickListener(SearchDinnerResultActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        // arg2 is the tapped position and indexes the list view's own adapter, whose items are
        // cast to Event.
        Event e = (Event) arg0.getAdapter().getItem(arg2);
        activity.openTableInfo(e);
    }
}
