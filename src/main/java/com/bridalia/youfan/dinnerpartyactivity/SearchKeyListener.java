/*
 * Runs a search when Enter is pressed in the search input. Empty text shows a prompt toast.
 * Otherwise the text is saved to history and sent with the city to the result screen, and the
 * search screen closes.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

class SearchKeyListener implements View.OnKeyListener {
    final SearchDinnerActivity activity;

    SearchKeyListener(SearchDinnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event acts, so one Enter press does not search a second time on its up
        // event.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String searchStr = activity.searchInput.getText().toString();
                if (StrUtils.isEmpty(searchStr)) {
                    ToastUtil.show(activity.activity, "请输入搜索内容");
                } else {
                    activity.saveSearchHistory(searchStr);
                    Intent intent = new Intent(activity.activity, SearchDinnerResultActivity.class);
                    intent.putExtra("tag", searchStr);
                    intent.putExtra("city", activity.cityName);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
        // Always returns false, so the key event still reaches the view's default handling.
        return false;
    }
}
