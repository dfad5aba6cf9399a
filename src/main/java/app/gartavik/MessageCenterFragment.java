/*
 * Message center screen. Each time the fragment resumes, it shows the loading dialog and requests
 * the message center summary for the logged-in user, handing the reply to UnreadNoticeCallback.
 * showAvatars fills one of two rows of up to three round avatars, either the host row or the
 * stranger row. Taps on the four containers open the host dynamics, friend dynamics, notice and
 * chat screens. The Operator is created with the view, so it exists before onResume triggers a
 * request.
 */
package app.gartavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.youfan.R;
import com.bridalia.youfan.useractivity.FriendDyanmicActivity;
import com.bridalia.youfan.useractivity.HostDyanmicActivity;
import com.bridalia.youfan.useractivity.MessageChatActivity;
import com.bridalia.youfan.useractivity.MessageNoticeActivity;

import fragment.BaseFragment;

import java.util.ArrayList;

public class MessageCenterFragment extends BaseFragment {

    /**
     * The three host-row avatars, filled left to right by showAvatars when the chat type is not 1.
     */
    @ViewInject(R.id.my_host_img1)
    private CircleImageView hostAvatar1;
    @ViewInject(R.id.my_host_img2)
    private CircleImageView hostAvatar2;
    @ViewInject(R.id.my_host_img3)
    private CircleImageView hostAvatar3;

    /**
     * This field, noticeText and titleView are package-private, unlike the avatar fields, so other
     * classes in this package can reach them.
     */
    @ViewInject(R.id.my_host_layout)
    FrameLayout chatContainer;

    @ViewInject(R.id.my_chat_text)
    TextView noticeText;
    @ViewInject(R.id.title_text)
    TextView titleView;

    /**
     * The three stranger-row avatars, filled left to right when the chat type is 1.
     */
    @ViewInject(R.id.my_stranger_img1)
    private CircleImageView friendAvatar1;
    @ViewInject(R.id.my_stranger_img2)
    private CircleImageView friendAvatar2;
    @ViewInject(R.id.my_stranger_img3)
    private CircleImageView friendAvatar3;
    private Operator dataOperator;

