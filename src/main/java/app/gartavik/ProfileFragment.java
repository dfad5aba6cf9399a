/*
 * Profile tab for the logged-in user. Whenever the fragment resumes or becomes visible again, it
 * requests the host home data. ProfileDataCallback stores the reply in relateInfo and calls
 * refreshProfile, which fills the avatar, name, comment count, completion bar and event count.
 * relateInfo stays null until the first successful reply, so the click cases that depend on it
 * check for null first. The host switch flips the stored isHostUI flag before selecting this tab
 * again.
 */
package app.gartavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.UserRelateInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.CommentInfoActivity;
import com.bridalia.youfan.useractivity.HostModifyActivity;
import com.bridalia.youfan.useractivity.UserDinnerActivity;
import com.bridalia.youfan.useractivity.UserInviteActivity;
import com.bridalia.youfan.useractivity.UserSwitchLoadingActivity;

import fragment.BaseFragment;
import fragment.MainActivityHolder;

public class ProfileFragment extends BaseFragment {

    @ViewInject(R.id.avatar_view)
    private CircleImageView avatarView;

    @ViewInject(R.id.name_view)
    private TextView nameView;

    @ViewInject(R.id.profile_completion_view)
    private TextView profileCompletionView;

    @ViewInject(R.id.receive_comment_view)
    private TextView receiveCommentView;

    @ViewInject(R.id.completion_bar)
    private LinearLayout completionBar;

    @ViewInject(R.id.my_events_view)
    private TextView myEventsView;

    /**
     * Assigned by ProfileDataCallback; it stays null until the first successful reply.
     */
    UserRelateInfo relateInfo;
    private Operator dataOperator;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * The null check lets this method run even if onCreateView has not yet created the Operator.
     * No request is sent when no user id is stored, so the views keep their last values.
     */
    public void initLoadingDialog() {
        if (dataOperator == null) {
            dataOperator = new Operator();
        }
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        if (!StrUtils.isEmpty(userId)) {
            // For user 7 the query is 16/hosts/home?user_id=7.
            String params = "16/hosts/home?user_id=" + userId;
            dataOperator.operator(params, null, null, null, 0, new ProfileDataCallback(this));
        }
    }

    /**
     * Requires relateInfo to be set. ProfileDataCallback calls this method right after assigning
     * relateInfo.
     */
    public void refreshProfile() {
        boolean isHostUI = HXPreferenceUtils.getInstance().getIsHostUI();
        String avatarStr = this.relateInfo.getUserAvatar();
        // The stored avatar URL is loaded unless it is empty or contains /assets/mobile/. In both
        // of those cases the local yhzx drawable is shown instead.
        if (!(StrUtils.isEmpty(avatarStr) || avatarStr.contains("/assets/mobile/"))) {
            ImageLoader.getInstance().displayImage(this.relateInfo.getUserAvatar(), this.avatarView);
        } else {
            this.avatarView.setImageResource(R.drawable.yhzx);
        }
        FontsUtils.getInstance().setFonts(this.myEventsView);
        FontsUtils.getInstance().setFonts(this.nameView);
        FontsUtils.getInstance().setFonts(this.receiveCommentView);
        this.receiveCommentView.setText(this.relateInfo.getReceive_comment_count());
        this.nameView.setText(this.relateInfo.getName());
        // Completion is compared as a string, and getProfile_desc must not be null because equals
        // is called on it. Exactly 100 hides the bar; any other value, such as 60, shows 60% and
        // makes the bar visible.
        if (this.relateInfo.getProfile_desc().equals("100")) {
            this.completionBar.setVisibility(View.GONE);
        } else {
            FontsUtils.getInstance().setFonts(this.profileCompletionView);
            this.profileCompletionView.setText(this.relateInfo.getProfile_desc() + "%");
            this.completionBar.setVisibility(View.VISIBLE);
        }
        this.myEventsView.setText(this.relateInfo.getMyEventsCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                // A RESULT_OK reply with data from request 101 must carry the result_key_logout
                // extra. The main activity switches to the home tab only when that extra's value
                // equals its own name.
                if (resultCode == Activity.RESULT_OK
                        && data != null
                        && data.getStringExtra("result_key_logout").equals("result_key_logout")) {
                    Intent intent = new Intent();
                    intent.putExtra("result_key_logout", "result_key_logout");
                    MainActivityHolder.getMainActivity().selectTab(R.id.home_tab);
                }
                break;
            case 102:
                // Request 102 follows the same rule with the result_key_go_home extra.
                if (resultCode == Activity.RESULT_OK
                        && data != null
                        && data.getStringExtra("result_key_go_home").equals("result_key_go_home")) {
                    MainActivityHolder.getMainActivity().selectTab(R.id.home_tab);
                }
                break;
        }
    }

    @OnClick({R.id.athority_id, R.id.host_detail_container, R.id.profile_host_switch, R.id.profile_invite, R.id.myEventsView})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myEventsView:
                // Opens the user's dinners only after profile data with an event count has loaded.
                if (relateInfo != null && relateInfo.getMyEventsCount() != null) {
                    Intent intent = new Intent(getActivity(), UserDinnerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.profile_host_switch:
                // The loading activity receives the mode as it was before the flip. The flag is
                // then inverted, two more preference flags are set to true, and the profile tab is
                // selected again.
                boolean isHostUI = HXPreferenceUtils.getInstance().getIsHostUI();
                Intent intent = new Intent(getActivity(), UserSwitchLoadingActivity.class);
                intent.putExtra("isHostUI", isHostUI);
                startActivity(intent);
                if (isHostUI) {
                    HXPreferenceUtils.getInstance().setIsHostUI(false);
                } else {
                    HXPreferenceUtils.getInstance().setIsHostUI(true);
                }
                HXPreferenceUtils.getInstance().setHostLoginRelease(true);
                HXPreferenceUtils.getInstance().setMainData(true);
                MainActivityHolder.getMainActivity().selectTab(R.id.profile_tab);
                break;
            case R.id.athority_id:
                Intent commentIntent = new Intent(getActivity(), CommentInfoActivity.class);
                commentIntent.putExtra("from", 2);
                startActivity(commentIntent);
                break;
            case R.id.host_detail_container:
                // The host id comes from relateInfo, so taps before the first load do nothing.
                if (relateInfo != null) {
                    Intent hostDetailIntent = new Intent(getActivity(), HostModifyActivity.class);
                    hostDetailIntent.putExtra("hostId", this.relateInfo.getHost_id());
                    startActivity(hostDetailIntent);
                }
                break;
            case R.id.profile_invite:
                Intent inviteIntent = new Intent(getActivity(), UserInviteActivity.class);
                // UserRelateInfo must be Serializable or Parcelable for this putExtra call to
                // compile. The extra carries whatever profile is currently loaded.
                inviteIntent.putExtra("userInfo", this.relateInfo);
                startActivity(inviteIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and Operator creation run only when getView returns null. A reused
        // root is detached from its old parent below, because a view can have only one parent.
        View rootView = getView();
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.profile_view, container, false);
            ViewUtils.inject(this, rootView);
            dataOperator = new Operator();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        setRootView(rootView);
        super.onCreateView(layoutInflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is shown and hidden through transactions does not get onResume, so the
        // profile is reloaded here when the tab becomes visible again.
        if (!hidden) {
            initLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads on resume, for example when returning from one of the screens opened above.
        initLoadingDialog();
    }
}
