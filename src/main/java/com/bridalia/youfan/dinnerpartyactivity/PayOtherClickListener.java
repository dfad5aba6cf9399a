/*
 * On click, opens TablePartyNoticeActivity from TablePayOrderActivity with no extras, then logs
 * the order_pay_other event through EventTracker.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;

import analytics.EventTracker;

class PayOtherClickListener implements android.view.View.OnClickListener {

    final TablePayOrderActivity activity;


    PayOtherClickListener(TablePayOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        Intent inviterIntent = new Intent(activity, TablePartyNoticeActivity.class);
        activity.startActivity(inviterIntent);
        EventTracker.onEvent(activity, "order_pay_other");
    }
}
