/*
 * Confirmation screen shown before leaving a group chat. It inflates an action-sheet layout and
 * binds the text view and both buttons through xUtils injection. It finishes with RESULT_OK only
 * when the exit button is pressed.
 */
package com.easemob.chatuidemo.activity;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.youfan.R;

/**
 * 退出群聊的确认框，确定时返回RESULT_OK
 */
public class ExitGroupDialog extends BaseActivity {

	@ViewInject(R.id.tv_text)
	private TextView text;

	@Override
	protected void findViews() {
		setContentView(R.layout.logout_actionsheet);
		// Makes the window full width, with its height fitted to the content, so the sheet spans
		// the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Must come after setContentView, because injection looks up tv_text and the click targets
		// in the inflated layout.
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		text.setText("退出后，将不再接收此群聊消息");
	}

	@Override
	protected void setListeners() {
	}

	@Override
	@OnClick({ R.id.btn_exit, R.id.btn_cancel })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.btn_cancel:
			// Cancel sets no result, so the caller receives the default RESULT_CANCELED.
			finish();
			break;
		}
	}
}
