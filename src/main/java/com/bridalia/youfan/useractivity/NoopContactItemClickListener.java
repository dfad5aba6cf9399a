/*
 * Item click listener for the contact list whose handler is empty, so tapping a contact does
 * nothing.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

class NoopContactItemClickListener implements AdapterView.OnItemClickListener {
    final TelephoneFriendListActivity activity;

    NoopContactItemClickListener(TelephoneFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
}
