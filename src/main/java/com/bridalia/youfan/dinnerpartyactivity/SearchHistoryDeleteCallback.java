/*
 * Answers the prompt to delete one history entry. Yes removes the row from the shown list and
 * rewrites the stored history without the keyword; no only closes the dialog.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.MyDialog.DialogCallBack;

import java.util.HashSet;
import java.util.Set;

class SearchHistoryDeleteCallback implements DialogCallBack {
    final SearchHistoryLongClickListener owner;
    final int position;
    final String keyword;

    SearchHistoryDeleteCallback(SearchHistoryLongClickListener owner, int position, String keyword) {
        this.owner = owner;
        this.position = position;
        this.keyword = keyword;
    }

    @Override
    public void isYes() {
        // position is a list position; subtracting 1 skips the header to reach the matching
        // hotTags index.
        owner.owner.activity.hotTags.remove(position - 1);
        owner.owner.activity.hotTagAdapter.notifyDataSetChanged();
        // The stored history is rebuilt into a fresh set that holds every entry except keyword,
        // then written back.
        Set<String> history = new HashSet<String>();
        for (String s : (Set<String>) HXPreferenceUtils.getInstance().getSearchHistory()) {
            if (!s.equals(keyword)) {
                history.add(s);
            }
        }
        HXPreferenceUtils.getInstance().setSearchHistory(history);
        owner.owner.activity.popupDialog.dismiss();
    }

    @Override
    public void isNo() {
        owner.owner.activity.popupDialog.dismiss();
    }
}
