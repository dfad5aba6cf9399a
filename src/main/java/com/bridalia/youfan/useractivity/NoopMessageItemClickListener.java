/*
 * Item click listener set on the notice list by MessageNoticeLoadCallback; its handler is empty,
 * so a tap on a notice does nothing.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

class NoopMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageNoticeLoadCallback parent;

    NoopMessageItemClickListener(MessageNoticeLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
