/*
 * Base for the app's activities. onCreate runs a fixed template: findViews, initView,
 * setListeners, then creation of the shared loading dialog. onResume and onPause report page start
 * and end to EventTracker, using the runtime class name. The setTitleContent overloads fill a
 * shared title bar and send its back, right-text and more-button clicks to the subclass's onClick.
 * The toast helpers and hideKeyboard are small conveniences for subclasses.
 */
package com.bridalia.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import analytics.EventTracker;

import com.bridalia.common.R;
import com.bridalia.common.view.LoadingDialog;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected abstract void findViews();

	/**
	 * Does nothing when no view has focus, because the window token comes from the focused view.
	 * The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
	 */
	protected void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		View focus = getCurrentFocus();
		if (focus == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(focus
				.getWindowToken(), 2);
	}

	protected abstract void initView();

	/**
	 * This class never calls setContentView, so a subclass must set its layout before or inside
	 * findViews. mLdDialog is still null during all three abstract steps, because InitDialog runs
	 * last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViews();
		initView();
		setListeners();
		InitDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The page name is the concrete subclass name, so each screen is reported separately. The
		// page is ended before the session pause.
		EventTracker.onPageEnd(getClass().getName());
		EventTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page start after super.onResume. It pairs with onPageEnd in onPause under
		// the same class-name key.
		EventTracker.onPageStart(getClass().getName());
		EventTracker.onResume(this);

	}

	protected abstract void setListeners();

	/** 上面两个标题内容标题 */
	public void setTitleContent(int imageBacktitle, final String titlecenter,
			int rightVisibility) {
		// Each overload looks up the title views in the current content view. The layout must
		// contain title_txt_center, title_txt_right and title_image, and must be set before this
		// call.
		TextView titleTxt = (TextView) findViewById(R.id.title_txt_center);
		TextView titleTxtRight = (TextView) findViewById(R.id.title_txt_right);
		ImageView imageBack = (ImageView) findViewById(R.id.title_image);
		imageBack.setOnClickListener(this);
		titleTxt.setText(titlecenter);
		// rightVisibility goes straight to setVisibility, so it should be View.VISIBLE, INVISIBLE
		// or GONE. The right text gets a click listener only in the branch below.
		titleTxtRight.setVisibility(rightVisibility);
		imageBack.setImageResource(imageBacktitle);
		// 标题初始化设置，如果为“选择尺寸”则为保存按钮
		if (titlecenter.contains("选择尺寸")) {
			titleTxtRight.setText("保存");
			titleTxtRight.setOnClickListener(this);
		}
	}

	/** 右边显示文字按钮 */
	public void setTitleContent(int imageBacktitle, final String titlecenter,
			String text) {
		// The right text is always shown and clickable. The caller supplies its label, unlike the
		// first overload, which fixes it to 保存.
		TextView titleTxt = (TextView) findViewById(R.id.title_txt_center);
		TextView titleTxtRight = (TextView) findViewById(R.id.title_txt_right);
		ImageView imageBack = (ImageView) findViewById(R.id.title_image);
		imageBack.setOnClickListener(this);
		titleTxt.setText(titlecenter);

		titleTxtRight.setText(text);
		titleTxtRight.setVisibility(View.VISIBLE);
		titleTxtRight.setOnClickListener(this);
		imageBack.setImageResource(imageBacktitle);
	}

	/** 是否显示title bar */
	public void setTitleContent(int imageBacktitle, final String titlecenter,
			String rightText, boolean isShowIcon, boolean isshowTitle,
			boolean isShowRight) {
		TextView titleTxt = (TextView) findViewById(R.id.title_txt_center);
		TextView titleTxtRight = (TextView) findViewById(R.id.title_txt_right);
		ImageView imageBack = (ImageView) findViewById(R.id.title_image);
		ImageView titleIage = (ImageView) findViewById(R.id.title_more_image);
		// The more image is always hidden here. The back image keeps its click listener even when
		// isShowIcon hides it.
		titleIage.setVisibility(View.GONE);
		imageBack.setOnClickListener(this);
		titleTxt.setText(titlecenter);

		titleTxtRight.setText(rightText);
		// 判断右边按钮显示
		if (isShowRight) {
			titleTxtRight.setVisibility(View.VISIBLE);
		} else {
			titleTxtRight.setVisibility(View.GONE);
		}
		// 判断标题是否显示
		if (isshowTitle) {
			titleTxt.setVisibility(View.VISIBLE);
		} else {
			titleTxt.setVisibility(View.GONE);
		}
		// 判断返回图标是否显示
		if (isShowIcon) {
			imageBack.setVisibility(View.VISIBLE);
		} else {
			imageBack.setVisibility(View.GONE);
		}

		imageBack.setImageResource(imageBacktitle);
	}

	/** 更多 手动加的更多按钮显示 */
	public void setTitleContent(int imageBacktitle, final String titlecenter,
			boolean isShowUpdate) {
		TextView titleTxt = (TextView) findViewById(R.id.title_txt_center);
		TextView titleTxtRight = (TextView) findViewById(R.id.title_txt_right);
		ImageView imageBack = (ImageView) findViewById(R.id.title_image);
		ImageView titleIage = (ImageView) findViewById(R.id.title_more_image);
		imageBack.setOnClickListener(this);
		titleTxt.setText(titlecenter);
		titleTxtRight.setVisibility(View.GONE);

		// The listener below is attached whether or not the more image is visible. When hidden, it
		// simply cannot be tapped.
		if (isShowUpdate) {
			titleIage.setVisibility(View.VISIBLE);
		} else {
			titleIage.setVisibility(View.GONE);
		}
		titleIage.setOnClickListener(this);

		imageBack.setImageResource(imageBacktitle);
	}

	/**
	 * Uses the activity as context. The String overload below uses the application context
	 * instead.
	 */
	protected void showToast(final int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(final String info) {
		Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT)
				.show();
	}

	protected void showToastLong(final int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	// Loadingdialog
	public LoadingDialog mLdDialog = null;

	/**
	 * Builds one dialog per onCreate and stores it in the public mLdDialog for subclasses to show
	 * and dismiss.
	 */
	private void InitDialog() {
		mLdDialog = new LoadingDialog(this);
		mLdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent arg2) {
				// Any key event, down or up and of any key, cancels the dialog. Returning false
				// lets the event keep propagating.
				arg0.cancel();
				return false;
			}
		});
	}
}
