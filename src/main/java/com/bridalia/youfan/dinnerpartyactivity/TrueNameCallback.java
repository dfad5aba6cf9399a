/*
 * Handles the true-name pop-up that OrderNoticeCallback shows before an SMS invitation. The title
 * button only closes it. The left button sends the invite with the account's stored name. The
 * right button uses the name typed into the pop-up and saves it in preferences, or uses the
 * account name when nothing was typed. Each send fills an smsto: intent with the order's start
 * date, place and a purchase detail address, then closes the pop-up.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.net.Uri;

import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.TableTrueNamePopWindow.CallBack;

class TrueNameCallback implements CallBack {
    /**
     * Gives access to the activity, its loaded orderInfo and the trueNamePopWindow that every
     * button closes.
     */
    final OrderNoticeCallback owner;
    TrueNameCallback(OrderNoticeCallback orderNoticeCallback) {
        owner = orderNoticeCallback;
    }
    @Override
    public void onClickTitle() {
        owner.activity.trueNamePopWindow.dismiss();
    }
    @Override
    public void onClickLeft() {
        // The phone number and name come from the stored record of the logged-in user.
        String myId = HXPreferenceUtils.getInstance().getLoginUserId();
        String myPhone = HXPreferenceUtils.getInstance().getLoginUser(myId)
                .getPhone();
        String myName = HXPreferenceUtils.getInstance().getLoginUser(myId)
                .getName();
        // An empty smsto: address leaves the recipient for the user to choose in the SMS app.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:"));
        String body = "【食客】" + myName + "(" + myPhone + ")邀请您参加饭局，时间:"
                + owner.activity.orderInfo.getEvent().getStart_date()
                + "，地点:_"
                + owner.activity.orderInfo.getPrivate_roadmap().getLocation()
                + "_~等你开饭http://www.dinner-share.example/mobile/purchase/detail/"
                + owner.activity.orderInfo.getId();
        sendIntent.putExtra("sms_body", body);
        owner.activity.activity.startActivity(sendIntent);
        owner.activity.trueNamePopWindow.dismiss();
    }
    @Override
    public void onClickRight() {
        String myId = HXPreferenceUtils.getInstance().getLoginUserId();
        String myPhone = HXPreferenceUtils.getInstance().getLoginUser(myId)
                .getPhone();
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:"));
        String body;
        // With an empty entry, the account name is used and the preferences are not changed. With
        // a typed name, that name appears in the SMS and is saved.
        if (owner.activity.trueNamePopWindow.getContent().equals("")) {
            body = "【食客】"
                    + HXPreferenceUtils.getInstance().getLoginUser(myId)
                            .getName() + "(" + myPhone + ")邀请您参加饭局，时间:"
                    + owner.activity.orderInfo.getEvent().getStart_date()
                    + "，地点:_"
                    + owner.activity.orderInfo.getPrivate_roadmap()
                            .getLocation()
                    + "_~等你开饭http://www.dinner-share.example/purchase/detail/"
                    + owner.activity.orderInfo.getId();
        } else {
            body = "【食客】" + owner.activity.trueNamePopWindow.getContent() + "(" + myPhone
                    + ")邀请您参加饭局，时间:"
                    + owner.activity.orderInfo.getEvent().getStart_date()
                    + "，地点:_"
                    + owner.activity.orderInfo.getPrivate_roadmap().getLocation()
                    + "_~等你开饭http://www.dinner-share.example/purchase/detail/"
                    + owner.activity.orderInfo.getId();
            // Only a non-empty typed name is written through setTableTrueNameContent.
            HXPreferenceUtils.getInstance().setTableTrueNameContent(owner.activity.trueNamePopWindow.getContent());
        }

        // The text is passed as sms_body, so the SMS app opens with the invitation already filled
        // in.
        sendIntent.putExtra("sms_body", body);
        owner.activity.activity.startActivity(sendIntent);
        owner.activity.trueNamePopWindow.dismiss();
    }
}
