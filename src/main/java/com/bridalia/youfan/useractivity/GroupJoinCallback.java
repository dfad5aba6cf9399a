/*
 * Checks whether the current user already belongs to the group in a server reply. Members open the
 * group chat directly, and others get a confirmation dialog whose callback joins through the
 * activity. The loading dialog is closed on every outcome, including parse failures.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.Group;
import com.bridalia.common.entity.Group.Member;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GroupJoinCallback implements OperatorCallback {
	final HostOderTableInfoActivity activity;

	GroupJoinCallback(HostOderTableInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();

	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void success(List result) {
		String groupId = (String) result.get(0);
		JSONObject obj;
		try {
			obj = new JSONObject(groupId);
			JSONObject eventobj = obj.getJSONObject("result");
			Group group = new Group(eventobj);
			if (group != null) {
				activity.mLdDialog.dismiss();
				// once the current user is found among the members, the flag stays set
				boolean matchFlag = false;
				// The loop guards against a null member list; with no members the flag stays false
				// and the join dialog is shown.
				for (int i = 0; group.getMembers() != null
						&& i < group.getMembers().size(); i++) {
					matchFlag = Tapplication.getInstance().getUserName()
							.equals(((Member) group.getMembers().get(i)).getUsername())
							|| matchFlag;
				}

				if (matchFlag) {
					activity.startGroupChat(group);
				} else {
					// The dialog is stored on the activity so JoinGroupDialogCallback can dismiss
					// it later through this callback's activity field.
					activity.dialog = new MyDialog(activity.activityContext,
							new JoinGroupDialogCallback(this),
							R.style.MyDialogStyle);
					activity.dialog.setMessage("您确定加入此群吗？", "确定", "取消");
					activity.dialog.show();

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
		}
	}

}
