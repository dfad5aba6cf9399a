/*
 * Bitmap helpers. getBitmap(String) downloads and decodes a remote image, then passes it to
 * ImageCrop, which cuts out the largest centred square. getBitmapFromUri applies the same crop to
 * a media image and saves the result into the MediaStore. The byte-array helpers convert between
 * bitmaps and PNG bytes. Failures in the download and media paths are printed and reported as null
 * rather than thrown.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ImgUtil {

	public static Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		HttpURLConnection con = null;
		InputStream in = null;
		try {
			URLConnection uc = new URL(url).openConnection();
			con = (HttpURLConnection) uc;
			// When the server reports a content length, it sizes the read buffer. A length of -1
			// (unknown) falls back to the default buffer size.
			int resCode = con.getContentLength();
			uc.connect();
			in = uc.getInputStream();
			BufferedInputStream bis = resCode > 0 ? new BufferedInputStream(in, resCode)
					: new BufferedInputStream(in);
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike, so the stream and the connection are released
			// even when decoding throws.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		// 下载或解码失败时不裁切
		if (bitmap == null) {
			return null;
		}
		return ImageCrop(bitmap);
	}

	public static Bitmap ImageCrop(Bitmap bitmap) {
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		// Example: a 400x300 image gives side 300, retX (400-300)/2 = 50 and retY 0. A 300x400
		// image gives retX 0 and retY 50.
		int wh = w > h ? h : w;// 裁切后所取的正方形区域边长
		int retX = w > h ? (w - h) / 2 : 0;// 基于原图，取正方形左上角x坐标
		int retY = w > h ? 0 : (h - w) / 2;
		return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
	}

	public static Bitmap getBitmap(byte[] byt) {
		return BitmapFactory.decodeByteArray(byt, 0, byt.length);
	}

	public static byte[] getBytes(Bitmap avatar) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 does not change the output.
		avatar.compress(Bitmap.CompressFormat.PNG, 0, baos);
		return baos.toByteArray();
	}

	public static String getBitmapFromUri(Uri uri, Context mActivity) {
		String path=null;
		Bitmap bm;
		try {
			bm = MediaStore.Images.Media.getBitmap(
					mActivity.getContentResolver(), uri);
			bm=ImageCrop(bm);
			// insertImage returns the new content URI as a string. Any exception while loading,
			// cropping or saving leaves path null.
			path = Uri.parse(
					MediaStore.Images.Media.insertImage(
							mActivity.getContentResolver(), bm, null, null))
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return path;
	}

}
