/*
 * Click handler for the cancel-transfer popup: asks the activity to cancel the transfer, then
 * dismisses that popup.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class OrderSecondActionClickListener implements View.OnClickListener {
    final OrderInfoActivity activity;

    OrderSecondActionClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelTransfer();
        activity.cancelTransferPopWindow.dismiss();
    }
}
