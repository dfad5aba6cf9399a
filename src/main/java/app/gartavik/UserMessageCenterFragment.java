/*
 * Shows the user's message center: four entries (friend updates, host updates, chat, notices) and
 * two rows of up to three avatars. onCreateView inflates the layout once, lets xUtils bind the
 * annotated views and the click handler, and creates the Operator; later calls reuse that view.
 * Each onResume shows the loading dialog and requests the center's data for the logged-in user,
 * and the reply goes to a MessageCenterCallback. updateAvatars fills one avatar row from a list of
 * image URLs, and onClick logs an analytics event and opens the screen for the tapped entry.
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

import java.util.ArrayList;

import analytics.EventTracker;
import fragment.BaseFragment;

public class UserMessageCenterFragment extends BaseFragment {

    @ViewInject(R.id.friend_avatar_1)
    private CircleImageView friendAvatar1;
    @ViewInject(R.id.friend_avatar_2)
    private CircleImageView friendAvatar2;
    @ViewInject(R.id.friend_avatar_3)
    private CircleImageView friendAvatar3;

    @ViewInject(R.id.host_avatar_1)
    private CircleImageView hostAvatar1;
    @ViewInject(R.id.host_avatar_2)
    private CircleImageView hostAvatar2;
    @ViewInject(R.id.host_avatar_3)
    private CircleImageView hostAvatar3;

    @ViewInject(R.id.dot_1)
    TextView noticeDot;
    @ViewInject(R.id.count_badge_layout)
    FrameLayout countBadge;
    @ViewInject(R.id.count_text)
    TextView countText;


    /**
     * Created together with the view in onCreateView and kept while that view is reused;
     * initLoadingDialog sends the message-center request through it.
     */
    private Operator operator;


    @Override
    protected void initData() {

    }

    /**
     * Works only on injected fields, which stay null until ViewUtils.inject has run in
     * onCreateView; all six avatars get the same border width and line colour.
     */
    @Override
    protected void initViews() {

        friendAvatar1.setBorderWidth(1);
        friendAvatar1.setBorderColor(getResources().getColor(R.color.line));
        friendAvatar2.setBorderWidth(1);
        friendAvatar2.setBorderColor(getResources().getColor(R.color.line));
        friendAvatar3.setBorderWidth(1);
        friendAvatar3.setBorderColor(getResources().getColor(R.color.line));
        hostAvatar1.setBorderWidth(1);
        hostAvatar1.setBorderColor(getResources().getColor(R.color.line));
        hostAvatar2.setBorderWidth(1);
        hostAvatar2.setBorderColor(getResources().getColor(R.color.line));
        hostAvatar3.setBorderWidth(1);
        hostAvatar3.setBorderColor(getResources().getColor(R.color.line));




    }

    @Override
    protected void initListeners() {

    }

    /**
     * The annotation makes ViewUtils.inject attach this method to the four layouts. Each case
     * records its analytics event before starting the activity, and an id not listed matches no
     * case and does nothing.
     */
    @OnClick({R.id.friend_dynamic_layout, R.id.host_dynamic_layout, R.id.chat_layout, R.id.notice_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_dynamic_layout:
                EventTracker.track(getActivity(), "message_center_friend_dyan");
                startActivity(new Intent(getActivity(), FriendDyanmicActivity.class));
                break;
            case  R.id.host_dynamic_layout:
                EventTracker.track(getActivity(), "message_center_host_dyan");
                startActivity(new Intent(getActivity(), HostDyanmicActivity.class));
                break;

            case R.id.chat_layout:
                EventTracker.track(getActivity(), "message_center_chat");
                startActivity(new Intent(getActivity(), MessageChatActivity.class));
                break;
            case R.id.notice_layout:
                EventTracker.track(getActivity(), "message_center_notice");
                startActivity(new Intent(getActivity(), MessageNoticeActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getView() is non-null when this fragment already has a view, which is then reused with
        // its injected fields, filled avatars and Operator; only a first call inflates, injects
        // and creates the Operator.
        View view = getView();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_message_center, container, false);
            ViewUtils.inject(this, view);
            operator = new Operator();
        }
        // A view can have only one parent. A reused view may still sit in its old container, and
        // adding it to a new one without removing it first throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        setRootView(view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from one of the opened screens shows the dialog and
        // reloads the center again.
        initLoadingDialog();

    }

    // type 1 fills the friend avatars, any other type the host avatars
    final void updateAvatars(int type, ArrayList avatars) {
        // 01 is an octal literal equal to 1, and 01 to 03 in the cases below equal 1 to 3.
        if (type == 01) {
            // Hidden slots are INVISIBLE rather than GONE, so the row keeps its width. Each
            // element is cast to String and passed to ImageLoader as an image URI. Sizes above 3
            // match no case and leave the row as it was. Example: a list of two URLs shows avatars
            // 1 and 2 and hides avatar 3.
            switch (avatars.size()) {
                case 0 :
                    friendAvatar1.setVisibility(View.INVISIBLE);
                    friendAvatar2.setVisibility(View.INVISIBLE);
                    friendAvatar3.setVisibility(View.INVISIBLE);
                   break;

                case 01 :
                    friendAvatar1.setVisibility(View.VISIBLE);
                    friendAvatar2.setVisibility(View.INVISIBLE);
                    friendAvatar3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), friendAvatar1);
                   break;

                case 02 :
                    friendAvatar1.setVisibility(View.VISIBLE);
                    friendAvatar2.setVisibility(View.VISIBLE);
                    friendAvatar3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), friendAvatar1);
                    ImageLoader.getInstance().displayImage((String) avatars.get(1), friendAvatar2);
                   break;

                case 03 :
                    friendAvatar1.setVisibility(View.VISIBLE);
                    friendAvatar2.setVisibility(View.VISIBLE);
                    friendAvatar3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), friendAvatar1);
                    ImageLoader.getInstance().displayImage((String) avatars.get(1), friendAvatar2);
                    ImageLoader.getInstance().displayImage((String) avatars.get(2), friendAvatar3);
                   break;
            }
        }
        else {
            // Same mapping from list size to visible slots as the friend row, applied to the host
            // avatars.
            switch (avatars.size()) {
                case 0 :
                    hostAvatar1.setVisibility(View.INVISIBLE);
                    hostAvatar2.setVisibility(View.INVISIBLE);
                    hostAvatar3.setVisibility(View.INVISIBLE);
                    break;

                case 01 :
                    hostAvatar1.setVisibility(View.VISIBLE);
                    hostAvatar2.setVisibility(View.INVISIBLE);
                    hostAvatar3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), hostAvatar1);
                    break;

                case 02 :
                    hostAvatar1.setVisibility(View.VISIBLE);
                    hostAvatar2.setVisibility(View.VISIBLE);
                    hostAvatar3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), hostAvatar1);
                    ImageLoader.getInstance().displayImage((String) avatars.get(1), hostAvatar2);
                    break;

                case 03 :
                    hostAvatar1.setVisibility(View.VISIBLE);
                    hostAvatar2.setVisibility(View.VISIBLE);
                    hostAvatar3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage((String) avatars.get(0), hostAvatar1);
                    ImageLoader.getInstance().displayImage((String) avatars.get(1), hostAvatar2);
                    ImageLoader.getInstance().displayImage((String) avatars.get(2), hostAvatar3);
                    break;
            }
        }
    }


    private void initLoadingDialog() {
        // The dialog is shown before the request is sent.
        loadingDialog.show();

        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        // The id comes from the stored login. Example: user id 42 gives the path
        // 16/messages/center?user_id=42.
        String urlString = "16/messages/center?user_id=" + userId;
        // The reply goes to a new MessageCenterCallback that holds this fragment.
        operator.operator(urlString, null, null,
                null, 0, new MessageCenterCallback(this));
    }

}
