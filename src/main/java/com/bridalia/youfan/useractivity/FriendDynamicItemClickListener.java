/*
 * Item click listener attached to the friend-dynamic list by FriendDynamicLoadCallback. Tapping a
 * row does nothing, since the handler body is empty.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

class FriendDynamicItemClickListener implements AdapterView.OnItemClickListener {

    final FriendDynamicLoadCallback callback;

    FriendDynamicItemClickListener(FriendDynamicLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
}
