/*
 * Lazily created singleton that loads one typeface from the app's font asset, through the
 * application instance, and applies it to text views. getInstance loads the typeface on its first
 * call, and the setFonts methods reload it if it is still unset. The typeface is static and shared
 * by all callers.
 */
package com.bridalia.common.util;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalia.common.base.Tapplication;

public class FontsUtils {
	private static Typeface typefac;
	private static FontsUtils instance;

	private FontsUtils() {
	}

	public static FontsUtils getInstance() {
		if (instance == null) {
			instance = new FontsUtils();
		}
		if (typefac == null) {
			typefac = Typeface.createFromAsset(Tapplication.getInstance().getAssets(), "fonts/Gotham-Book.ttf");
		}
		return instance;
	}

	/**
	 * 设置view字体
	 * 
	 * @param view
	 */
	public void setFonts(View view) {
		if (typefac == null) {
			typefac = Typeface.createFromAsset(Tapplication.getInstance().getAssets(), "fonts/Gotham-Book.ttf");
		}

		// Views that are not TextViews are left unchanged, with no error.
		if (view instanceof TextView) {
			TextView v = (TextView) view;
			v.setTypeface(typefac);
		} else if (view instanceof EditText) {
			EditText v = (EditText) view;
			v.setTypeface(typefac);
		}
	}

	/**
	 * 设置view字体与内容
	 * 
	 * @param view
	 * @param content
	 */
	public void setFonts(View view, String content) {
		if (typefac == null) {
			typefac = Typeface.createFromAsset(Tapplication.getInstance().getAssets(), "fonts/Gotham-Book.ttf");
		}
		if (view instanceof TextView) {
			TextView v = (TextView) view;
			v.setTypeface(typefac);
			// The text is set only on a TextView; other views ignore content.
			v.setText(content);
		} else if (view instanceof EditText) {
			EditText v = (EditText) view;
			v.setTypeface(typefac);
			v.setText(content);
		}
	}
}
