/*
 * Recursive file-tree helpers. deleteFolderFile clears a folder depth-first, getFolderSize adds up
 * the file lengths beneath a folder, and getFormatSize turns a byte count into a short label in
 * units of 1024.
 */
package com.bridalia.common.util;

import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class FileSizeGet {
	public void deleteFolderFile(String filePath, boolean deleteThisPath) {
		if (!TextUtils.isEmpty(filePath)) {
			try {
				File file = new File(filePath);
				if (file.isDirectory()) {// 如果下面还有文件
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFolderFile(files[i].getAbsolutePath(), true);
					}
				}
				// Children are removed first, so a folder is deleted only once it is empty; with
				// deleteThisPath false the top folder stays but its contents go. An empty path
				// does nothing.
				if (deleteThisPath) {
					if (!file.isDirectory()) {// 如果是文件删除
						file.delete();
					} else {// 目录
						if (file.listFiles().length == 0) {// 目录下没有文件或者目录删除
							file.delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// 取得文件夹大小
	@SuppressWarnings("finally")
	public static long getFolderSize(File file) {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Returning from finally yields the sum so far on any failure; a plain file has no
			// listing, so it measures as 0.
			return size;
		}
	}

	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		// Steps down by 1024 until the value is under one unit, so 500 gives 500.0B and 1536 gives
		// 1.50KB, rounded half up.
		if (kiloByte < 1) {
			return size + "B";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}

		double teraByte = gigaByte / 1024;
		if (teraByte < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraByte);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}

}
