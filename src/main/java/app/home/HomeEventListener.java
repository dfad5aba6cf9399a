/*
 * Turns taps on home-list rows into actions, for the adapter that parseEvents builds from server
 * data. onEventClick sends the favorite toggle with type 2 and onCollectClick sends it with type
 * 1; onAttentionClick sends the follow-host request. Each of these three first checks the login
 * flag and sends a signed-out user to LoginActivity with request code 666. On page 1 the list is
 * saved to the home cache right after a toggle is sent, before its reply arrives.
 */
package app.home;

import android.content.Intent;
import android.widget.ImageView;

import adapters.EventListActionListener;

import analytics.EventTracker;

import com.bridalia.common.entity.Event;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.useractivity.HostInfoActivity;

import java.util.ArrayList;

class HomeEventListener implements EventListActionListener {
	final HomeFragment fragment;
	HomeEventListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		// openedDetail is read in HomeFragment.onResume and cleared in onPause.
		fragment.openedDetail=true;
	}
	@Override
	public void onEventOpen(Event e) {
		Intent it=new Intent(fragment.getActivity(), HostInfoActivity.class);
		it.putExtra("hostid", e.getHost_id());
		fragment.startActivity(it);
	}
	@Override
	public void onEventClick(Event e,int position) {
		if(!HXPreferenceUtils.getInstance().getUserIsLogin()){
			fragment.goLogin(666);
			return;
		}
		fragment.favoriteEvent(null, e,2,position);
		if(fragment.page==1)
			fragment.saveHomeList((ArrayList) fragment.adapter.getItems());
	}
	@Override
	public void onCollectClick(Event e,int position,ImageView favoriteIv) {
		EventTracker.onEvent(fragment.getActivity(),"main_love");
		// 把数据返回给后台，记录取消或者收藏状态
		if(!HXPreferenceUtils.getInstance().getUserIsLogin()){
			fragment.goLogin(666);
			return;
		}
		fragment.favoriteEvent(favoriteIv, e,1,position);
		if(fragment.page==1)
			fragment.saveHomeList((ArrayList) fragment.adapter.getItems());
	}
	@Override
	public void onAttentionClick(Event e,int position) {
		EventTracker.onEvent(fragment.getActivity(),"main_attention");
		if(!HXPreferenceUtils.getInstance().getUserIsLogin()){
			fragment.goLogin(666);
			return;
		}
		fragment.attentionHost(position,e);
	}
	@Override
	public void onFollowClick(Event e,int position) {
		fragment.openEventDetail(e);
	}
}
