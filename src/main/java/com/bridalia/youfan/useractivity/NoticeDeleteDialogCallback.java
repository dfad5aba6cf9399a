/*
 * Answers the delete confirmation dialog for a notice: yes asks the activity to delete the notice
 * at the long-pressed position, and either answer closes the dialog.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.view.MyDialog;

class NoticeDeleteDialogCallback implements MyDialog.DialogCallBack {
    final NoticeItemLongClickListener parent;
    final int position;

    NoticeDeleteDialogCallback(NoticeItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void isYes() {
        parent.parent.activity.deleteNotice(position);
        parent.parent.activity.dialog.dismiss();
    }

    @Override
    public void isNo() {
        parent.parent.activity.dialog.dismiss();
    }
}
