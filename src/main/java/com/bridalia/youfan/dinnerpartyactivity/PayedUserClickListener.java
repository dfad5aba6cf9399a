/*
 * A click handler bound to one paid purchase on the order screen; tapping it opens
 * UserFriendInfoNewActivity for that purchase's user_id.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.PayedPurchases;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;

class PayedUserClickListener implements View.OnClickListener {
    final OrderInfoActivity activity;
    /**
     * Captured per listener, so each view opens the profile of the purchase it was built with.
     */
    final PayedPurchases purchases;

    PayedUserClickListener(OrderInfoActivity activity,
                           PayedPurchases purchases) {
        this.activity = activity;
        this.purchases = purchases;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(this.activity.context,
                UserFriendInfoNewActivity.class);
        intent.putExtra("userId", this.purchases.getUser_id());
        this.activity.startActivity(intent);

    }
}
