/*
 * Opens a confirm dialog on a long-pressed message row and stores it in activity.dialog so the
 * dialog callback can close it. The yes answer deletes the pressed position.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageListCallback parent;

	MessageLongClickListener(MessageListCallback context) {
		parent = context;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		parent.activity.dialog = new MyDialog(parent.activity.activity,
				new DeleteMessageDialogCallback(this, position), 
				R.style.PromptDialogTheme);
		parent.activity.dialog.setMessage("删除该消息", "确认", "取消");
		parent.activity.dialog.show();
		
		// Returns false, so the long press is reported as not consumed.
		return false;
	}

}
