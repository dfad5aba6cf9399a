/*
 * Click handler for the confirm button in the friend page popup: it asks the activity to remove
 * the friend, then closes the popup.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final UserFriendInfoNewActivity activity;

    DismissDialogClickListener(UserFriendInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeFriend();
        activity.attentionPopWindow.dismiss();
    }
}
