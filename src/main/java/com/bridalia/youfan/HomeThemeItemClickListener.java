/*
 * Opens the table detail screen for a tapped row of the home theme list, passing the row's event
 * id and a collection source tag, and asks for a result under request code 8888.
 */
package com.bridalia.youfan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

class HomeThemeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeThemeActivity homeActivity;

    HomeThemeItemClickListener(HomeThemeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored; taps from position 1 on are read from the adapter as Event items.
        if(position >= 1) {
            Event item = (Event) parent.getAdapter().getItem(position);
            Intent intent = new Intent(homeActivity.activity, DinnerTableInfoActivity.class);
            intent.putExtra("yt.intent.params1", item.getId());
            intent.putExtra("source", "collection");
            homeActivity.startActivityForResult(intent, 8888);
        }
    }

}
