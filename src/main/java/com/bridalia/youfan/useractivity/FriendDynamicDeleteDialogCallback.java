/*
 * Answers the delete-message confirmation dialog. "Yes" deletes the message at the stored row
 * position through FriendDyanmicActivity, and either answer dismisses the activity's dialog.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.view.MyDialog.DialogCallBack;

class FriendDynamicDeleteDialogCallback implements DialogCallBack {

    final FriendDynamicItemLongClickListener listener;
    final int position;

    FriendDynamicDeleteDialogCallback(FriendDynamicItemLongClickListener listener, int position) {
        this.listener = listener;
        // The position is the list-view row captured when the long press happened.
        this.position = position;
    }

    @Override
    public void isYes() {
        listener.callback.activity.deleteMessage(position);
        listener.callback.activity.dialog.dismiss();
    }

    @Override
    public void isNo() {
        listener.callback.activity.dialog.dismiss();
    }

}
