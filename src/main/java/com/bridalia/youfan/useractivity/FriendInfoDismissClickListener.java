/*
 * Popup button handler on the friend info screen: it asks the activity to remove the friend, then
 * closes the attention popup window.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class FriendInfoDismissClickListener implements View.OnClickListener {

    final UserFriendInfoActivity friendInfoActivity;

    FriendInfoDismissClickListener(UserFriendInfoActivity userfriendinfoactivity) {
        friendInfoActivity = userfriendinfoactivity;
    }

    @Override
    public void onClick(View view) {
        friendInfoActivity.removeFriend();
        friendInfoActivity.attentionPopWindow.dismiss();
    }
}
