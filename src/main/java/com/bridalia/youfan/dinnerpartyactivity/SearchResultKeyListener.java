/*
 * Runs a search when Enter is pressed in the keyword box. An empty keyword shows a prompt. Any
 * other keyword becomes searchTag, is saved to the search history and is loaded for the current
 * city.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.KeyEvent;
import android.view.View;

import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

class SearchResultKeyListener implements View.OnKeyListener {
    final SearchDinnerResultActivity activity;
    SearchResultKeyListener(SearchDinnerResultActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
        // Only the key-down event of Enter is handled, so one press starts one search.
        if (arg1 == KeyEvent.KEYCODE_ENTER && arg2.getAction() == KeyEvent.ACTION_DOWN) {
            String key = activity.keywordInput.getText().toString();
            if (StrUtils.isEmpty(key)) {
                ToastUtil.show(activity.activity, "请输入搜索内容");
            } else {
                activity.searchTag = key;
                activity.saveSearchHistory(activity.searchTag);
                activity.loadResults(activity.city, activity.searchTag);
            }
        }
        // Returning false leaves the key event to the view's default handling.
        return false;
    }
}
