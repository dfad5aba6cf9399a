/*
 * Starts a result search for the tapped history row, passing the tag and the activity's city, then
 * closes the search screen.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHistoryCallback owner;

    SearchHistoryItemClickListener(SearchHistoryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // Position 0 is the header and is ignored; position 1 maps to the first hotTags entry.
        if (position >= 1) {
            String tag = (String) owner.activity.hotTags.get(position - 1);
            Intent intent = new Intent(owner.activity.activity, SearchDinnerResultActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("city", owner.activity.cityName);
            owner.activity.startActivity(intent);
            owner.activity.finish();
        }
    }
}
