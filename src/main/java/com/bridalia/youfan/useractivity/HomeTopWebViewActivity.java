/*
 * Shows a web page whose address comes from the "url" intent extra, handing that address and the
 * injected WebView to BaseWebViewActivity through getUrl and getWebView.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseWebViewActivity;
import com.bridalia.youfan.R;

public class HomeTopWebViewActivity extends BaseWebViewActivity{

	@ViewInject(R.id.dinnerWebId)
	private WebView webView;

	@Override
	protected void findViews() {
		setContentView(R.layout.aty_home_top_banner_web);
		ViewUtils.inject(this);
		// Called after injection, so webView is already bound if the inherited setup asks for it.
		super.findViews();
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.top_back_button, "", View.GONE);
	}

	@Override
	protected void setListeners() {
	}
	
	@Override
	@OnClick({R.id.but_back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected String getUrl() {
		// Returns null when the activity was started without the extra.
		return getIntent().getStringExtra("url");
	}

	@Override
	public WebView getWebView() {
		return webView;
	}
	
}
