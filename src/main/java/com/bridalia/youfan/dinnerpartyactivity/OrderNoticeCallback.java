/*
 * Handles the three buttons of the order notice window in TableOrderInfoActivity, and closes that
 * window after each one. The left button opens TableFriendListActivity with the order's time,
 * place, event id and purchase id. The middle button shares the order page through ShareManager
 * with the event cover, an invite title and a short text. The right button writes an invitation
 * SMS when the true-name flag is set. Otherwise it shows a TableTrueNamePopWindow, and
 * TrueNameCallback sends the SMS from there.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.TableOrderNoticeWindow.CallBack;
import com.bridalia.common.view.TableTrueNamePopWindow;
import com.bridalia.youfan.useractivity.TableFriendListActivity;
import com.bridalia.youfan.wxapi.ShareManager;

class OrderNoticeCallback implements CallBack {
    /**
     * Every handler reads activity.orderInfo, so the order must already be loaded, which
     * TableOrderInfoCallback does, before the window is shown.
     */
    final TableOrderInfoActivity activity;
    OrderNoticeCallback(TableOrderInfoActivity tableOrderInfoActivity) {
        activity = tableOrderInfoActivity;
    }
    @Override
    public void onClickLeft() {
        Intent intent = new Intent(activity.activity, TableFriendListActivity.class);
        intent.putExtra("time", activity.orderInfo.getStart_date());
        intent.putExtra("place", activity.orderInfo.getPrivate_roadmap()
                .getLocation());
        intent.putExtra("event_id", activity.orderInfo.getEvent().getId());
        intent.putExtra("purchase_id", activity.orderInfo.getId());
        activity.startActivity(intent);
        activity.noticeWindow.dismiss();
    }
    @Override
    public void onClickMiddle() {
        // The shared address is the purchase detail page with the order id appended.
        String s = "http://www.dinner-share.example/purchase/detail/"
                + activity.orderInfo.getId();
        String imageUrl = activity.orderInfo.getEvent().getCover();
        // The title uses the stored name of the logged-in user, so a user record must exist for
        // the saved login id.
        String titleName = HXPreferenceUtils
                .getInstance()
                .getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId())
                .getName() + " 邀请你参加饭局";
        // The share text has three lines: the event title, its start date and the location.
        String content = activity.orderInfo.getEvent().getTitle() + "\n"
                + activity.orderInfo.getEvent().getStart_date() + "\n"
                + activity.orderInfo.getPrivate_roadmap().getLocation();
        ShareManager.getInstance(activity.activity).shareWX(s, imageUrl,
                titleName, content);
        activity.noticeWindow.dismiss();
    }
    @Override
    public void onClickRight() {
        // When the true-name flag is set, the SMS is composed at once with the account name. When
        // it is not set, the pop-up asks for a name first.
        if (HXPreferenceUtils.getInstance().getTableTrueName()) {
            String myId = HXPreferenceUtils.getInstance().getLoginUserId();
            String myPhone = HXPreferenceUtils.getInstance().getLoginUser(myId)
                    .getPhone();
            String myName = HXPreferenceUtils.getInstance().getLoginUser(myId)
                    .getName();
            // ACTION_SENDTO with an empty smsto: address opens an SMS app with no recipient filled
            // in, so the user picks who to invite.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:"));
            String body = "【食客】" + myName + "(" + myPhone
                    + ")邀请您参加饭局，时间:"
                    + activity.orderInfo.getEvent().getStart_date()
                    + "，地点:_"
                    + activity.orderInfo.getPrivate_roadmap().getLocation()
                    + "_~等你开饭http://www.dinner-share.example/purchase/detail/"
                    + activity.orderInfo.getId();
            sendIntent.putExtra("sms_body", body);
            activity.activity.startActivity(sendIntent);
        } else {
            // A new pop-up is created on each tap and stored on the activity, so TrueNameCallback
            // can read its text and dismiss it.
            activity.trueNamePopWindow = new TableTrueNamePopWindow(activity.activity,
                    new TrueNameCallback(this));
            activity.trueNamePopWindow.showAtLocation(activity.rootLayout, Gravity.CENTER, 0,
                    0);
        }
        // The notice window closes on both branches, including when the true-name pop-up takes its
        // place.
        activity.noticeWindow.dismiss();
    }
}
