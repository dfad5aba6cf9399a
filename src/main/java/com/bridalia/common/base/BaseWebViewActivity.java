/*
 * Base for screens built around a WebView. onCreate reads the useWideViewPort extra and requests
 * the window progress feature before BaseActivity.onCreate calls findViews. findViews configures
 * the view and loads a URL from getUrl() or the "url" extra. loadUrl installs clients that relay
 * progress and page titles and route link taps back into the same view. The back key walks web
 * history before leaving. Lifecycle callbacks forward pause, resume and destroy to the WebView.
 */
package com.bridalia.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.net.http.SslError;

public abstract class BaseWebViewActivity extends BaseActivity {

	protected WebSettings mWebSettings;
	protected WebView mWebView;
	/**
	 * Set to this in onCreate, so the anonymous chrome client can call setProgress on the
	 * activity.
	 */
	protected BaseWebViewActivity context;

	/**
	 * Must be assigned before super.onCreate, because findViews reads it when it applies settings.
	 */
	private boolean useWideViewPort = true;

	protected void afterLoadSetTitle(String title) {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back key-down is handled here. Key-up and repeat events fall through
			// to default, because the break sits inside the if. On the handled path, flag stays
			// false.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					setResult(Activity.RESULT_CANCELED);
					onBackPressed();
				}
				break;
			}
		default:
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	protected void findViews() {

		// If the subclass returns null, a fresh WebView is created. That view is not placed in any
		// layout by this code.
		mWebView = getWebView();
		if (mWebView == null) {
			mWebView = new WebView(this);
		}

		mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setUseWideViewPort(useWideViewPort);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setScrollbarFadingEnabled(false);

		String url = getUrl();
		// A non-null getUrl() wins. Otherwise the "url" intent extra is used. If both are null,
		// nothing is loaded.
		if (getUrl() == null && getIntent() != null) {
			url = getIntent().getStringExtra("url");
		}

		if (url != null) {
			loadUrl(url);
		}
	}

	protected abstract String getUrl();

	public abstract WebView getWebView();

	protected void loadUrl(String url) {
		mWebView.loadUrl(url);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Window progress runs from 0 to 10000, so the WebView's 0–100 value is scaled by
				// 100. For example, 50 becomes 5000.
				context.setProgress(newProgress * 100);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				afterLoadSetTitle(title);
			}

		});

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// 证书校验失败时不再加载页面
				handler.cancel();
			}

			// Returning true keeps the WebView from handling the link itself. The empty background
			// step means onPostExecute loads targetUrl on the main thread right afterwards.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					final String targetUrl) {
				// 在当前 WebView 中异步加载目标地址
				AsyncTask task = new AsyncTask() {

					@Override
					protected Object doInBackground(Object... arg0) {
						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						mWebView.loadUrl(targetUrl);
						super.onPostExecute(result);
					}

				};
				task.execute();
				return true;
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// Window features must be requested before any content is set, which is why this comes
		// before super.onCreate triggers findViews.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		if (getIntent() != null)
			useWideViewPort = getIntent().getBooleanExtra("useWideViewPort",
					true);
		super.onCreate(savedInstanceState);
		setProgressBarVisibility(true);
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// Stops any pending load and destroys the view before the activity's own teardown.
			mWebView.stopLoading();
			mWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		/* HTML5触发的效果暂停 */
		try {
			// Looks up WebView's public no-argument onPause and invokes it on mWebView. Any
			// failure, including a null mWebView, is printed and ignored.
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* HTML5触发的效果重新打开 */

		try {
			// Mirrors onPause: reflectively calls WebView.onResume on mWebView and swallows any
			// exception.
			Class.forName("android.webkit.WebView")
					.getMethod("onResume", (Class[]) null)
					.invoke(mWebView, (Object[]) null);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}
}
