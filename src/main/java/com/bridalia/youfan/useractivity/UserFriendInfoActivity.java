/*
 * Shows another user's profile with one action button whose effect depends on actionType. Each
 * onResume calls loadFriendInfo, which shows mLdDialog and requests the profile for the "userId"
 * extra; a FriendInfoDataCallback given this activity receives the reply. The fields user, friend,
 * actionType and hostId are read by bindUserInfo, performAction and onClick, but this class never
 * assigns them. Removing a friend, accepting a request and following a host each send their own
 * request through the shared requestOperator, which findViews must create first.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Friend;
import com.bridalia.common.entity.User;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.common.view.PayAttentionPopWindow;
import com.bridalia.youfan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友信息界面
 * 
 */
public class UserFriendInfoActivity extends BaseActivity {

    @ViewInject(R.id.friend_info_root_layout)
    private LinearLayout rootLayout;
    @ViewInject(R.id.friend_info_scroll_view)
    private ScrollView scrollView;
    @ViewInject(R.id.friend_info_avatar)
    private CircleImageView avatarImage;
    @ViewInject(R.id.friend_info_name)
    private TextView nameText;
    @ViewInject(R.id.in_event_count_text)
    private TextView inEventCountText;
    @ViewInject(R.id.in_dinner_layout)
    private RelativeLayout inDinnerLayout;
    @ViewInject(R.id.in_dinner_hint)
    private TextView inDinnerHint;
    @ViewInject(R.id.comment_event_count_text)
    private TextView commentEventCountText;
    @ViewInject(R.id.comment_dinner_layout)
    private RelativeLayout commentDinnerLayout;
    @ViewInject(R.id.comment_dinner_hint)
    private TextView commentDinnerHint;
    @ViewInject(R.id.friend_info_job)
    private TextView jobText;
    @ViewInject(R.id.friend_info_constellation)
    private TextView constellationText;
    @ViewInject(R.id.friend_info_description)
    private TextView descriptionText;
    @ViewInject(R.id.friend_action_button)
    TextView actionButton;
    @ViewInject(R.id.friend_ranking_text)
    private TextView rankingText;
    @ViewInject(R.id.friend_info_requirement)
    private TextView requirementText;
    @ViewInject(R.id.friend_moments_count_text)
    private TextView dynamicCountText;
    @ViewInject(R.id.friend_background_image)
    private ImageView backgroundImage;

    /**
     * Package-private state read by the methods below; user must be non-null before bindUserInfo
     * or most clicks run.
     */
    User user;
    Friend friend;
    PayAttentionPopWindow attentionPopWindow;
    int actionType;
    int statusCode;
    String hostId;
    Context context;

    private Operator requestOperator;

    /**
     * Set in onCreate from the "fromGroup" extra; false when the extra is absent.
     */
    boolean fromGroup = false;

