/*
 * Edits a host's story text. onCreate fills the input with the old text from the intent, and the
 * upload button posts it through submitStory once fillStoryParams has checked it.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.Hashtable;
import java.util.Map;

/**
 * 编辑主人说
 *
 */
public class ModifyHostWordActivity extends BaseActivity {

	Context context;
	private String hostId;
	private String oldContent;
	@ViewInject(R.id.contentInput)
	private EditText contentInput;
	private Operator httpOperator;
	
	/**
	 * Posts the story only when fillStoryParams accepts the input. ModifyWordCallback closes the
	 * screen once the server accepts it.
	 */
	private void submitStory() {
		Map params = new Hashtable();
		if(fillStoryParams(params)){
			mLdDialog.show();
			httpOperator.operator("16/hosts/story", params, null,null, 1, new ModifyWordCallback(this));
		}
	}

	/**
	 * Returns true and fills content, user_id and host_id only when the text is non-empty and
	 * differs from oldContent; otherwise it shows a toast and leaves params empty. With oldContent
	 * "abc", submitting "abc" unchanged only shows the no-change toast. When no "old" extra was
	 * given, oldContent is null and any non-empty text passes.
	 */
	private boolean fillStoryParams(Map params) {
		boolean ret = false;
		String content = contentInput.getText().toString();
		if(StrUtils.isNotEmpty(content)){
			if(!content.equals(oldContent)){
				params.put("content", content);
				params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
				params.put("host_id", hostId);
				ret = true;
			}else {
				ToastUtil.show(this , "您没有做任何修改");
			}
		}else{
			ToastUtil.show(this ,"您需要一个故事让客人了解您");
		}
		return ret;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_modify_hostword);
		ViewUtils.inject(this);
		httpOperator = new Operator();
	}

	@Override
	protected void setListeners() {
	}
	
	@Override
	@OnClick({ R.id.cancelBtn, R.id.UpBtn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelBtn:
			finish();
			break;
		case R.id.UpBtn:
			submitStory();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		hostId = intent.getStringExtra("hostid");
		oldContent = intent.getStringExtra("old");
		// Relies on findViews having injected contentInput by the time super.onCreate returns.
		contentInput.setText(oldContent);
	}
}
