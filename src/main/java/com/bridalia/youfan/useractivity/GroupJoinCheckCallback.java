/*
 * Decides on the event page whether the user enters the event's group chat or must first join it.
 * The response's result becomes a Group. If the app user's name equals any member's username,
 * openGroupChat is called directly. Otherwise a MyDialog asks whether to join, and
 * GroupJoinDialogCallback handles the answer. A parse error closes the loading dialog and shows a
 * parse-failure toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.Group;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GroupJoinCheckCallback implements OperatorCallback {
	final HostEventInfoActivity activity;

	GroupJoinCheckCallback(HostEventInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List paramsList) {
		String json = (String) paramsList.get(0);

		try {
			JSONObject obj = new JSONObject(json);
			Group temps = new Group(obj.getJSONObject("result"));
			if (temps != null) {
				activity.mLdDialog.dismiss();
				boolean isMember = false;
				// A null member list counts as not being a member. The loop keeps scanning after a
				// match, which does not change the result.
				for (int x = 0; temps.getMembers() != null && x < temps.getMembers().size(); x++) {
					if (Tapplication.getInstance().getUserName().equals(((Group.Member) temps.getMembers().get(x)).getUsername()))
						isMember = true;
				}
				if (isMember) {
					activity.openGroupChat(temps);
				} else {
					// The dialog is stored on the activity so that GroupJoinDialogCallback can
					// dismiss it through parent.activity.dialog.
					activity.dialog = new MyDialog(activity.context, new GroupJoinDialogCallback(this), R.style.MyDialog);
					activity.dialog.setMessage("您确定加入此群吗？", "确定", "取消");
					activity.dialog.show();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
			Toast.makeText(activity.context, "数据解析失败", Toast.LENGTH_SHORT).show();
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
