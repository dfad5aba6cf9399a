/*
 * Static helpers for loading spinners, count badges and web views. drawTextAtBitmap and
 * generatorContactCountIcon each copy an icon into a new ARGB_8888 bitmap and paint a white bold
 * count near its top right, then return the new bitmap. No state is kept between calls.
 */
package com.bridalia.common.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;

import java.lang.reflect.Method;

public class BaseUtils {

	/**
	 * 设置加载图片的旋转动画
	 */
	public static void setLoadingImageAnimation(ImageView imageView) {
		// Pivots at half the view's width and height, so the image turns about its centre; being
		// linear over 1000 ms, it makes one even turn per second, repeated until cleared.
		Animation operatingAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		operatingAnim.setDuration(1000);
		operatingAnim.setInterpolator(new LinearInterpolator());
		operatingAnim.setFillAfter(true);
		operatingAnim.setRepeatCount(Animation.INFINITE);
		imageView.setAnimation(operatingAnim);
		operatingAnim.startNow();
	}

	public static Bitmap drawTextAtBitmap(Bitmap icon, Resources resources, int mNewCount, int mWidth, int mHeight) {
		// 重画图标
		float mTextSize = 18;
		Rect dst;
		Bitmap mIcon = null;
		// Both sides come from the system app-icon dimension, so the result is a square of that
		// size; the region (0,0,mWidth,mHeight) of the input is scaled into it.
		int width = (int) resources.getDimension(android.R.dimen.app_icon_size);
		int height = (int) (resources.getDimension(android.R.dimen.app_icon_size));
		mIcon = Bitmap.createBitmap(width, width, Config.ARGB_8888);
		Canvas c = new Canvas(mIcon);
		Paint iconPaint = new Paint();
		iconPaint.setDither(true);
		iconPaint.setFilterBitmap(true);
		dst = new Rect(0, 0, width, height);
		c.drawBitmap(icon, new Rect(0, 0, mWidth, mHeight), dst, iconPaint);
		Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		countPaint.setColor(Color.WHITE);
		countPaint.setTextSize(mTextSize);
		countPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Counts of 10 and up start 20 px from the right edge and smaller ones 14 px, on a
		// baseline at y = 38; with a 48 px icon, a count of 7 is drawn at x = 34.
		if (mNewCount > 10) {
			c.drawText(String.valueOf(mNewCount), width - 20, 38, countPaint);
		} else if (mNewCount == 10) {
			c.drawText(String.valueOf(mNewCount), width - 20, 38, countPaint);
		} else {
			c.drawText(String.valueOf(mNewCount), width - 14, 38, countPaint);
		}
		return mIcon;
	}


	public static Bitmap generatorContactCountIcon(Bitmap icon, Resources resources, int mNewCount, int mWidth, int mHeight) {
		// 重画图标
		float mTextSize = 10;
		Rect dst;
		Bitmap mIcon = null;
		// Both 0 means keep the icon's own size; otherwise the output is mWidth by mHeight and the
		// same rect serves as the source, so that top-left region is copied at 1:1.
		int width = (mWidth == 0 && mHeight == 0) ? icon.getWidth() : mWidth;
		int height = (mWidth == 0 && mHeight == 0) ? icon.getHeight() : mHeight;
		mIcon = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas c = new Canvas(mIcon);
		Paint iconPaint = new Paint();
		iconPaint.setDither(true);
		iconPaint.setFilterBitmap(true);
		if (mWidth == 0 && mHeight == 0) {
			dst = new Rect(0, 0, icon.getWidth(), icon.getHeight());
		} else {
			dst = new Rect(0, 0, width, height);
		}
		c.drawBitmap(icon, dst, new Rect(0, 0, width, height), iconPaint);
		Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		countPaint.setColor(Color.WHITE);
		countPaint.setTextSize(mTextSize);
		countPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// 10 px text on a baseline at y = 15; a 60 px wide icon with a count of 3 puts the text at
		// x = 44.
		if (mNewCount > 10) {
			c.drawText(String.valueOf(mNewCount), width -17, 15, countPaint);
		} else if (mNewCount == 10) {
			c.drawText(String.valueOf(mNewCount), width -17, 15, countPaint);
		} else {
			c.drawText(String.valueOf(mNewCount), width -16, 15, countPaint);
		}
		return mIcon;
	}

	/** 设置webview为透明背景 */
	@SuppressLint("NewApi")
	public static void transparentWebView(final WebView webView) {
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		// setLayerType is called by reflection only from API 11; any failure is printed and
		// ignored, which leaves just the transparent background.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				final Method m = webView.getClass().getMethod("setLayerType", new Class[] { int.class, Paint.class });
				m.invoke(webView, 1/* View.LAYER_TYPE_SOFTWARE */, null);
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
