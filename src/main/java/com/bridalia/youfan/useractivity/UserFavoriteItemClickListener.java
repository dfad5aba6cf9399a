/*
 * Opens the dinner table details for a tapped favorite, passing the event id under the params1
 * extra key.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

class UserFavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final UserFavoriteActivity favoriteActivity;

    UserFavoriteItemClickListener(UserFavoriteActivity userfavoriteactivity) {
        favoriteActivity = userfavoriteactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Event event = (Event)adapterview.getAdapter().getItem(i);
        Intent intent = new Intent(favoriteActivity.activity, DinnerTableInfoActivity.class);
        intent.putExtra("yt.intent.params1", event.getId());
        // The screen is started for a result with request code 8888, so the favorites activity
        // gets the reply in onActivityResult when the details screen closes.
        favoriteActivity.startActivityForResult(intent, 8888);
    }
}
