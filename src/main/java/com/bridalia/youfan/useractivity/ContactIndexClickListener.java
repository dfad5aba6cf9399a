/*
 * Jumps the contact list to the section picked in an index list.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 索引点击回调
 */
class ContactIndexClickListener implements AdapterView.OnItemClickListener {
    final TelephoneFriendListActivity activity;

    ContactIndexClickListener(TelephoneFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes sectionTitles, and that title then keys sectionPositions to
        // give the list row passed to setSelection.
        activity.contactListView.setSelection(activity.sectionPositions.get(activity.sectionTitles.get(position)));
    }
}
