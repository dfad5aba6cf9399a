/*
 * Full-screen popup built from the group_friend_list layout, with a cancel image that dismisses
 * it; the constructor does all setup.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class DinnerEditTitlePopWindow extends PopupWindow {
	private ImageView imagCaccel;

	public DinnerEditTitlePopWindow(Activity context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// popup layout resource
		View v = inflater.inflate(R.layout.group_friend_list, null);

		// close icon view id
		imagCaccel = (ImageView) v
				.findViewById(R.id.image_cancel);
		// Tapping the cancel icon closes the popup.
		imagCaccel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		setContentView(v);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);

		// Focusable so Back and other key events reach the popup first.
		setFocusable(true);
		// Black at alpha 0xB0, 176 of 255 or about 69%, so the activity behind shows through
		// darkened.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
	}

}
