/*
 * Receives group events from the chat SDK. For an invitation to a group already in the local list,
 * and for an accepted application, it builds an incoming text message in that group, saves it,
 * triggers vibration and a tone, and posts a refresh runnable to the UI thread. Removal and
 * destruction only post a refresh. Several callbacks are left empty.
 */
package com.bridalia.youfan.fragment;

import com.easemob.EMGroupChangeListener;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.InviteMessage.InviteMesageStatus;
import com.bridalia.youfan.R;

import java.util.UUID;

/**
 * Group change listener
 */
public class GroupChangeListener implements EMGroupChangeListener {
    final MainFragmentActivity activity;

    public GroupChangeListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Invitation received
     */
    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        // Scans every locally known group; the message is created only when groupId matches one of
        // them, so invitations to groups not in the local list produce nothing.
        boolean hasGroup = false;
        for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
            if (group.getGroupId().equals(groupId)) {
                hasGroup = true;
                break;
            }
        }
        if (hasGroup) {
            String st3 = activity.getResources().getString(R.string.Invite_you_to_join_a_group_chat);
            // The message is created as received, so it appears in the group's conversation as
            // coming from the inviter.
            EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
            msg.setChatType(ChatType.GroupChat);
            msg.setFrom(inviter);
            msg.setTo(groupId);
            // A random UUID gives each locally built message its own id, so saving it does not
            // overwrite another message.
            msg.setMsgId(UUID.randomUUID().toString());
            // The body is the inviter's name, a space, then the localized invitation text.
            msg.addBody(new TextMessageBody(inviter + " " + st3));
            EMChatManager.getInstance().saveMessage(msg);
            // vibrate, play sound prompt
            HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(msg);
            // Badges and fragments must be touched on the UI thread, so the refresh is posted
            // there instead of running in this callback.
            activity.runOnUiThread(new InvitationRefreshRunnable(this));
        }
    }

    /**
     * Application received
     */
    @Override
    public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
        InviteMessage msg = new InviteMessage();
        msg.setFrom(applyer);
        msg.setTime(System.currentTimeMillis());
        msg.setGroupId(groupId);
        msg.setGroupName(groupName);
        msg.setReason(reason);
        msg.setStatus(InviteMesageStatus.BEAPPLYED);
    }

    /**
     * Application is approved by the other party
     */
    @Override
    public void onApplicationAccept(String groupId, String groupName, String accepter) {
        String st4 = activity.getResources().getString(R.string.Agreed_to_your_group_chat_application);
        // Add a chat applicant success message
        EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
        msg.setChatType(ChatType.GroupChat);
        msg.setFrom(accepter);
        msg.setTo(groupId);
        msg.setMsgId(UUID.randomUUID().toString());
        msg.addBody(new TextMessageBody(accepter + " " + st4));
        // The message is saved before the notifier runs, the same order as for invitations.
        EMChatManager.getInstance().saveMessage(msg);
        // vibrate, play sound prompt
        HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(msg);
        activity.runOnUiThread(new GroupAcceptRefreshRunnable(this));
    }


    @Override
    public void onInvitationAccpted(String groupId, String inviter, String reason) {

    }

    @Override
    public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
    }

    @Override
    public void onInvitationDeclined(String groupId, String invitee, String reason) {

    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        // Only the UI is refreshed when the user is removed; no message is saved.
        activity.runOnUiThread(new UserRemovedRefreshRunnable(this));
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        // A destroyed group gets the same badge and conversation-list refresh as a removal.
        activity.runOnUiThread(new GroupDestroyRefreshRunnable(this));
    }
}
