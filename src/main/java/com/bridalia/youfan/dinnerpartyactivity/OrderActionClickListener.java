/*
 * Click handler for the transfer popup: asks the activity to request a transfer, then closes that
 * popup window.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class OrderActionClickListener implements View.OnClickListener {
    final OrderInfoActivity activity;

    OrderActionClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestTransfer();
        activity.transferPopWindow.dismiss();
    }
}
