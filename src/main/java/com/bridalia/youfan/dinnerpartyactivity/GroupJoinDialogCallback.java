/*
 * Answers the join prompt opened by GroupJoinCallback: both choices close the dialog, and only yes
 * asks the activity to join the group keyed by the order's event id.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.view.MyDialog.DialogCallBack;

class GroupJoinDialogCallback implements DialogCallBack {
    final GroupJoinCallback owner;

    GroupJoinDialogCallback(GroupJoinCallback owner) {
        this.owner = owner;
    }

    @Override
    public void isYes() {
        owner.activity.confirmDialog.dismiss();
        owner.activity.joinGroup(owner.activity.orderInfo.getEvent().getId());
    }

    @Override
    public void isNo() {
        owner.activity.confirmDialog.dismiss();
    }
}
