/*
 * Long-pressing a notice opens a confirmation dialog whose answer NoticeDeleteDialogCallback
 * handles with the pressed position.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

class NoticeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageNoticeLoadCallback parent;

    NoticeItemLongClickListener(MessageNoticeLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The dialog is stored on the activity so the callback can dismiss it.
        parent.activity.dialog = new MyDialog(parent.activity.activity, new NoticeDeleteDialogCallback(this, position), R.style.PromptDialogTheme);
        parent.activity.dialog.setMessage("删除该消息", "确认", "取消");
        parent.activity.dialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
