/*
 * Opens DinnerPartyNoticeActivity when tapped, then records the order_pay_other event through
 * EventTracker after the screen is started.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;

import analytics.EventTracker;

class PayNoticeClickListener implements View.OnClickListener {
    final InDinnerPartyActivity activity;

    PayNoticeClickListener(InDinnerPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DinnerPartyNoticeActivity.class);
        activity.startActivity(intent);
        EventTracker.onEvent(activity, "order_pay_other");
    }
}
