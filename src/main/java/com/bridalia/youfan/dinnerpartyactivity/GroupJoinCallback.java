/*
 * Handles the group lookup reply for an order. If the logged-in user is already one of the group's
 * members, the chat opens at once. Otherwise a confirm dialog asks whether to join, and
 * GroupJoinDialogCallback carries out the join.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.Group;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GroupJoinCallback implements OperatorCallback {
    final OrderInfoActivity activity;

    GroupJoinCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List htppResult) {
        // The raw response body is read from the first list element.
        String strResult = (String) htppResult.get(0);
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            Group group = new Group(jsonObject.getJSONObject("result"));
            if (group != null) {
                activity.mLdDialog.dismiss();
                // Stays false when the members list is null, so a group with no member list always
                // leads to the join prompt.
                boolean isJoined = false;
                if (group.getMembers() != null) {
                    for (int i = 0; i < group.getMembers().size(); i++) {
                        if (Tapplication.getInstance().getUserName().equals(((Group.Member) group.getMembers().get(i)).getUsername())) {
                            isJoined = true;
                        }
                    }
                }
                if (isJoined) {
                    activity.openGroupChat(group);
                } else {
                    // The dialog is stored on the activity so GroupJoinDialogCallback can dismiss
                    // it.
                    activity.confirmDialog = new MyDialog(activity, new GroupJoinDialogCallback(this), R.style.dialog);
                    activity.confirmDialog.setMessage("您确定加入此群吗？", "确定", "取消");
                    activity.confirmDialog.show();
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged and the loading dialog closed; no message is shown
            // to the user.
            e.printStackTrace();
            activity.mLdDialog.dismiss();
        }
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
    }
}
