/*
 * Builds the search screen from the server's tag-name reply. The names become equal-width buttons
 * in a flow layout inside the list header, and the stored search history follows a title entry as
 * list rows. It also wires the listeners for tag taps, row taps, row long presses and the clear
 * footer, and each of them reads state back through this callback's activity field.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.youfan.R;

import adapters.MixedAdapter;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchHistoryCallback implements OperatorCallback {
    final SearchDinnerActivity activity;

    SearchHistoryCallback(SearchDinnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final List htppResult) {
        activity.mLdDialog.dismiss();
        String strResult = (String) htppResult.get(0);
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                JSONObject resultObj = jsonObject.getJSONObject("result");
                JSONArray jsonArray = resultObj.getJSONArray("names");
                activity.hotTags.clear();
                // The header is inflated once and reused, so later replies rebuild its tags in
                // place instead of adding a second header.
                if (activity.headerView == null)
                    activity.headerView = activity.getLayoutInflater().inflate(R.layout.event_search_header, null);
                if (jsonArray != null && jsonArray.length() > 0) {
                    FlowLayout hotTagFlow = (FlowLayout) activity.headerView.findViewById(R.id.hotTagFlow);
                    hotTagFlow.removeAllViews();
                    // Each tag gets a third of the list width after two small paddings. For
                    // example, a 1080 px list with 16 px padding gives (1080 - 32) / 3 = 349 px,
                    // because integer division drops the remainder.
                    int tagWidth = ((activity.hotTagList.getWidth() - activity.getResources().getDimensionPixelOffset(R.dimen.small_padding) * 2) / 3);
                    int tagHeight = activity.getResources().getDimensionPixelOffset(R.dimen.tag_height);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final String tag = jsonArray.getString(i);
                        TextView textView = new TextView(activity.activity);
                        textView.setText(tag);
                        textView.setTextColor(activity.getResources().getColor(R.color.colorTextWhite));
                        textView.setTextSize(12);
                        textView.setBackgroundResource(R.drawable.icon_tag);
                        textView.setGravity(Gravity.CENTER);
                        textView.setHeight(tagHeight);
                        textView.setWidth(tagWidth);
                        textView.setOnClickListener(new SearchTagClickListener(this, tag));
                        hotTagFlow.addView(textView);
                    }
                }
                // Adds the header only when none is attached yet, since the header view is reused
                // across replies.
                if (activity.hotTagList.getHeaderViewsCount() <= 0)
                    activity.hotTagList.addHeaderView(activity.headerView);
                // The title entry takes index 0 of hotTags. Because the header occupies list
                // position 0, a row at list position p maps to hotTags[p - 1] in the click
                // listeners.
                activity.hotTags.add("titlebar,搜索历史");
                for (String tag : (Set<String>) HXPreferenceUtils.getInstance().getSearchHistory()) {
                    activity.hotTags.add(tag);
                }
                // The adapter and the item listeners are created on the first reply only; later
                // replies pass the refreshed list to setItems.
                if (activity.hotTagAdapter == null) {
                    activity.hotTagAdapter = new MixedAdapter(activity.hotTags, activity.activity, activity.hotTagList);
                    activity.hotTagList.setAdapter(activity.hotTagAdapter);
                    activity.hotTagList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
                    activity.hotTagList.setOnItemLongClickListener(new SearchHistoryLongClickListener(this));
                } else {
                    activity.hotTagAdapter.setItems(activity.hotTags, true);
                }
                // More than one entry means there is at least one history row besides the title,
                // so only then is the clear footer offered.
                if (activity.hotTags.size() > 1) {
                    // 搜索历史清除按钮
                    final TextView footerView = new TextView(activity.activity);
                    footerView.setText("清除搜索历史");
                    footerView.setTextColor(activity.getResources().getColor(R.color.colorRed));
                    footerView.setTextSize(16);
                    footerView.setGravity(Gravity.CENTER);
                    footerView.setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.list_padding));
                    footerView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                    footerView.setOnClickListener(new ClearSearchHistoryListener(this, footerView));
                    // A footer is added only when none is present, which keeps repeated replies
                    // from stacking clear buttons.
                    if (activity.hotTagList.getFooterViewsCount() <= 0)
                        activity.hotTagList.addFooterView(footerView);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the loading dialog was already closed above.
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "获取数据失败，请稍后再试");
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "获取数据失败，请稍后再试");
    }
}
