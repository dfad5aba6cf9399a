/*
 * Lets the login user pick friends to add to a chat group. findViews reads the group id and
 * current members from the intent. Each resume loads a page of friends through
 * GroupFriendListCallback, and GroupFriendSelectListener and GroupFriendRefreshListener are given
 * this activity. The confirm button packs the selected friends into indexed friend_ids[i] entries.
 * addMembersToGroup then adds group_hx_id and posts them to 12/users/insertGroup, with
 * GroupFriendOperationCallback handling the reply. Back finishes with RESULT_CANCELED.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.adapter.GroupFriendAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Friend;
import com.bridalia.common.entity.Group;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*============================================================================================
 * 群添加好友列表
 */
public class GroupFriendListActivity extends BaseActivity{
	@ViewInject(R.id.friends_list_view)
	PullToRefreshListView listView;/** 好友列表 */
	@ViewInject(R.id.friends_list_hint)
	TextView confirmText;
	GroupFriendAdapter adapter;/** 适配器 */
	List friends = new ArrayList();/** 好友集合 */
	Handler handler = new Handler();
	private Operator operator;
	Activity activity;
	int offset = 0;
	int page = 1;
	int maxPage = 0;
	ArrayList<Group.Member> members;/** 成员 */
	private String groupId;//群id
	@Override
	@OnClick({R.id.back_btn, R.id.right_btn})
	public void onClick(View v) {
		Map map;
		switch (v.getId()) {
//----------------------------------------返回按钮------------------------------------//		
		case R.id.back_btn:
			Intent data = new Intent();
			setResult(RESULT_CANCELED);
			finish();
			break;
//----------------------------------------确定按钮------------------------------------//		
		case R.id.right_btn:
			map = new HashMap();
			int i = 0;
			//为好友集合封装数据
			for(Object obj : friends) {
				Friend friend = (Friend)obj;
				if(friend.isSelect()){
					// The login user can be on either side of a friend record. When user_id is the
					// login user, the other person is friend_id; otherwise it is user_id.
					if(HXPreferenceUtils.getInstance().getLoginUserId().equals(friend.getUser_id())){
						map.put("friend_ids["+i+"]", friend.getFriend_id());
					} else {
						map.put("friend_ids["+i+"]", friend.getUser_id());
					}
					i ++;
				}
			}
			// An empty map means nothing was selected, so no request is sent.
			if(map.size() > 0) {
				addMembersToGroup(map);
			} else {
				ToastUtil.show(activity, "您还未选择好友");
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_group_friends_list);
		setTitleContent(R.drawable.back_btn, "我的好友", "确定");
		ViewUtils.inject(this);
		operator = new Operator();
		//获取传来的群id和成员列表
		if(getIntent() != null){
			groupId = getIntent().getStringExtra("groupId");
			// The serializable extra is cast to ArrayList and is null when the intent lacks
			// "members".
			members = (ArrayList)getIntent().getSerializableExtra("members");
		}
	}
	
	@Override
	protected void setListeners() {
		listView.setOnItemClickListener(new GroupFriendSelectListener(this));
		listView.setOnRefreshListener(new GroupFriendRefreshListener(this));
	}

	@Override
	protected void initView() {
		listView.setMode(Mode.BOTH);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFriends();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}
	
	/**-------------请求----------加载好友列表*/
	void loadFriends(){
		// For example, login id 3 on page 2 gives 12/friends?user_id=3&page=2.
		String url = "12/friends?user_id="+HXPreferenceUtils.getInstance().getLoginUserId()+"&page="+page;
		operator.operator(url, null, null, null, 0, new GroupFriendListCallback(this));
	}
	
	private int pendingCount = 0;
	/**-------------请求----往群中添加成员，与friend_ids一起传递过去*/
	private void addMembersToGroup(Map map){
		if(map.size() > 0){
			// group_hx_id is added only after the size check, so the group id alone never makes an
			// empty selection look non-empty.
			map.put("group_hx_id", groupId);
			mLdDialog.show();
			operator.operator("12/users/insertGroup", map, null, null, 1, new GroupFriendOperationCallback(this));
		}
	}
	
}
