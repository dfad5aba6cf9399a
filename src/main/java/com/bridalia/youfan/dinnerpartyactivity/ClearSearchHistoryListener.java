/*
 * Clears the stored search history when the footer is tapped, and resets the shown list to its
 * title entry alone.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.TextView;

import com.bridalia.common.util.HXPreferenceUtils;

import java.util.HashSet;
import java.util.Set;

class ClearSearchHistoryListener implements View.OnClickListener {
    final SearchHistoryCallback owner;
    final TextView footerView;

    ClearSearchHistoryListener(SearchHistoryCallback owner, TextView footerView) {
        this.owner = owner;
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        Set<String> tagStr = new HashSet<String>();
        HXPreferenceUtils.getInstance().setSearchHistory(tagStr);
        // The footer is removed here so the clear button goes away with the history;
        // SearchHistoryCallback adds one again only when no footer is attached.
        owner.activity.hotTagList.removeFooterView(footerView);
        owner.activity.hotTags.clear();
        owner.activity.hotTags.add("titlebar,搜索历史");
        owner.activity.hotTagAdapter.notifyDataSetChanged();
    }
}
