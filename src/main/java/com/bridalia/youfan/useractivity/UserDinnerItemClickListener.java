/*
 * Opens the dinner table details for a tapped row of the user's dinner list, passing the event id
 * and a source extra of "userdinner".
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

class UserDinnerItemClickListener implements AdapterView.OnItemClickListener {

    final UserDinnerActivity dinnerActivity;

    UserDinnerItemClickListener(UserDinnerActivity useractivity) {
        dinnerActivity = useractivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The item is read through the AdapterView's adapter at the tapped position, and a null
        // item opens nothing.
        Event event = (Event)adapterview.getAdapter().getItem(i);
        if (event != null) {
            Intent intent = new Intent(dinnerActivity.activity, DinnerTableInfoActivity.class);
            intent.putExtra("yt.intent.params1", event.getId());
            intent.putExtra("source", "userdinner");
            dinnerActivity.startActivity(intent);
        }
    }
}
