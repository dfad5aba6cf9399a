package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.Group;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.util.Date;
import java.util.List;

/**
 * 会话列表：对方（或群）的名字和头像、最后一条消息、时间和未读数
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

	private final LayoutInflater inflater;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHistoryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
			holder = new ChatHistoryHolder(convertView);
		} else {
			holder = (ChatHistoryHolder) convertView.getTag();
		}

		EMConversation conversation = getItem(position);
		String username = conversation.getUserName();
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(username);
			holder.name.setText(group != null ? group.getGroupName() : username);
			ImageLoader.getInstance().displayImage(HXPreferenceUtils.getGroupImg(username), holder.avatar);
		} else if ("youfanapp_kefu".equals(username)) {
			holder.name.setText("在线客服");
		} else {
			// 群成员的昵称和头像在加载群组时存下了
			Group.Member member = (Group.Member) HXPreferenceUtils.getInstance().getEntity(Group.Member.class, username);
			holder.name.setText(member != null && !TextUtils.isEmpty(member.getNickname()) ? member.getNickname() : username);
			ImageLoader.getInstance().displayImage(member != null ? member.getAvatar() : null, holder.avatar);
		}

		int unread = conversation.getUnreadMsgCount();
		if (unread > 0) {
			holder.unreadLabel.setText(String.valueOf(unread));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}

		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null) {
			holder.message.setText(CommonUtils.getMessageDigest(lastMessage, getContext()));
			holder.time.setText(DateUtil.formatUnity(new Date(lastMessage.getMsgTime())));
		} else {
			holder.message.setText("");
			holder.time.setText("");
		}
		return convertView;
	}
}
