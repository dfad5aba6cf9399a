/*
 * Ties chat login to the order screen: OrderInfoActivity supplies both the loading dialog that
 * gets closed and the orderInfo that is read, so the order must already be loaded when login
 * completes.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.bridalia.common.entity.Group;
import com.bridalia.common.huanxin.HuanXinLogin;

/**
 * After chat login, opens a chat with "youfanapp_kefu", carrying the event's city and the public
 * roadmap location as a Group's address.
 */
class ChatLoginCallback implements HuanXinLogin.huanXinLoginCallBack {
    final OrderInfoActivity activity;

    ChatLoginCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterLogin() {
        // Dismissed before anything else, so the dialog is gone before the chat screen is built.
        this.activity.mLdDialog.dismiss();

        Intent chatIntent = new Intent(this.activity, ChatActivity.class);
        chatIntent.putExtra("chatType", 1);
        chatIntent.putExtra("userId", "youfanapp_kefu");
        chatIntent.putExtra("flag", false);
        // Reads orderInfo and its event, so a null orderInfo or event would throw here.
        chatIntent.putExtra("city", this.activity.orderInfo.getEvent().getCity());
        Group groud_entity = new Group();
        // Only the address is set on this Group; its other fields stay at the Group's defaults.
        groud_entity.setAddress(this.activity.orderInfo.getPublicRoadmap()
                .getLocation());
        chatIntent.putExtra("groud_entity", groud_entity);
        activity.startActivity(chatIntent);
    }
}
