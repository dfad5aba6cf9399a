/*
 * Shows one chat group's details from the app server: group name, event, host and a grid of member
 * avatars. It also offers buttons to open the event or host page, clear the local chat history,
 * block or unblock group messages and leave the group. findViews reads the Easemob group id from
 * the "groupId" extra and measures the screen, then onCreate requests the group data through
 * Operator with a GroupInfoCallback. showGroupInfo orders the members and fills the views from the
 * group field, so that field must be set first. Member fetching, leaving, blocking and unblocking
 * each run in a runnable that is given this activity and started on a new thread.
 */
package com.bridalia.youfan.useractivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.ExitGroupDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Group;
import com.bridalia.common.entity.Group.Member;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

import java.util.ArrayList;

public class GroupInfoActivity extends BaseActivity{

	/**
	 * Created in findViews; loadGroupInfo needs it, so findViews must have run before onCreate
	 * reaches loadGroupInfo.
	 */
	private Operator operator;
	
	@ViewInject(R.id.memberLayout)
	private FlowLayout memberLayout;
	@ViewInject(R.id.scrollView)
	private ScrollView scrollView;
	@ViewInject(R.id.tvGroupName)
	private TextView tvGroupName;
	@ViewInject(R.id.tvEventName)
	private TextView tvEventName;
	@ViewInject(R.id.tvHostName)
	private TextView tvHostName;
	/**
	 * Its visibility is the only state onClick reads to choose between blocking and unblocking
	 * group messages.
	 */
	@ViewInject(R.id.ivAddMember)
	ImageView ownerAvatar;
	@ViewInject(R.id.addMemberButton)
	ImageView addMemberButton;
	// 进度条
	ProgressDialog progressDialog;
	// 环信群组
	EMGroup emGroup;
	/**
	 * No method in this class assigns it; showGroupInfo and the event and host buttons read it, so
	 * they need it set first.
	 */
	Group group;
	Context context;
	/**
	 * Built on the first clear-history tap and reused afterwards, so its message and callback are
	 * fixed at that moment.
	 */
	MyDialog dialog;
	private int screenWidth ;
	/**
	 * 群组Id
	 */
	String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The URL built here uses groupId, which stays null until findViews reads the extra;
		// string concatenation would then put "null" into the query.
		loadGroupInfo();
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.aty_group_info);
		setTitleContent(R.drawable.top_back_button, "群组信息", View.GONE);
		ViewUtils.inject(this);
		operator = new Operator();
		// The same id drives the server lookup in loadGroupInfo and the local conversation cleared
		// by clearChatHistory.
		groupId = getIntent().getStringExtra("groupId");
		emGroup = EMGroupManager.getInstance().getGroup(groupId);

		// 获取屏幕宽度
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
        DisplayMetrics metric = new DisplayMetrics();  
        wm.getDefaultDisplay().getMetrics(metric);  
        screenWidth = metric.widthPixels;
	}

	@Override
	protected void initView() {
		fetchMembers();
	}

	@Override
	protected void setListeners() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results act; any other result code is ignored.
		if (resultCode == RESULT_OK) {
			String st = getResources().getString(R.string.Is_sent_to_the_server);
			String stsuccess = getResources().getString(R.string.Exit_the_group_chat_success);
			getResources().getString(R.string.dissolve_group_success);
			getResources().getString(R.string.removed_the_group_of_successful);
			getResources().getString(R.string.remove_the_group_of_shielding_success);
			getResources().getString(R.string.read_the_SD_card);
			getResources().getString(R.string.change_group_name_failed);
			getResources().getString(R.string.updateServerNickName_fail);
			getResources().getString(R.string.move_into_blacklist_failed);
			getResources().getString(R.string.move_into_blacklist_success);

			// Created lazily and shared with the block and unblock handlers in onClick; the
			// message set here applies only on creation, and the exit case overwrites it at once.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(st);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			switch (requestCode) {
			// Request 1 is the ExitGroupDialog started by exitGroupBtn.
			case 1:
				progressDialog.setMessage(stsuccess);
				progressDialog.show();
				exitGroup();
				break;
			default:
				break;
			}

			switch (requestCode) {
			// Reloads the server data; no call in this class starts request 101.
			case 101:
				if (resultCode == RESULT_OK) {
					loadGroupInfo();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 退出群
	 */
	private void exitGroup() {
		getResources().getString(R.string.exit_group_chat_failure);
		// Leaving runs off the UI thread in ExitGroupRunnable, which gets this activity; the
		// progress dialog is already showing from onActivityResult.
		new Thread(new ExitGroupRunnable(this)).start();
	}
	
	private void loadGroupInfo() {
		// The group is looked up by its Easemob id, appended to the query as is.
		String url = "/events/chat_group_by_hx?hx_group_id=" + groupId;
		operator.operator(url, null, null, null, 0, new GroupInfoCallback(this));
	}

	/**
	 * 群主排在首位，Host 排在其后，再显示群组信息
	 */
	@SuppressWarnings("unchecked")
	final void showGroupInfo() {
		// First pass: each owner (is_owner "1") is inserted at index 0 and every other member is
		// appended in order, so with several owners the last one seen ends up first; [A, O1, B,
		// O2] becomes [O2, O1, A, B].
		ArrayList ownerFirst = new ArrayList();
		for (Member member : (ArrayList<Member>) group.getMembers()) {
			if (member.getIs_owner().equals("1")) {
				ownerFirst.add(0, member);
				continue;
			}
			ownerFirst.add(member);
		}
		// Second pass: a non-owner whose nickname equals the group's host_name is inserted at
		// index 0, ahead of the owners; [O, A, H] with H matching the host name becomes [H, O, A].
		ArrayList sorted = new ArrayList();
		for (Member member : (ArrayList<Member>) ownerFirst) {
			if (!member.getIs_owner().equals("1")) {
				if (member.getNickname().equals(group.getHost_name())) {
					sorted.add(0, member);
					continue;
				}
				sorted.add(member);
				continue;
			}
			sorted.add(member);
		}
		// The count in the title covers members only; the add cell appended later is not counted.
		setTitleContent(R.drawable.top_back_button, "群组信息(" + sorted.size() + "人)", View.GONE);
		addMemberViews(memberLayout, sorted);
		FontsUtils.getInstance().setFonts(tvGroupName);
		FontsUtils.getInstance().setFonts(tvEventName);
		FontsUtils.getInstance().setFonts(tvHostName);
		tvGroupName.setText(group.getGroup_name());
		tvEventName.setText(group.getEvent_name());
		tvHostName.setText(group.getHost_name());
		scrollView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 拉去群成员
	 */
	protected void fetchMembers() {
		// Each call starts another thread running GroupFetchRunnable with this activity.
		new Thread(new GroupFetchRunnable(this)).start();
	}

	/**
	 * 显示群成员
	 * @param members
	 */
	@SuppressWarnings("unchecked")
	private void addMemberViews(FlowLayout membersContainer, ArrayList members) {
		// The width left after the two side paddings and four item widths is split into three gaps
		// between four columns; with 1080 px, 40 px padding and 200 px items, (1080 - 80 - 800) /
		// 3 = 66 px after integer division.
		membersContainer.setHorizontalSpacing((screenWidth - getResources().getDimensionPixelOffset(R.dimen.mine_avatar_padding_left_right) * 2 
				- getResources().getDimensionPixelOffset(R.dimen.aty_group_info_member_item_width) * 4) / 3);
		// Clearing first keeps a reload from duplicating cells.
		membersContainer.removeAllViews();
		
		for ( int i = 0; i<members.size();i++) {

			// Only the first position is checked against is_host and gets the owner_item layout.
			// The first owner also gets FirstMemberKefuClickListener, while later owners get
			// KefuClickListener.
			if (i == 0) {
				// An owner in the first position gets the fixed service icon, and its avatar URL
				// is not used.
				if (((Member) members.get(i)).getIs_owner().equals("1")) {
					View cell1 = getLayoutInflater().inflate(
							R.layout.aty_group_info_member_item, null);
					ImageView avatar1 = (ImageView) cell1.findViewById(R.id.avatar);
					avatar1.setImageResource(R.drawable.aty_group_info_member_kefu);
					TextView name1 = (TextView) cell1.findViewById(R.id.memberName);
					name1.setText(((Member) members.get(i)).getNickname());
					avatar1.setOnClickListener(new FirstMemberKefuClickListener(this));
					membersContainer.addView(cell1);
					
				} else if (((Member) members.get(i)).getIs_host().equals("1")) {
					View cell = getLayoutInflater().inflate(
							R.layout.aty_group_info_owner_item, null);
					ImageView avatar = (ImageView) cell
							.findViewById(R.id.avatar);
					//群主的名字
					TextView name = (TextView) cell.findViewById(R.id.memberName);
					name.setText(((Member) members.get(i)).getNickname());
					if(!StrUtils.isEmpty(((Member) members.get(i)).getAvatar().trim()) && ((Member) members.get(i)).getAvatar().contains("http://")){
						ImageLoader.getInstance().displayImage((((Member) members
								.get(i)).getAvatar()) , avatar);
					}else{
						avatar.setImageResource(R.drawable.aty_host_mine_avatar);
					}
					// The listener gets the whole list and the index, so it can find the tapped
					// member.
					avatar.setOnClickListener(new GroupMemberAvatarClickListener(this, members, i));
					membersContainer.addView(cell);
				}else {
					View cell1 = getLayoutInflater().inflate(
							R.layout.aty_group_info_member_item, null);
					ImageView avatar1 = (ImageView) cell1.findViewById(R.id.avatar);
					//名字
					TextView name1 = (TextView) cell1.findViewById(R.id.memberName);
					name1.setText(((Member) members.get(i)).getNickname());
					if(!StrUtils.isEmpty(((Member) members.get(i)).getAvatar().trim()) && ((Member) members.get(i)).getAvatar().contains("http://")){
						ImageLoader.getInstance().displayImage((((Member) members
								.get(i)).getAvatar()) , avatar1);
					}else{
						avatar1.setImageResource(R.drawable.aty_host_mine_avatar);
					}
					avatar1.setOnClickListener(new GroupMemberNameClickListener(this, members, i));
					membersContainer.addView(cell1);
				}

			} else {
				View cell = getLayoutInflater().inflate(
						R.layout.aty_group_info_member_item, null);
				ImageView avatar = (ImageView) cell.findViewById(R.id.avatar);
				//名字
				TextView name = (TextView) cell.findViewById(R.id.memberName);
				name.setText(((Member) members.get(i)).getNickname());
				
				if (((Member) members.get(i)).getIs_owner()
						.equals("1")) {
					avatar.setImageResource(R.drawable.aty_group_info_member_kefu);
					avatar.setOnClickListener(new KefuClickListener(this));
				} else {
					if (!StrUtils.isEmpty(((Member) members.get(i))
							.getAvatar().trim())
							&& ((Member) members.get(i)).getAvatar().contains("http://")) {
						ImageLoader.getInstance().displayImage(
								(((Member) members.get(i)).getAvatar()), avatar);
					} else {
						avatar.setImageResource(R.drawable.aty_host_mine_avatar);
					}
					// Later non-owners get GroupMemberClickListener, a different class from the
					// two listeners used at position 0.
					avatar.setOnClickListener(new GroupMemberClickListener(this, members, i));
				}
				membersContainer.addView(cell);
			}
		}
				
		// 添加最后的添加成员按钮
		View cell = getLayoutInflater().inflate(
				R.layout.aty_group_info_member_item, null);
		ImageView avatar = (ImageView) cell.findViewById(R.id.avatar);
		avatar.setImageResource(R.drawable.aty_group_info_member_add
				);
		TextView name = (TextView) cell.findViewById(R.id.memberName);
		name.setText("");
		avatar.setOnClickListener(new GroupAddMemberClickListener(this));
		membersContainer.addView(cell);
	}
	
	/**
	 * 清空群组聊天记录
	 */
	public void clearChatHistory() {
		EMChatManager.getInstance().clearConversation(groupId);
	}
	
	@Override
	@OnClick({R.id.but_back,R.id.callEventBtn,R.id.callHostBtn,R.id.hostLayout,R.id.clearGroupHistoryButton, R.id.exitGroupBtn,R.id.switchBlockGroupMessage})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			finish();
			break;
		case R.id.callEventBtn:
			Intent eventIntent = new Intent(this, DinnerTableInfoActivity.class);
			// Needs group to be loaded; the event id travels under the extra key
			// "yt.intent.params1".
			eventIntent.putExtra("yt.intent.params1", group.getEvent_id());
			startActivity(eventIntent);
			break;
		case R.id.callHostBtn:
		// The host button and the host layout open the same host page.
		case R.id.hostLayout:
			Intent hostIntent = new Intent(this, HostInfoActivity.class);
			hostIntent.putExtra("hostid", group.getHost_id());
			startActivity(hostIntent);
			break;
		case R.id.switchBlockGroupMessage:

			String st4 = getResources().getString(R.string.group_is_blocked);
			String st5 = getResources().getString(R.string.group_is_die);
			// A hidden ownerAvatar leads to BlockGroupRunnable and a visible one to
			// UnblockGroupRunnable; st4 becomes the dialog text and st5 is handed to the runnable.
			if (ownerAvatar.getVisibility() != View.VISIBLE) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				progressDialog.setMessage(st4);
				progressDialog.show();
				
				new Thread(new BlockGroupRunnable(this, st5)).start();
			} else {
				String st2 = getResources().getString(R.string.group_is_released);
				String st3 = getResources().getString(R.string.group_is_released_fail);
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				progressDialog.setMessage(st2);
				progressDialog.show();
				new Thread(new UnblockGroupRunnable(this, st3)).start();
			}
			break;
		case R.id.clearGroupHistoryButton:
			if (dialog == null) {
				dialog = new MyDialog(this, new ClearHistoryDialogCallback(this), R.style.DialogStyle5);
				dialog.setMessage("确定清空此群的聊天记录吗?","确定","取消");
				dialog.show();
			} else {
				dialog.show();
			}
			break;
		// Request code 1 matches the exit branch in onActivityResult.
		case R.id.exitGroupBtn:
			  // 退出群组确认
			startActivityForResult(new Intent(this, ExitGroupDialog.class), 1);
		
			break;
		default:
			break;
		}
	}
}
