/*
 * Reports whether the device runs API level 21 or newer by comparing Build.VERSION.SDK_INT.
 */
package util;

import android.os.Build;

public class VersionUtils {

    /**
     * 当前移动设备的OS版本是否为 Android 5.0 (API 21) 及以上
     * 如果是，则返回true
     * 如果不是，则返回false
     */
    public static boolean isLollipopOrLater() {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= Build.VERSION_CODES.LOLLIPOP;
    }
}