    /**
     * Sends nothing when getIntent() returns null. Example: extra "42" and logged-in id "7" give
     * the path "12/users/42?user_id=7", with no form map.
     */
    private void loadFriendInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            mLdDialog.show();
            String friendId = intent.getStringExtra("userId");
            String url = "12/users/" + friendId + "?user_id=" + HXPreferenceUtils.getInstance().getLoginUserId();
            requestOperator.operator(url, null, null, null, 0, new FriendInfoDataCallback(this));
        }
    }

    /**
     * 操作
     */
    private void performAction(int statusCode) {
        // onClick passes actionType, and this parameter shadows the statusCode field. 1 opens
        // UserFriendAddActivity for user. 2 shows the popup at the bottom centre of rootLayout and
        // keeps it in attentionPopWindow so that onKeyDown can close it. 3 accepts a request, 4
        // and 5 both follow the host, and any other value does nothing.
        switch (statusCode) {
        case 1:
            Intent intent = new Intent(context, UserFriendAddActivity.class);
            intent.putExtra("userId", user.getId());
            startActivity(intent);
            break;
        case 2:
            attentionPopWindow = new PayAttentionPopWindow(UserFriendInfoActivity.this, user.getName(),
                    new FriendInfoDismissClickListener(this));
            attentionPopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        case 3:
            acceptFriendRequest();
            break;
        case 4:
            attentionHost();
            break;
        case 5:
            attentionHost();
            break;
        default:
            break;
        }
    }

    /**
     * 用户基本信息 赋值
     */
    final void bindUserInfo() {
        // Requires user to be set. A count view is filled only when its count is above zero, and
        // then its layout and hint are hidden. With zero or less, both keep the visibility the
        // layout gives them and the count text is left alone. Empty text fields become "". An
        // empty avatar, or one whose path contains "/assets/mobile/", uses the default head image.
        // The scroll view is made visible only after every field is set.
        FontsUtils.getInstance().setFonts(nameText);
        FontsUtils.getInstance().setFonts(descriptionText);
        FontsUtils.getInstance().setFonts(dynamicCountText, user.getDynamicCount());
        FontsUtils.getInstance().setFonts(rankingText, user.getRankingList());
        if (user.getIn_event_count() > 0) {
            FontsUtils.getInstance().setFonts(inEventCountText);
            inEventCountText.setText("" + user.getIn_event_count());
            inDinnerLayout.setVisibility(View.GONE);
            inDinnerHint.setVisibility(View.GONE);
        }
        if (user.getComment_evnet_count() > 0) {
            FontsUtils.getInstance().setFonts(commentEventCountText);
            commentEventCountText.setText("" + user.getComment_evnet_count());
            commentDinnerLayout.setVisibility(View.GONE);
            commentDinnerHint.setVisibility(View.GONE);
        }
        nameText.setText(user.getName());
        ImageLoader.getInstance().displayImage(user.getBackground_image(), backgroundImage);
        jobText.setText(StrUtils.isEmpty(user.getJob()) ? "" : user.getJob());
        constellationText.setText(StrUtils.isEmpty(user.getConstellation()) ? "" : user.getConstellation());
        descriptionText.setText(StrUtils.isEmpty(user.getDescription()) ? "" : user.getDescription());
        requirementText.setText(StrUtils.isEmpty(user.getRequirement()) ? "" : user.getRequirement());
        if (StrUtils.isEmpty(user.getAvatar()) || user.getAvatar().contains("/assets/mobile/")) {
            avatarImage.setImageResource(R.drawable.default_head_img);
        } else {
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatarImage);
        }
        scrollView.setVisibility(View.VISIBLE);

    }

    /**
     * 删除好友
     */
    final void removeFriend() {
        // Sends nothing when getIntent() returns null. friend_id is user's id rather than the
        // extra, so user must be set.
        Intent intent = getIntent();
        if (intent != null) {
            mLdDialog.show();
            Map params = new HashMap();
            params.put("friend_id", user.getId());
            params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
            requestOperator.operator("/friends/remove_friend", params, null, null, 1, new DeleteFriendCallback(this));
        }
    }

    /**
     * 同意加好友
     */
    private void acceptFriendRequest() {
        // Unlike the other requests here, this shows no mLdDialog. It takes the friend id from
        // friend rather than user, so friend must be set.
        Map params = new HashMap();
        params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
        params.put("friend_id", friend.getUser_id());
        requestOperator.operator("/friends/accept_request", params, null, null, 1, new AddFriendCallback(this));
    }

    /**
     * 关注主持人
     */
    private void attentionHost() {
        // Example: logged-in id "7" and hostId "3" give "16/hosts/attention?user_id=7&host_id=3";
        // a null hostId is appended as the text "null".
        mLdDialog.show();
        String url = "16/hosts/attention?user_id=" + HXPreferenceUtils.getInstance().getLoginUserId()
                + "&host_id=" + hostId;
        requestOperator.operator(url, null, null, null, 1, new FollowHostCallback(this));
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.useractivity_friend_info);

        ViewUtils.inject(this);
        requestOperator = new Operator();
    }

    @Override
    protected void initView() {

    }

    /**
     * Only the ranking case checks user for null. The dinner, comment and moments cases read
     * user.getId() directly, so they expect the profile to have been bound already.
     */
    @Override
    @OnClick({ R.id.title_bar_back, R.id.friend_action_button, R.id.in_dinner_layout, R.id.comment_dinner_layout,
            R.id.friend_moments_tab, R.id.friend_ranking_layout })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_bar_back:
            this.finish();
            break;
        case R.id.friend_action_button:
            performAction(actionType);
            break;
        case R.id.in_dinner_layout:
            Intent intentInDinner = new Intent(UserFriendInfoActivity.this, FriendInDinnerActivity.class);
            intentInDinner.putExtra("friendId", user.getId());
            startActivity(intentInDinner);
            break;
        case R.id.comment_dinner_layout:
            Intent intentCommentDinner = new Intent(UserFriendInfoActivity.this, FriendCommentDinnerActivity.class);
            intentCommentDinner.putExtra("friendId", user.getId());
            startActivity(intentCommentDinner);
            break;
        case R.id.friend_moments_tab:
            Intent intentDynamic = new Intent(context, FriendPersonDyanmicActivity.class);
            intentDynamic.putExtra("userId", user.getId());
            startActivity(intentDynamic);
            break;
        case R.id.friend_ranking_layout:
            if (user != null) {
                Intent kk = new Intent(UserFriendInfoActivity.this, UserRankingActivity.class);
                kk.putExtra("user", user);
                startActivity(kk);
            }

            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set for anything the base onCreate
        // runs.
        if (getIntent() != null) {
            fromGroup = getIntent().getBooleanExtra("fromGroup", false);
        }
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    // 弹窗显示时，按键先将弹窗关闭
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super.onKeyDown keeps the activity's own handling of
        // this key press from running, so the press only closes the popup.
        if (attentionPopWindow != null && attentionPopWindow.isShowing()) {
            attentionPopWindow.dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from a screen started here, such as
        // UserFriendAddActivity, reloads the profile.
        loadFriendInfo();
        super.onResume();
    }
}
