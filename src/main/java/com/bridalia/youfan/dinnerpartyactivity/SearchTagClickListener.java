/*
 * Opens the result screen for the tapped hot tag with the activity's city, then closes the search
 * screen; unlike typed searches, the tag is not saved to history here.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;

class SearchTagClickListener implements View.OnClickListener {
    final SearchHistoryCallback owner;
    final String tag;

    SearchTagClickListener(SearchHistoryCallback owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.activity, SearchDinnerResultActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("city", owner.activity.cityName);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
