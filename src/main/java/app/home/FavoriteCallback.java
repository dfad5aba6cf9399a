/*
 * Handles the reply to the favorite toggle that HomeFragment.favoriteEvent sends for one list row.
 * The constructor captures the event, its row position, the star view and a type. Type 1 picks the
 * "add" wording for the error toasts, and any other value picks the "remove" wording. On success
 * the server's result status decides the new state. "1" marks the event as favorited with the
 * returned count and plays the fragment's shared scale animation for one second. Anything else
 * marks it as not favorited. Both branches write the event back at its position and redraw the
 * list.
 */
package app.home;

import android.widget.ImageView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteCallback implements OperatorCallback{
	final HomeFragment fragment;
	final Event event;
	final int position;
	final ImageView favoriteView;
	final int type;
	
	FavoriteCallback(HomeFragment fragment,Event event,int position,ImageView favoriteView,int type){
		this.fragment = fragment;
		this.event = event;
		this.position = position;
		this.favoriteView = favoriteView;
		this.type = type;
	}

	@Override
	public void error() {
		if (this.type == 1) {
			ToastUtil.show(this.fragment.getActivity(), R.layout.toast_collection, "收藏失败", R.drawable.collection_failuare);
		} else {
			ToastUtil.show(this.fragment.getActivity(), R.layout.toast_collection, "取消失败", R.drawable.collection_failuare);
		}
	}

	@Override
	public void failed() {
		if (this.type == 1) {
			ToastUtil.show(this.fragment.getActivity(), R.layout.toast_collection, "收藏失败", R.drawable.collection_failuare);
		} else {
			ToastUtil.show(this.fragment.getActivity(), R.layout.toast_collection, "取消失败", R.drawable.collection_failuare);
		}
	}

	@Override
	public void success(List str) {
		
		String msg=(String) str.get(0);
		try {
			JSONObject j =new JSONObject(msg);
			// A missing status is not "1", so it takes the not-favorited branch; count is passed
			// on as returned, even when absent.
			String status = j.getJSONObject("result").optString("status");
			String favorites_count = j.getJSONObject("result").optString("count");
			if("1".equals(status)){
				
				ToastUtil.show(this.fragment.getActivity(), R.layout.toast_collection, "收藏成功", R.drawable.star_full);
				Event event = this.fragment.updateFavorite(this.event,true,favorites_count);
				this.fragment.adapter.getItems().set(this.position, event);
				this.fragment.scaleAnimation.setDuration(1000);
				favoriteView.setAnimation(this.fragment.scaleAnimation);
            	this.fragment.scaleAnimation.startNow();
				this.fragment.adapter.notifyDataSetChanged();
			}else{

				ToastUtil.show(this.fragment.getActivity(), R.layout.toast_collection, "取消收藏", R.drawable.collection_failuare);
				Event event  = this.fragment.updateFavorite(this.event,false,favorites_count);
				this.fragment.adapter.getItems().set(this.position, event);
				this.fragment.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
