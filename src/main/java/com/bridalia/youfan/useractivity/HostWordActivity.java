/*
 * Shows the host words passed in the "word" extra and closes when the back button is tapped. A
 * null or empty extra leaves the layout's own text in place. setListeners adds nothing because the
 * back tap is bound through the OnClick annotation.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

public class HostWordActivity extends BaseActivity {

	@ViewInject(R.id.word_text)
	private TextView wordText;

	@Override
	protected void findViews() {
		setContentView(R.layout.useractivity_host_word);
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		String word = getIntent().getStringExtra("word");
		if (StrUtils.isNotEmpty(word)) {
			wordText.setText(word);
		}
	}

	@Override
	@OnClick({ R.id.word_back_button })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.word_back_button:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListeners() {
	}

}
