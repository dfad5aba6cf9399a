/*
 * Shows a host's profile screen. onCreate calls loadProfile, which sends the "hostid" intent extra
 * (plus the login user id when signed in) through Operator to a HostInfoLoadCallback. fillHostInfo
 * then renders hostInfo, attentionState and statCount into the picture pager and the text views.
 * Taps that open other screens read the host id from hostInfo and are ignored until the profile
 * has arrived. The follow button either follows, asks before unfollowing, or sends a guest to
 * login with request code 100, and a successful login reloads the profile. A scroll touch listener
 * and animateImageHeight resize the picture pager toward the size held in imageLayoutParams.
 */
package com.bridalia.youfan.useractivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.bridalia.common.entity.HostInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.DementionUtil;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.HostInfoPopWindow;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.CommentInfoActivity;

import java.util.ArrayList;

import adapters.ViewListPagerAdapter;

/**
 * 主人信息
 *
 */
public class HostInfoActivity extends BaseActivity {

	@ViewInject(R.id.photo_scrollview)
	ScrollView scrollView;
	@ViewInject(R.id.vp_photo)
	ViewPager viewPager;
	HostInfoPopWindow hostPopWindow;
	/**
	 * Target size for the picture pager, set in initView to screen width by pager height;
	 * animateImageHeight animates toward it.
	 */
	ViewGroup.LayoutParams imageLayoutParams;
    /**
     * Width divided by height of imageLayoutParams; for example 1080 by 1080 gives 1.0.
     */
    float aspectRatio;

	@ViewInject(R.id.rl_con)
    private RelativeLayout rootLayout;
    private ViewListPagerAdapter pagerAdapter;
    HostInfoPicturePagerAdapter helper;
    private ArrayList pictureViews;
    Context context;
    private Operator operator;
    HostInfo hostInfo;
    MyPopWindow morePopWindow;
    /**
     * Shown as plain text in statCountText by fillHostInfo.
     */
    int statCount;
    /**
     * Per the click handler's comment, 1 means followed and 0 means not followed. The click branch
     * tests for exactly 1, while fillHostInfo treats every non-zero value as followed.
     */
    int attentionState;

    @ViewInject(R.id.tv_picture_count)
    private TextView pictureCountText;
    @ViewInject(R.id.ci_avatar)
    private ImageView avatarImage;
    @ViewInject(R.id.tv_host_name)
    private TextView hostNameText;
    @ViewInject(R.id.tv_city)
    private TextView cityText;
    @ViewInject(R.id.tv_favi_count)
    private TextView favoritesCountText;
    @ViewInject(R.id.tv_notice_count)
    private TextView eventsCountText;
    @ViewInject(R.id.tv_friends_count)
    private TextView usersCountText;
    @ViewInject(R.id.tv_online_count)
    private TextView onlineEventsCountText;
    @ViewInject(R.id.tv_comment_count)
    private TextView commentsCountText;
    @ViewInject(R.id.tv_host_words)
    private TextView hostWordsText;
    @ViewInject(R.id.ll_more_operater_btn)
    LinearLayout menuLayout;
    @ViewInject(R.id.host_photo_pager)
    ViewPager photoPager;
    @ViewInject(R.id.tv_areaName)
    TextView statCountText;
    @ViewInject(R.id.btn_attention)
    TextView attentionButton;
    float touchOffset = 0;
    @ViewInject(R.id.tv_togather)
    private TextView onlineEventsTypeText;
    Boolean attentionFlag = false;

