/*
 * Answers the delete confirmation dialog: both buttons close deleteDialog, and only yes then calls
 * deleteOrder on the activity.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.view.MyDialog.DialogCallBack;

class OrderDialogCallback implements DialogCallBack {
    final OrderInfoActivity activity;

    OrderDialogCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isYes() {
        activity.deleteDialog.dismiss();
        activity.deleteOrder();
    }

    @Override
    public void isNo() {
        activity.deleteDialog.dismiss();
    }
}
