/*
 * Bitmap helpers for upload and display. comp shrinks images wider than the screen through
 * resizeImageByWidth, then lowers JPEG quality until the bytes fit. getPicHeight scales a height
 * to a view width.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片缩放与压缩
 */
public class ImageUtils {

	/** 上传图片压缩后的上限 200KB */
	private static final int MAX_UPLOAD_BYTES = 200 * 1024;

	/**
	 * 上传前压缩：宽度超过屏幕宽度时先按比例缩到屏幕宽，再按JPEG质量从100起每次降10，
	 * 直到不超过200KB(质量最低10)。
	 */
	public static byte[] comp(Bitmap image, Context context) {
		int screenWidth = DementionUtil.getScreenWidthInPx(context);
		Bitmap bitmap = image;
		// A screen width of 0 skips resizing.
		if (screenWidth > 0 && image.getWidth() > screenWidth) {
			bitmap = resizeImageByWidth(image, screenWidth);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// At quality 10 the loop stops even if the bytes are still over the limit, so the result
		// can exceed 200KB.
		while (baos.size() > MAX_UPLOAD_BYTES && quality > 10) {
			// Reset drops the previous attempt, so only the last encoding is returned.
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		return baos.toByteArray();
	}

	/**
	 * 按图片宽高比算出控件宽为viewWidth时的高度，例如 400x300 的图放进 200 宽的控件高为 150
	 */
	public static float getPicHeight(int picWidth, int picHeight, int viewWidth) {
		// The math is done in float; a picWidth of 0 gives infinity or NaN rather than an
		// exception.
		return (float) viewWidth * picHeight / picWidth;
	}

	/**
	 * 按比例缩放到指定宽度
	 */
	public static Bitmap resizeImageByWidth(Bitmap bitmap, int width) {
		int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
		// The height is rounded and kept at least 1 pixel, because a very wide image could
		// otherwise round down to 0.
		return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
	}
}
