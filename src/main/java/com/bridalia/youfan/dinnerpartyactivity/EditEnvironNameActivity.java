/*
 * Edits a place's name. The "title" extra pre-fills an EditText. Saving sends the text,
 * URL-encoded, as the name parameter on /hosts/{host}/places/{placeId}, and the reply goes to a
 * NameSubmitCallback bound to this activity. Empty text only shows a toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.net.URLEncoder;

public class EditEnvironNameActivity extends BaseActivity{
	@ViewInject(R.id.name_edit)
	private EditText nameEdit;
	private Operator operator;
	Activity activity;
	/**
	 * Place paths start at /hosts rather than /publish. URL encoding keeps special characters
	 * inside the value; for example, "A&B" becomes "A%26B", so the ampersand cannot split the
	 * query. The Operator is recreated if it is missing.
	 */
	private void submitName(String name){
		String placeId=getIntent().getStringExtra("placeId");
		String path="/hosts/"+HXPreferenceUtils.getInstance().getLoginHostId()
				+"/places/"+placeId+"?name="+URLEncoder.encode(name);
		if(operator==null){
			operator=new Operator();
		}
		operator.operator(path, null, null, null, 7, new NameSubmitCallback(this));
	}
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_environ_name_edit);
		setTitleContent(R.drawable.yellow, "环境名称", "保存");
		ViewUtils.inject(this);
		operator=new Operator();
	}

	@Override
	protected void initView() {
		if(getIntent()!=null){
			nameEdit.setText(getIntent().getStringExtra("title"));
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
			String name=nameEdit.getText().toString();
			// Only the exact empty string is refused. Whitespace-only names are sent unchanged.
			if(!name.equals("")){
				submitName(name);
			}else{
				ToastUtil.show(this, "环境名称不能为空");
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

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
