/*
 * Opens HostInfoActivity with the tapped recommended host's id under "hostid".
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.AttentionHostInfo;

class RecommendHostClickListener implements AdapterView.OnItemClickListener {

    final UserRecommendHostActivity activity;

    RecommendHostClickListener(UserRecommendHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps on position 0 are ignored. Other positions are passed straight to the parent's
        // adapter, so the lookup uses the list-view position with no offset.
        if (position == 0)
            return;
        AttentionHostInfo info = (AttentionHostInfo) parent.getAdapter()
                .getItem(position);
        Intent intent = new Intent(activity.context, HostInfoActivity.class);
        intent.putExtra("hostid", info.getId());
        activity.startActivity(intent);
    }
}
