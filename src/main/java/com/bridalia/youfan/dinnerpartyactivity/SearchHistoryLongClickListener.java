/*
 * Opens a confirm dialog to delete the long-pressed history row, and passes the row position and
 * its text to SearchHistoryDeleteCallback.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

class SearchHistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    final SearchHistoryCallback owner;

    SearchHistoryLongClickListener(SearchHistoryCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view, final int position, long id) {
        // position 0 is the hot tag header, which has no history entry
        if (position < 1) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
        final String tag = (String) owner.activity.hotTags.get(position - 1);
        // The dialog is stored on the activity so SearchHistoryDeleteCallback can dismiss it from
        // either button.
        owner.activity.popupDialog = new MyDialog(owner.activity.activity, new SearchHistoryDeleteCallback(this, position, tag), R.style.dialog);
        owner.activity.popupDialog.setMessage("删除该条搜索历史", "确认", "取消");
        owner.activity.popupDialog.show();
        // Returning true consumes the press, so no ordinary item click follows it.
        return true;
    }
}
