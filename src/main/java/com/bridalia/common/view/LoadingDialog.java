/*
 * A spinner-style progress dialog that the user cannot cancel. Each show() replaces the standard
 * progress layout with a custom layout whose image gets an animation from BaseUtils.
 */
package com.bridalia.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridalia.common.util.BaseUtils;

public class LoadingDialog extends ProgressDialog {

	private LayoutInflater mLayoutInflater;
	private String mMessage = "";
	private Context mContext;

	public LoadingDialog(Context context) {
		super(context);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		setMessage(mContext.getString(R.string.loading_message));
		setIndeterminate(true);
		setCancelable(false);
	}

	/**
	 * Only stores the text in mMessage and does not pass it to ProgressDialog, so the
	 * constructor's default-message call also ends here.
	 */
	public void setMessage(String message) {
		this.mMessage = message;
	}

	@Override
	public void show() {
		// super.show() runs first so the dialog window exists before setContentView swaps in the
		// custom layout. A fresh layout is inflated on every show.
		super.show();
		LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.loading_dialog, null);
		setContentView(view);

		ImageView imageView = (ImageView) view.findViewById(R.id.loading_image);
		BaseUtils.setLoadingImageAnimation(imageView);

	}

}
