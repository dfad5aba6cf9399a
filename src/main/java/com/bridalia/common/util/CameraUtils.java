package com.bridalia.common.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtils {
	/**
	 * The file is named by date and time of day, so 14:05:09 on 2 March 2024 gives 20240302_140509.jpg. This only builds the
	 * path and does not create the file.
	 */
	public static File createImageFile() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File path = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + timeStamp + ".jpg");

		return path;
	}
}
