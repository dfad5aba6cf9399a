/*
 * Opens a chat screen for a tapped row of the fragment's chat list, reading the conversation from
 * the fragment's chatAdapter by position. If the row's user name equals the logged-in user's name,
 * the hint text is shown as a long toast instead. Otherwise an Intent for ChatActivity is filled
 * in by conversation kind and started from the fragment.
 */
package app.gartavik;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.bridalia.common.base.Tapplication;

class ConversationClickListener implements AdapterView.OnItemClickListener {
    final ConversationListFragment fragment;
    final String hintString;
    /**
     * hintString is the toast text for a tap on the user's own name; the fragment passes its
     * Cant_chat_with_yourself string resource.
     */
    ConversationClickListener(ConversationListFragment fragment, String hintString) {
        this.fragment = fragment;
        this.hintString = hintString;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
         EMConversation conversation = (EMConversation) fragment.chatAdapter.getItem(position);
        String username = conversation.getUserName();
        if (username.equals(Tapplication.getInstance().getUserName()))
            Toast.makeText(fragment.getActivity(), hintString, Toast.LENGTH_LONG).show();
        else {
                // 进入聊天页面
                Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
                // Group conversations pass their name as groupId, with chatType 3 for the ChatRoom
                // type and 2 otherwise. Single chats pass it as userId and set no chatType. Every
                // branch puts flag false.
                if (conversation.isGroup()) {
                    if (conversation.getType() == EMConversationType.ChatRoom) {
                        // it is chat room
                        intent.putExtra("chatType", 3);
                        intent.putExtra("groupId", username);
                        intent.putExtra("flag", false);
                        fragment.startActivity(intent);


                    } else {
                        // it is group chat
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupId", username);
                        intent.putExtra("flag", false);
                        fragment.startActivity(intent);
                    }

                } else {
                    // it is single chat
                    intent.putExtra("userId", username);
                    intent.putExtra("flag", false);
                    fragment.startActivity(intent);
                }


            }

    }
}
