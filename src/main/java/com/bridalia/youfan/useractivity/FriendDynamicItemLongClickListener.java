/*
 * On a long press, builds a MyDialog with the prompt dialog theme, stores it in the activity's
 * dialog field and shows it. The pressed row position is passed on to a
 * FriendDynamicDeleteDialogCallback.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

class FriendDynamicItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FriendDynamicLoadCallback callback;

    FriendDynamicItemLongClickListener(FriendDynamicLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        callback.activity.dialog = new MyDialog(callback.activity.activity, new FriendDynamicDeleteDialogCallback(this, position),
                R.style.PromptDialogTheme);
        callback.activity.dialog.setMessage("删除该消息", "确认", "取消");
        callback.activity.dialog.show();
        // Returning false leaves the long press unconsumed, so the list may also deliver an
        // ordinary item click, which FriendDynamicItemClickListener ignores.
        return false;
    }
}
