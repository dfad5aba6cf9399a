/*
 * Shows a paged list of comments in a pull-to-refresh list that can be pulled from both ends.
 * findViews reads the host id and the "from" flag from the intent and creates the HTTP operator.
 * onCreate then shows the loading dialog and requests page 1. loadComments picks between the
 * host's comments and the logged-in user's own comments, then hands the response to
 * CommentLoadCallback along with the page number. The back key first closes the picture popup, if
 * it is open, before leaving the screen.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import adapters.CommentAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;

public class CommentInfoActivity extends BaseActivity {
    /**
     * A value of 2 makes loadComments fetch the logged-in user's comments instead of the host's
     * comments.
     */
    private int fromType = 0;
    int userSourceType = 2;
    Handler handler = new Handler();

    @Override
	protected void findViews() {
		setContentView(R.layout.activity_comment_info);
		ViewUtils.inject(this);
		this.httpOperator = new Operator();
		this.hostId = getIntent().getStringExtra("yt.intent.params3");
		this.fromType = getIntent().getIntExtra("from", 0);
		this.setTitleContent(R.drawable.icon_back, "", View.GONE);
	}
	@Override
	protected void initView() {
		commentList.setMode(Mode.BOTH);
	}
	@Override
	protected void setListeners() {
		commentList.setOnRefreshListener(new CommentRefreshListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The dialog is shown before the request; loadComments dismisses it here only on its
        // early-failure branch.
        this.mLdDialog.show();
        loadComments(hostId, 1);
	}
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_personinfo_back:
                finish();
                break;
        }
	}
	
	/** 弹出层显示时，返回键先关闭弹出层 */ 
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent keyEvent) {
		boolean ret = false;
		// ret stays false when the popup is hidden, so super.onKeyDown, which would leave the
		// screen, is skipped for that press.
		if (popupLayout.getVisibility() == View.VISIBLE) {
			popupLayout.setVisibility(View.GONE);
		} else {
			ret = super.onKeyDown(keyCoder, keyEvent);
		}
		return ret;
	}
	
	CommentAdapter commentAdapter;
	ImagePagerAdapter pageLoader;
	
	@ViewInject(R.id.dining_party_comment_list)
	PullToRefreshListView commentList;
	@ViewInject(R.id.popup_layout)
	LinearLayout popupLayout;
	@ViewInject(R.id.pic_gallery)
	ViewPager viewPager;
    String hostId;
	private Operator httpOperator;
    /**
     * Gives up only when both the host id and the login user id are missing. With fromType 2, user
     * id "42" and page 3, the URL becomes "16/users/42/comments?page=3"; otherwise it is
     * "16/hosts/comments?host_id=<hid>&page=3".
     */
    final void loadComments(String hid, int currentPage) {
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        if(hid == null && StrUtils.isEmpty(userId)){
            showToast("获取失败,请稍后重试!");
            mLdDialog.dismiss();
        }else{
            String url = "16/hosts/comments?host_id=" + hid + "&page=" + currentPage;
            if(this.fromType == 2){
                url = "16/users/" + userId + "/comments?page=" + currentPage;
            }
            // The callback gets this activity and the requested page so the response can be
            // matched to that page.
            httpOperator.operator(url, null, null, null, 0, new CommentLoadCallback(CommentInfoActivity.this,currentPage));
        }
    }

    ArrayList comments = new ArrayList();
    /**
     * Starts at 0 even though the first request asks for page 1 directly.
     */
    int currentPage = 0;
}
