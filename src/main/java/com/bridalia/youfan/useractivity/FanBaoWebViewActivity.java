/*
 * Shows a web page whose url comes from the "url" intent extra, inside the injected
 * fanbao_web_view. BaseWebViewActivity gets the view through getWebView and the address through
 * getUrl.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseWebViewActivity;
import com.bridalia.youfan.R;

public class FanBaoWebViewActivity extends BaseWebViewActivity{
	@ViewInject(R.id.fanbao_web_view)
	private WebView webView;
	
	@Override
	@OnClick(R.id.back_btn)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:finish();
			break;
		}
	}
	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_fanbao_webview);
		ViewUtils.inject(this);
		// Runs after ViewUtils.inject, so the base class sees a non-null WebView from getWebView.
		super.findViews();
	}
	
	@Override
	protected void setListeners() {
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.back_btn,"", View.GONE);
	}

	@Override
	protected String getUrl() {
		// Returns null when the intent has no "url" extra.
		return getIntent().getStringExtra("url");
	}

	@Override
	public WebView getWebView() {
		return webView;
	}
}