    @OnClick({R.id.info_top_back,R.id.btn_attention,R.id.rl_hoster_words,R.id.rl_comment_count,R.id.host_table_events_layout,R.id.host_private_events_layout,R.id.btn_menu_top_bar})
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.info_top_back:
				finish();
				break;
            case R.id.btn_menu_top_bar:
                // The share pop-up is built on the first menu tap and reused after that, so its
                // listener is bound to this activity only once.
                if(morePopWindow == null){
                    morePopWindow = new MyPopWindow(HostInfoActivity.this, R.layout.pop_host_share,
                            new HostShareClickListener(this));
                }
                morePopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_hoster_words:
                // hostInfo stays null until the profile load finishes, so this tap and the next
                // three do nothing before then.
                if (hostInfo == null) break;
                Intent intent1  = new Intent(this,HostWordActivity.class);
                intent1.putExtra("word",hostInfo.getHosts_words());
                startActivity(intent1);
                break;
            case R.id.rl_comment_count:
                if (hostInfo == null) break;
                Intent intent = new Intent(HostInfoActivity.this,CommentInfoActivity.class);
                // The host id is passed under the key "yt.intent.params3", which is the key
                // CommentInfoActivity reads here.
                intent.putExtra("yt.intent.params3",hostInfo.getHost_id());
                startActivity(intent);
                break;
            case R.id.host_table_events_layout:
                if (hostInfo == null) break;
                Intent intent2 = new Intent(this,HostOnlineEventActivity.class);
                // The same screen opens for both layouts: type 1 for the table-events layout and
                // type 2 for the private-events layout, each with the host id under "hostid".
                intent2.putExtra("type",1);
                intent2.putExtra("hostid",hostInfo.getHost_id());
                startActivity(intent2);
                break;
            case R.id.host_private_events_layout:
                if (hostInfo == null) break;
                Intent intent3 = new Intent(this,HostOnlineEventActivity.class);
                intent3.putExtra("type",2);
                intent3.putExtra("hostid",hostInfo.getHost_id());
                startActivity(intent3);
                break;
            case R.id.btn_attention:
                // 1 是关注 0 是没有关注
                if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
                    // A followed host gets a confirmation dialog first; any other state follows at
                    // once.
                    if(attentionState == 1){
                        showUnfollowDialog();
                    }
                    else{
                        attentHost();
                    }
                }else{
                    // Request code 100 matches onActivityResult, which reloads the profile so the
                    // follow state reflects the user who just logged in.
                    startActivityForResult(new Intent(HostInfoActivity.this,
                        LoginActivity.class),100);
                }
                break;
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_host_info);
        ViewUtils.inject(this);
        operator = new Operator();
	}




    @Override
    protected void initView() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager height is set to the screen width in pixels, which gives a square photo area.
        params.height = DementionUtil.getScreenWidthInPx(this);
        viewPager.setLayoutParams(params);
        //initialize image layout params
        imageLayoutParams = new ViewGroup.LayoutParams(metrics.widthPixels, params.height);
        // Stored for later size calculations; the division uses float so ratios below 1 are not
        // truncated to 0.
        aspectRatio = ((float) imageLayoutParams.width) / imageLayoutParams.height;

    }

    @Override
    protected void setListeners() {
        scrollView.setOnTouchListener(new HostInfoTouchListener(this));
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
        loadProfile();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled login, leaves the screen unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    loadProfile();
                // Case 100 falls through into default, which only breaks.
                default:
                    break;
            }
        }
    }

    /**
     * The button labelled "不" uses DismissClickListener, and the button labelled "取消关注" uses
     * ConfirmClickListener to carry out the unfollow.
     */
    private void showUnfollowDialog() {
        new AlertDialog.Builder(this).setTitle("确认取消关注?")
                .setMessage("你是否要取消关注该用户？")
                .setPositiveButton("不", new DismissClickListener(this))
                .setNegativeButton("取消关注", new ConfirmClickListener(this)).show();
    }
    private void loadProfile() {
        // The suffix is built first, but when the extra is null or empty no request is sent and no
        // dialog is shown, so the views stay unfilled.
        String hostId = getIntent().getStringExtra("hostid");
        String suffix = "16/hosts/profile?host_id="+hostId;
        if(HXPreferenceUtils.getInstance().getUserIsLogin()) {
            // For example, host "7" and user "3" give "16/hosts/profile?host_id=7&user_id=3".
            suffix+="&user_id="+ HXPreferenceUtils.getInstance().getLoginUserId();
        }
        if(StrUtils.isNotEmpty(hostId)) {
            mLdDialog.show();
            operator.operator(suffix,null,null,null,0, new HostInfoLoadCallback(this));
        }
    }
   /**
    * hostInfo must already be loaded, because its host id is part of the follow URL; the result
    * goes to FollowCallback.
    */
   final void attentHost(){
       mLdDialog.show();
       String url = "16/hosts/attention?user_id="+ HXPreferenceUtils.getInstance().getLoginUserId()+
               "&host_id="+hostInfo.getHost_id();
       operator.operator(url,null,null,null,1, new FollowCallback(this));
   }


    /**
     * Expects hostInfo to be set. Each call builds a new view list and adapter from the index
     * pictures, and each image gets a click listener that carries its own index.
     */
    final void fillHostInfo(){
		if(hostInfo.getIndex_pictures()!= null){
			pictureViews = new ArrayList();
			ArrayList pictures  = hostInfo.getIndex_pictures();
			for(int i = 0;i<pictures.size();i++){
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage((String)pictures.get(i),imageView);
				imageView.setOnClickListener(new ShowPicturesClickListener(this,i));
				pictureViews.add(imageView);
			}
			pagerAdapter = new ViewListPagerAdapter(pictureViews);
			viewPager.setAdapter(pagerAdapter);
			// The count is the number of image views built; for example, 3 pictures give "3".
			pictureCountText.setText(""+pictureViews.size());
		}
        // Only the value 0 shows the "关注" style; any other value shows "已关注".
        if(attentionState == 0){
            attentionButton.setText("关注");
            attentionButton.setBackgroundResource(R.drawable.btn_attention);
            attentionButton.setTextColor(getResources().getColor(R.color.green3));

        }else {

            attentionButton.setBackgroundResource(R.drawable.shape_btn_attentioned);
            attentionButton.setText("已关注");
            attentionButton.setTextColor(getResources().getColor(R.color.black5));
        }

        statCountText.setText(statCount+"");
		ImageLoader.getInstance().displayImage(hostInfo.getHost_avatar(),avatarImage);
		hostNameText.setText(hostInfo.getHost_name());

		// The city is prefixed with "@".
		cityText.setText("@"+hostInfo.getCity());
		favoritesCountText.setText(hostInfo.getFavorites_count());
		eventsCountText.setText(hostInfo.getEvents_count());
		usersCountText.setText(hostInfo.getUsers_count());
		onlineEventsCountText.setText(hostInfo.getOnline_events_count());
		commentsCountText.setText(hostInfo.getComments_count());
		hostWordsText.setText(hostInfo.getHosts_words());
        // Concatenating with "" turns the value into a string before it is set.
        onlineEventsTypeText.setText(hostInfo.getOnline_events_type()+"");
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This applies to every key code, not only back. An open menu layout is closed first, then
        // an open pop-up, and each of these consumes the event; only when neither is showing does
        // the default handling run.
        if(menuLayout.getVisibility() == View.VISIBLE){
            menuLayout.setVisibility(View.GONE);
            return false;
        }else if(morePopWindow != null && morePopWindow.isShowing()){
            morePopWindow.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs a 200 ms animator from 0 to 1. The update listener receives the pager's current width
     * and height and the target size from imageLayoutParams, so it can interpolate the layout
     * params each frame.
     */
    public void animateImageHeight() {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        float width = viewPager.getLayoutParams().width;
        float height = viewPager.getLayoutParams().height;
        //create an animator and perform the change in size
        ValueAnimator heightAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        heightAnimator.addUpdateListener(new HostInfoResizeAnimator(this,params,width,imageLayoutParams.width,
            height,imageLayoutParams.height));
        heightAnimator.start();
    }
}
