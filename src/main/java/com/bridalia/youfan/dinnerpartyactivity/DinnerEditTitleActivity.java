/*
 * Edits an event's title. The "eventTitle" extra fills an EditText, and saving sends the text as a
 * URL-encoded title parameter on the event path for the logged-in host. The reply is handed to an
 * AddressItemClickListener bound to this activity. Empty text is refused with a toast instead of a
 * request. On every resume, a delayed message is queued on the TitleResultHandler created in
 * findViews.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.DinnerEditTitlePopWindow;
import com.bridalia.youfan.R;

import java.net.URLEncoder;

public class DinnerEditTitleActivity extends BaseActivity {
	@ViewInject(R.id.title_edit)
	private EditText titleEdit;
	@ViewInject(R.id.content)
	LinearLayout contentLayout;
	private Operator operator;
	private Handler handler;
	DinnerEditTitlePopWindow popWindow;
	Activity activity;
	/**
	 * For example, the title "My Dinner" is encoded by URLEncoder as "My+Dinner", giving
	 * /publish/hosts/{host}/events/{eventId}?title=My+Dinner. The Operator is recreated if it is
	 * null.
	 */
	private void submitTitle(String title){
		String eventId=getIntent().getStringExtra("eventId");
		String path="/publish/hosts/"+HXPreferenceUtils.getInstance().getLoginHostId()+"/events/"
		+eventId+"?title="+URLEncoder.encode(title);
		if(operator==null){
			operator=new Operator();
		}
		operator.operator(path, null, null, null, 7, new AddressItemClickListener(this));
	}
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinnter_edit_title);
		setTitleContent(R.drawable.yellow, "饭局名称", "保存");
		ViewUtils.inject(this);
		operator=new Operator();
		handler=new TitleResultHandler(this);
	}


	@Override
	protected void initView() {
		if(getIntent()!=null){
			titleEdit.setText(getIntent().getStringExtra("eventTitle"));
		}
	}


	@Override
	protected void setListeners() {
		
	}

	@Override
	@OnClick({R.id.back_image,R.id.right_text})
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_image:
			finish();
			break;
		case R.id.right_text:
			// Only an exactly empty string is rejected. Text made only of spaces is sent as typed.
			String title=titleEdit.getText().toString();
			if(!title.equals("")){
				submitTitle(title);
			}else{
				ToastUtil.show(this, "饭局名称不能为空");
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		activity=this;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The message with what 1001 is delayed by 500 ms. handler must already exist from
		// findViews, or this line would fail on resume.
		Message msg=new Message();
		msg.what=1001;
		handler.sendMessageDelayed(msg, 500);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key only closes a showing popWindow and reports the event as not handled. Otherwise
		// the key goes to the default handling.
		if(popWindow != null && popWindow.isShowing()){
			popWindow.dismiss();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);

		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
