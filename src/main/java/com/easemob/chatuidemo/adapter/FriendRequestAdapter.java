/*
 * Renders a list of Message items as rows of seven kinds, picked from each message's type string.
 * getItemViewType maps the type to an id, and getViewTypeCount sizes the recycle pools. getView
 * then inflates or reuses a row through its holder, fills its images and text, and wires taps that
 * open a user profile, a host page or a dinner-table screen. A friend request the viewer received
 * can be accepted from the row through Operator. On success the item's status is set to 1 and
 * notifyDataSetChanged redraws the row in its accepted state. The field currentType is overwritten
 * at the start of every getView call.
 */
package com.easemob.chatuidemo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.Friend;
import com.bridalia.common.entity.Message;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;
import com.bridalia.youfan.useractivity.HostInfoActivity;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class FriendRequestAdapter extends BaseAdapterExt {

	/**
	 * The activity passed to the constructor; every startActivity call and the green colour lookup
	 * go through it.
	 */
	Activity mContext;
	/**
	 * View type ids must stay between 0 and TYPE_COUNT - 1, because the list uses them as indexes
	 * into its recycle pools. TYPE_5 is the fallback id for unknown type strings.
	 */
	private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;
    private final int TYPE_6 = 5;
    private final int TYPE_7 = 6;
    private final int TYPE_COUNT = 7;
    /**
     * Holds the kind of row being bound; it is set at the top of each getView and read only within
     * that call.
     */
    private int currentType;
    /**
     * A single client shared by all rows; it sends the accept-friend request.
     */
    Operator operator;

	/**
	 * The list, context and parent go to the base class; the activity is also kept as mContext for
	 * starting screens.
	 */
	public FriendRequestAdapter(List list, Activity context, ViewGroup viewGroup) {
		super(list, context, viewGroup);
		mContext = context;
	    operator = new Operator();
	}

	@Override
	public int getItemViewType(int position) {
		// The type string decides the id, for example "friend" gives 0, "release" gives 5,
		// "dinner" gives 6, and any other string such as "invite" falls through to TYPE_5, which
		// is 4.
		return ((Message) getItem(position)).getType().equals("friend") ? TYPE_1 :
			((Message) getItem(position)).getType().equals("join") ? TYPE_2 :
				((Message) getItem(position)).getType().equals("success") ? TYPE_3 :
					((Message) getItem(position)).getType().equals("host") ? TYPE_4 :
						((Message) getItem(position)).getType().equals("release") ? TYPE_6 :
							((Message) getItem(position)).getType().equals("dinner") ? TYPE_7 : TYPE_5;
	}

	@Override
    public int getViewTypeCount() {
       // There are seven kinds, with ids 0 to 6, so the list hands a recycled row only to a row of
       // the same kind.
       return TYPE_COUNT;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Since a reused convertView always comes from the same kind, its tag is the holder class
		// this branch expects. Friend and host rows share FriendHolder; join, release and dinner
		// rows share DinnerHolder; success and fallback rows share DinnerNoNameHolder.
		currentType = getItemViewType(position);
		if (currentType == TYPE_1) {
			FriendHolder friendHolder = null;
			if (convertView == null) {
				// This is a fresh row. The holder's constructor tags it, so later reuses skip the
				// view lookups.
				convertView = LayoutInflater.from(context).inflate(R.layout.add_friend_item_back, null);
				friendHolder = new FriendHolder(this, convertView);
			} else {
				friendHolder = (FriendHolder) convertView.getTag();
			}
			
			final Message item = (Message) getItem(position);
			ImageLoader.getInstance().displayImage(item.getObject().getAvatar(), friendHolder.headPicture);
			FontsUtils.getInstance().setFonts(friendHolder.name);
			friendHolder.name.setText(item.getObject().getName());
			FontsUtils.getInstance().setFonts(friendHolder.content);
			// The logged-in user's id decides the direction of the request: whether the viewer
			// sent it or received it.
			String loginUserId = HXPreferenceUtils.getInstance().getLoginUserId();
			// Today's timestamps use format style 2 and older ones use style 1. The friend row
			// takes its time from the nested object, while the other rows use the message's own
			// time.
			if (DateUtil.isToday(item.getObject().getCreated_at())) {
				friendHolder.time.setText(DateUtil.formatTime(item.getObject().getCreated_at(), 2));
			} else {
				friendHolder.time.setText(DateUtil.formatTime(item.getObject().getCreated_at(), 1));
			}
			// The viewer sent this request. Both buttons stay hidden, and the text depends on
			// whether the other side has accepted (status 1: "has accepted your friend request")
			// or not ("friend request sent").
			if (loginUserId.equals(item.getObject().getUser_id())) {
				friendHolder.unaccept.setVisibility(View.INVISIBLE);
				friendHolder.accept.setVisibility(View.INVISIBLE);
				if (item.getObject().getStatus() == 1) {
					friendHolder.content.setText("已接受您的好友请求");
				} else {
					friendHolder.content.setText("好友请求已发送");
				}
				// Listeners are set again on every bind because a recycled row keeps the previous
				// item's listener. Here the avatar opens the profile of the person the request was
				// sent to.
				friendHolder.headPicture.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, UserFriendInfoNewActivity.class);
						intent.putExtra("userId", item.getObject().getFriend_id());
						mContext.startActivity(intent);
					}
				});
			} else {
				// The viewer received this request. Status 1 shows "requests to add you as a
				// friend" with the accept view visible. This is also the state a row reaches after
				// the acceptance below succeeds.
				if (item.getObject().getStatus() == 1) {
					friendHolder.content.setText("请求添加你为好友");
					friendHolder.accept.setVisibility(View.VISIBLE);
					friendHolder.unaccept.setVisibility(View.INVISIBLE);
				} else {
					// For any other status, the request's own content is shown and the unaccept
					// view becomes the tap target that sends the acceptance.
					friendHolder.content.setText(item.getObject().getContent());
					friendHolder.accept.setVisibility(View.INVISIBLE);
					friendHolder.unaccept.setVisibility(View.VISIBLE);
					friendHolder.unaccept.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The request body names the viewer as user_id and the requester as
							// friend_id.
							Map map = new HashMap();
							map.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
							map.put("friend_id", item.getObject().getUser_id());
							// error() and failed() both show the same "operation failed" toast;
							// only success() reads a response.
							operator.operator("/friends/accept_request", map, null, null, 1, new OperatorCallback(){
								@Override
								public void error() {
									
									ToastUtil.show(context, "操作失败");
								}
	
								@Override
								public void failed() {
									
									ToastUtil.show(context, "操作失败");
								}
	
								@Override
								public void success(List result) {
									
									// The first result element is the raw JSON text. For example,
									// {"status":0,"result":{"friend":{"status":1,...}}} marks the
									// item as status 1, and the refresh redraws this row in its
									// accepted form.
									String response = (String) result.get(0);
									try {
										JSONObject object = new JSONObject(response);
										if (object.getInt("status") == 0) {
											JSONObject object2 = object.getJSONObject("result");
											Friend friend = new Friend(object2.getJSONObject("friend"));
											if (friend.getStatus() == 1) {
												item.getObject().setStatus(1);
												notifyDataSetChanged();
												ToastUtil.show(context, "您和" + item.getObject().getName() +"已成为好友");
											} else {
												// The server answered with status 0, but the friend
												// record was not in the accepted state, so the user
												// only sees the failure toast.
												ToastUtil.show(context, "操作失败");
											}
										} else {
											// A non-zero status shows the server's own msg text to
											// the user.
											String msg = object.getString("msg");
											ToastUtil.show(context, msg);
										}
									} catch (JSONException e) {
										
										// A malformed response is only logged; no toast is shown.
										e.printStackTrace();
									}
								}
							});
						}
					});
				}
				// For a received request, the avatar opens the requester's profile (user_id).
				friendHolder.headPicture.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, UserFriendInfoNewActivity.class);
						intent.putExtra("userId", item.getObject().getUser_id());
						mContext.startActivity(intent);
					}
				});
			}
		} else if (currentType == TYPE_2) {
			// A "join" row shows the user's avatar and name, plus the event picture and
			// description.
			DinnerHolder dinnerHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.social_item_team_back, null);
				dinnerHolder = new DinnerHolder(this, convertView);
			} else {
				dinnerHolder = (DinnerHolder) convertView.getTag();
			}
			final Message item = (Message) getItem(position);
			ImageLoader.getInstance().displayImage(item.getObject().getUser_avatar(), dinnerHolder.headPicture);
			ImageLoader.getInstance().displayImage(item.getObject().getEvent_avatar(), dinnerHolder.dinnerPic);
			FontsUtils.getInstance().setFonts(dinnerHolder.name);
			FontsUtils.getInstance().setFonts(dinnerHolder.message);
			FontsUtils.getInstance().setFonts(dinnerHolder.describle);
			FontsUtils.getInstance().setFonts(dinnerHolder.time);
			dinnerHolder.name.setText(item.getObject().getName());
			// The title is coloured green at its first place inside the content. For example, the
			// content "joined Dinner A" with the title "Dinner A" gives start 7 and end 15.
			SpannableString span = new SpannableString(item.getObject().getContent());
			int start = item.getObject().getContent().indexOf(item.getObject().getTitle());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.green));
			span.setSpan(colorSpan, start, start + item.getObject().getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
			dinnerHolder.message.setText(span);
			dinnerHolder.describle.setText(item.getObject().getDescription());
			if (DateUtil.isToday(item.getCreated_at())) {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 2));
			} else {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 1));
			}
			// The avatar opens the joining user's profile.
			dinnerHolder.headPicture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, UserFriendInfoNewActivity.class);
					intent.putExtra("userId", item.getObject().getUser_id());
					mContext.startActivity(intent);
				}
			});
			// Tapping anywhere on the row opens the table screen for this event. The event id is
			// passed under "yt.intent.params1".
			dinnerHolder.dinnerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DinnerTableInfoActivity.class);
					intent.putExtra("yt.intent.params1", item.getObject().getEvent_id());
					mContext.startActivity(intent);
				}
			});
		} else if (currentType == TYPE_3) {
			// A "success" row uses the layout without a name and shows the host's avatar.
			DinnerNoNameHolder dinnerHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.social_item_team_back1, null);
				dinnerHolder = new DinnerNoNameHolder(this, convertView);
			} else {
				dinnerHolder = (DinnerNoNameHolder) convertView.getTag();
			}
			final Message item = (Message) getItem(position);
			ImageLoader.getInstance().displayImage(item.getObject().getHost_avatar(), dinnerHolder.headPicture);
			ImageLoader.getInstance().displayImage(item.getObject().getEvent_avatar(), dinnerHolder.dinnerPic);
			FontsUtils.getInstance().setFonts(dinnerHolder.message);
			FontsUtils.getInstance().setFonts(dinnerHolder.describle);
			FontsUtils.getInstance().setFonts(dinnerHolder.time);
			SpannableString span = new SpannableString(item.getObject().getContent());
			int start = item.getObject().getContent().indexOf(item.getObject().getTitle());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.green));
			span.setSpan(colorSpan, start, start + item.getObject().getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
			dinnerHolder.message.setText(span);
			dinnerHolder.describle.setText(item.getObject().getDescription());
			if (DateUtil.isToday(item.getCreated_at())) {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 2));
			} else {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 1));
			}
			dinnerHolder.headPicture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The host's page receives the host id under the key "hostid".
					Intent intent = new Intent(mContext, HostInfoActivity.class);
					intent.putExtra("hostid", item.getObject().getHost_id());
					mContext.startActivity(intent);
				}
			});
			dinnerHolder.dinnerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DinnerTableInfoActivity.class);
					intent.putExtra("yt.intent.params1", item.getObject().getEvent_id());
					mContext.startActivity(intent);
				}
			});
		} else if (currentType == TYPE_4) {
			// A "host" message reuses the friend-request layout. Both buttons are set to GONE so
			// they take no space, unlike the INVISIBLE used above.
			FriendHolder friendHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.add_friend_item_back, null);
				friendHolder = new FriendHolder(this, convertView);
			} else {
				friendHolder = (FriendHolder) convertView.getTag();
			}
			
			final Message item = (Message) getItem(position);
			ImageLoader.getInstance().displayImage(item.getObject().getAvatar(), friendHolder.headPicture);
			FontsUtils.getInstance().setFonts(friendHolder.name);
			friendHolder.name.setText(item.getObject().getName());
			FontsUtils.getInstance().setFonts(friendHolder.content);
			friendHolder.content.setText(item.getObject().getContent());
			if (DateUtil.isToday(item.getCreated_at())) {
				friendHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 2));
			} else {
				friendHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 1));
			}
			friendHolder.accept.setVisibility(View.GONE);
			friendHolder.unaccept.setVisibility(View.GONE);
			friendHolder.headPicture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, UserFriendInfoNewActivity.class);
					intent.putExtra("userId", item.getObject().getUser_id());
					mContext.startActivity(intent);
				}
			});
		} else if (currentType == TYPE_5) {
			// The fallback for unrecognised types is filled exactly like a "success" row.
			DinnerNoNameHolder dinnerHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.social_item_team_back1, null);
				dinnerHolder = new DinnerNoNameHolder(this, convertView);
			} else {
				dinnerHolder = (DinnerNoNameHolder) convertView.getTag();
			}
			final Message item = (Message) getItem(position);
			ImageLoader.getInstance().displayImage(item.getObject().getHost_avatar(), dinnerHolder.headPicture);
			ImageLoader.getInstance().displayImage(item.getObject().getEvent_avatar(), dinnerHolder.dinnerPic);
			FontsUtils.getInstance().setFonts(dinnerHolder.message);
			FontsUtils.getInstance().setFonts(dinnerHolder.describle);
			FontsUtils.getInstance().setFonts(dinnerHolder.time);
			SpannableString span = new SpannableString(item.getObject().getContent());
			int start = item.getObject().getContent().indexOf(item.getObject().getTitle());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.green));
			span.setSpan(colorSpan, start, start + item.getObject().getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
			dinnerHolder.message.setText(span);
			dinnerHolder.describle.setText(item.getObject().getDescription());
			if (DateUtil.isToday(item.getCreated_at())) {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 2));
			} else {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 1));
			}
			dinnerHolder.headPicture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, HostInfoActivity.class);
					intent.putExtra("hostid", item.getObject().getHost_id());
					mContext.startActivity(intent);
				}
			});
			dinnerHolder.dinnerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DinnerTableInfoActivity.class);
					intent.putExtra("yt.intent.params1", item.getObject().getEvent_id());
					mContext.startActivity(intent);
				}
			});
		} else if (currentType == TYPE_6) {
			// A "release" row shows the host's avatar and name; tapping the avatar opens the host
			// page.
			DinnerHolder dinnerHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.social_item_team_back, null);
				dinnerHolder = new DinnerHolder(this, convertView);
			} else {
				dinnerHolder = (DinnerHolder) convertView.getTag();
			}
			final Message item = (Message) getItem(position);
			ImageLoader.getInstance().displayImage(item.getObject().getHost_avatar(), dinnerHolder.headPicture);
			ImageLoader.getInstance().displayImage(item.getObject().getEvent_avatar(), dinnerHolder.dinnerPic);
			FontsUtils.getInstance().setFonts(dinnerHolder.name);
			FontsUtils.getInstance().setFonts(dinnerHolder.message);
			FontsUtils.getInstance().setFonts(dinnerHolder.describle);
			FontsUtils.getInstance().setFonts(dinnerHolder.time);
			dinnerHolder.name.setText(item.getObject().getHost_name());
			SpannableString span = new SpannableString(item.getObject().getContent());
			int start = item.getObject().getContent().indexOf(item.getObject().getTitle());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.green));
			span.setSpan(colorSpan, start, start + item.getObject().getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
			dinnerHolder.message.setText(span);
			dinnerHolder.describle.setText(item.getObject().getDescription());
			if (DateUtil.isToday(item.getCreated_at())) {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 2));
			} else {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 1));
			}
			dinnerHolder.headPicture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, HostInfoActivity.class);
					intent.putExtra("hostid", item.getObject().getHost_id());
					mContext.startActivity(intent);
				}
			});
			dinnerHolder.dinnerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DinnerTableInfoActivity.class);
					intent.putExtra("yt.intent.params1", item.getObject().getEvent_id());
					mContext.startActivity(intent);
				}
			});
		} else if (currentType == TYPE_7) {
			// A "dinner" row shows a friend's avatar and name. The content is shown without
			// colouring, and the title goes into the description field.
			DinnerHolder dinnerHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.social_item_team_back, null);
				dinnerHolder = new DinnerHolder(this, convertView);
			} else {
				dinnerHolder = (DinnerHolder) convertView.getTag();
			}
			final Message item = (Message) getItem(position);
			ImageLoader.getInstance().displayImage(item.getObject().getFriend_avatar(), dinnerHolder.headPicture);
			ImageLoader.getInstance().displayImage(item.getObject().getEvent_avatar(), dinnerHolder.dinnerPic);
			FontsUtils.getInstance().setFonts(dinnerHolder.name);
			FontsUtils.getInstance().setFonts(dinnerHolder.message);
			FontsUtils.getInstance().setFonts(dinnerHolder.describle);
			FontsUtils.getInstance().setFonts(dinnerHolder.time);
			dinnerHolder.name.setText(item.getObject().getFriend_name());
			dinnerHolder.message.setText(item.getObject().getContent());
			dinnerHolder.describle.setText(item.getObject().getTitle());
			if (DateUtil.isToday(item.getCreated_at())) {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 2));
			} else {
				dinnerHolder.time.setText(DateUtil.formatTime(item.getCreated_at(), 1));
			}
			// The avatar opens the friend's profile by friend_id, not user_id.
			dinnerHolder.headPicture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, UserFriendInfoNewActivity.class);
					intent.putExtra("userId", item.getObject().getFriend_id());
					mContext.startActivity(intent);
				}
			});
			dinnerHolder.dinnerLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DinnerTableInfoActivity.class);
					intent.putExtra("yt.intent.params1", item.getObject().getEvent_id());
					mContext.startActivity(intent);
				}
			});
		}
		// The list displays whatever is returned: either the reused row or the one just inflated.
		return convertView;
	}

}
