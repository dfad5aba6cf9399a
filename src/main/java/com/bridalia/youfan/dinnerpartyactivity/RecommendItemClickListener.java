/*
 * Opens another DinnerTableInfoActivity for a tapped recommended event, passing its id under the
 * yt.intent.params1 key, and logs an analytics event.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.RecommendEvent;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    private DinnerTableInfoActivity activity;

    RecommendItemClickListener(DinnerTableInfoActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item comes from the list's own adapter, so the cast only works while that adapter
        // serves RecommendEvent objects.
        RecommendEvent event = (RecommendEvent) parent.getAdapter().getItem(position);
        Intent intent = new Intent(activity, DinnerTableInfoActivity.class);
        intent.putExtra("yt.intent.params1", event.getId());
        activity.startActivity(intent);
            analytics.EventTracker.onEvent(activity, "event_info_host_recomend_event");
    }
}
