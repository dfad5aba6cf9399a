/*
 * Shares the order's event through ShareManager.shareFriend, with a link built from the event id,
 * the order count and the purchase id, plus the event's cover, title and description, then closes
 * the share popup.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.youfan.wxapi.ShareManager;

class ShareFriendClickListener implements View.OnClickListener {
    final OrderInfoActivity activity;

    ShareFriendClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // orderInfo and its event must be non-null here, because every argument reads from them.
        ShareManager.getInstance(activity.context).shareFriend(
                "http://www.dinnerparty.example/mobile/events/"
                        + activity.orderInfo.getEvent().getId() + "?num=" + activity.orderInfo.getCount() + "&purchase_id=" + activity.orderInfo.getId(),
                activity.orderInfo.getEvent().getCover(),
                activity.orderInfo.getEvent().getTitle(),
                activity.orderInfo.getEvent().getDescription());
        activity.sharePopWindow.dismiss();
    }
}
