/*
 * Opens ChatActivity for the tapped conversation in the chat list, choosing single, group or
 * chat-room mode from the conversation's kind. A conversation whose user name equals the logged-in
 * user's name only shows the toast message given at construction. All three intents set flag to
 * false.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.bridalia.common.base.Tapplication;

/**
 * 会话列表项点击回调
 */
class ConversationItemClickListener implements  AdapterView.OnItemClickListener{
	final MessageChatActivity activity;
	/**
	 * Text shown when the tapped conversation is with the current user.
	 */
	final String toastMessage;

    ConversationItemClickListener(MessageChatActivity activity, String toastMessage) {
        this.activity = activity;
        this.toastMessage = toastMessage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation conversation = activity.adapter.getItem(position);
        String username = conversation.getUserName();
        // The conversation's user name serves as the peer's id or the group's id in the intents
        // below.
        if (username.equals(Tapplication.getInstance().getUserName())) {
            Toast.makeText(activity.activity, toastMessage, Toast.LENGTH_LONG).show();
        }else {
            // 进入聊天页面
            if (conversation.isGroup()) {
                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    // it is chat room
                    Intent intent = new Intent(activity.activity, ChatActivity.class);
                    intent.putExtra("chatType", 3);
                    intent.putExtra("groupId", username);
                    intent.putExtra("flag", false);
                    activity.startActivity(intent);
                } else {
                    // it is group chat
                    Intent intent = new Intent(activity.activity, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", username);
                    intent.putExtra("flag", false);
                    activity.startActivity(intent);
                }
            } else {
                // it is single chat

                Intent intent = new Intent(activity.activity, ChatActivity.class);
                intent.putExtra("userId", username);
                intent.putExtra("flag", false);
                activity.startActivity(intent);
            }

        }
    }
}
