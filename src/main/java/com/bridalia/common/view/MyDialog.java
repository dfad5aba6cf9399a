/*
 * A two-button yes/no dialog with no title that the user cannot cancel. The caller sets the
 * message and both button labels with setMessage. show() then inflates the layout, fills in the
 * texts and routes both buttons to onClick. onClick calls isYes or isNo on the DialogCallBack.
 */
package com.bridalia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyDialog extends Dialog implements View.OnClickListener {

	private LayoutInflater mLayoutInflater;
	private String mMessage = "";
	private String mYesMessage = "";
	private String mNoMessage = "";
	private Context mContext;

	private DialogCallBack callBack;

	public MyDialog(Context context, DialogCallBack callBack, int theme) {
		super(context, theme);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.callBack = callBack;
		setCancelable(false);
		// Window features must be requested before any content view is set. That is why this runs
		// here and not in show().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onClick(View v) {
		// Chooses the callback method by the clicked view's id. callBack must not be null, or
		// either button throws.
		switch (v.getId()) {
		case R.id.tv_yes:
			callBack.isYes();
			break;
		case R.id.tv_no:
			callBack.isNo();
			break;

		default:
			break;
		}
	}

	/**
	 * Must be called before show(), which reads these fields. Texts changed after that appear only
	 * on the next show(). Unset fields stay empty strings, so the views show blank text.
	 */
	public void setMessage(String message, String yesmessage, String nomessage) {
		this.mMessage = message;
		this.mYesMessage = yesmessage;
		this.mNoMessage = nomessage;
	}

	@Override
	public void show() {
		// Each show() inflates and wires a new layout after super.show(), so the labels always
		// match the latest setMessage values.
		super.show();
		RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.login_dialog, null);
		setContentView(view);
		
		TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);
		TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_no);

		tvInfo.setText(mMessage);
		tvYes.setText(mYesMessage);
		tvNo.setText(mNoMessage);
		
		tvYes.setOnClickListener(this);
		tvNo.setOnClickListener(this);

	}

	public interface DialogCallBack {
		public void isYes();

		public void isNo();
	}

}