    // Type 1 fills the stranger row, any other type the host row; at most three avatars are shown.
    final void showAvatars(int chatType, ArrayList avatars) {
        // The list size picks a case. Each slot up to the size is made visible and loaded with the
        // URL at the same index, and the remaining slots are made INVISIBLE, which hides them but
        // keeps their space so the row does not shift.
        if (chatType == 1) {
            // An empty list hides all three slots. Sizes above three match no case, so the row
            // keeps whatever visibility and images it already had.
            switch (avatars.size()) {
                case 0:
                    friendAvatar1.setVisibility(View.INVISIBLE);
                    friendAvatar2.setVisibility(View.INVISIBLE);
                    friendAvatar3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    friendAvatar1.setVisibility(View.VISIBLE);
                    friendAvatar2.setVisibility(View.INVISIBLE);
                    friendAvatar3.setVisibility(View.INVISIBLE);
                    // ImageLoader loads the URL into the view asynchronously. Each list element
                    // must be a String, or the cast throws.
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), this.friendAvatar1);
                    break;
                // Example: a list of two URLs shows the first and second avatars with those images
                // and hides the third.
                case 2:
                    friendAvatar1.setVisibility(View.VISIBLE);
                    friendAvatar2.setVisibility(View.VISIBLE);
                    friendAvatar3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), this.friendAvatar1);
                    ImageLoader.getInstance().displayImage((String) avatars.get(1), this.friendAvatar2);
                    break;
                case 3:
                    friendAvatar1.setVisibility(View.VISIBLE);
                    friendAvatar2.setVisibility(View.VISIBLE);
                    friendAvatar3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), this.friendAvatar1);
                    ImageLoader.getInstance().displayImage((String) avatars.get(1), this.friendAvatar2);
                    ImageLoader.getInstance().displayImage((String) avatars.get(2), this.friendAvatar3);
                    break;
            }
        } else {
            // Same size-to-slot mapping as the stranger row, applied to the host avatars.
            switch (avatars.size()) {
                case 0:
                    hostAvatar1.setVisibility(View.INVISIBLE);
                    hostAvatar2.setVisibility(View.INVISIBLE);
                    hostAvatar3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    hostAvatar1.setVisibility(View.VISIBLE);
                    hostAvatar2.setVisibility(View.INVISIBLE);
                    hostAvatar3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), this.hostAvatar1);
                    break;
                case 2:
                    hostAvatar1.setVisibility(View.VISIBLE);
                    hostAvatar2.setVisibility(View.VISIBLE);
                    hostAvatar3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), this.hostAvatar1);
                    ImageLoader.getInstance().displayImage((String) avatars.get(1), this.hostAvatar2);
                    break;
                case 3:
                    hostAvatar1.setVisibility(View.VISIBLE);
                    hostAvatar2.setVisibility(View.VISIBLE);
                    hostAvatar3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), this.hostAvatar1);
                    ImageLoader.getInstance().displayImage((String) avatars.get(1), this.hostAvatar2);
                    ImageLoader.getInstance().displayImage((String) avatars.get(2), this.hostAvatar3);
                    break;
            }
        }
    }

    /**
     * The loading dialog is shown here and is not closed anywhere in this class. This method uses
     * dataOperator, so it must run after onCreateView has created it; onResume meets this because
     * a fragment resumes only after its view exists.
     */
    private void initLoadingDialog() {
        loadingDialog.show();
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        // For user 7 the query is 16/messages/center?user_id=7.
        dataOperator.operator("16/messages/center?user_id=" + userId, null, null, null, 0, new UnreadNoticeCallback(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Gives all six avatars the same thin light gray border, so the host and stranger rows
        // share one outline style.
        friendAvatar1.setBorderWidth(1);
        friendAvatar1.setBorderColor(getResources().getColor(R.color.light_gray));
        friendAvatar2.setBorderWidth(1);
        friendAvatar2.setBorderColor(getResources().getColor(R.color.light_gray));
        friendAvatar3.setBorderWidth(1);
        friendAvatar3.setBorderColor(getResources().getColor(R.color.light_gray));
        hostAvatar1.setBorderWidth(1);
        hostAvatar1.setBorderColor(getResources().getColor(R.color.light_gray));
        hostAvatar2.setBorderWidth(1);
        hostAvatar2.setBorderColor(getResources().getColor(R.color.light_gray));
        hostAvatar3.setBorderWidth(1);
        hostAvatar3.setBorderColor(getResources().getColor(R.color.light_gray));
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.stranger_container, R.id.my_host_img_layout, R.id.my_stranger_img_layout, R.id.my_notice_container})
    @Override
    public void onClick(View view) {
        // Each tapped container opens its own screen with no extras. The host row opens host
        // dynamics, the stranger row opens friend dynamics, the notice container opens notices,
        // and the stranger container opens MessageChatActivity.
        switch (view.getId()) {
            case R.id.my_host_img_layout:
                startActivity(new Intent(getActivity(), HostDyanmicActivity.class));
                break;
            case R.id.my_stranger_img_layout:
                startActivity(new Intent(getActivity(), FriendDyanmicActivity.class));
                break;
            case R.id.my_notice_container:
                startActivity(new Intent(getActivity(), MessageNoticeActivity.class));
                break;
            case R.id.stranger_container:
                startActivity(new Intent(getActivity(), MessageChatActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and Operator creation run only when getView returns null. A reused
        // root is detached from its old parent below, because a view can have only one parent.
        View rootView = getView();
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.message_center_view, container, false);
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
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the summary is fetched again each time the user comes back to
        // this screen, not only on first display.
        initLoadingDialog();
    }
}
