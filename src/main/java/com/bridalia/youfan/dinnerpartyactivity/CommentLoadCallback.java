/*
 * Handles the comment-list response for CommentInfoActivity by merging parsed comments into the
 * activity's shared list and updating its adapter, title and paging counters. loadMode 1 replaces
 * the list, and a larger value appends and refreshes the adapter already set. Every path ends the
 * list's refresh. The failed and error paths also dismiss the loading dialog and show a toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.entity.Comment;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.youfan.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.CommentAdapter;

class CommentLoadCallback implements OperatorCallback {

	final CommentInfoActivity activity;
	final int loadMode;


	CommentLoadCallback(CommentInfoActivity activity, int loadMode) {
		this.activity = activity;
		this.loadMode = loadMode;
	}


	@Override
	public void success(List result) {
		String response = (String) result.get(0);

		try {
			JSONObject jsonObject = new JSONObject(response);

			// The list is cleared only in mode 1, so later pages append to what is already loaded.
			if (loadMode == 1) {
				activity.comments.clear();
			}

			JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("comments");
			activity.setTitleContent(R.drawable.comment_icon, "共" + jsonObject.getJSONObject("result").getString("count") + "条评论", View.GONE);
			for (int i = 0; i < jsonArray.length(); i++) {
				Comment comment = new Comment(jsonArray.getJSONObject(i));
				activity.comments.add(comment);
			}

			activity.mLdDialog.dismiss();

			// With loadMode above 1 the existing adapter is refreshed and userSourceType counts
			// one more append. Otherwise a new adapter is created, or the list is hidden when no
			// comments came back, and userSourceType resets to 2.
			if (loadMode > 1) {
				activity.commentAdapter.notifyDataSetChanged();
				activity.userSourceType++;
			} else {
				activity.userSourceType = 2;
				if (!activity.comments.isEmpty()) {
					activity.commentAdapter = new CommentAdapter(activity.comments, activity, new ImageViewerListener(this));
					activity.commentList.setAdapter(activity.commentAdapter);
				} else {
					activity.commentList.setVisibility(View.GONE);
				}
			}

			// The toast fires when a load added nothing and at least one append has happened,
			// which makes userSourceType above 2. For example, with 20 comments before and 20
			// after a page load, it triggers.
			if ( (activity.currentPage == activity.comments.size()) && (activity.userSourceType > 2)) {
				activity.showToast("没有更多评论");
			}

			// currentPage holds the comment count, not a page number, and the check above compares
			// against it on the next load.
			activity.currentPage = activity.comments.size();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.commentList.onRefreshComplete();
	}


	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		activity.commentList.onRefreshComplete();
		activity.showToast("获取失败,请稍后重试!");
	}


	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		activity.commentList.onRefreshComplete();
		activity.showToast("获取失败,请稍后重试!");
	}
}
