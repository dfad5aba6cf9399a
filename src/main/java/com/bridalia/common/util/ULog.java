/*
 * Logging wrapper around android.util.Log with two independent switches. allowedPrint is private
 * and never assigned in this class; it gates the two-argument d, e, i, v and w calls, which print
 * nothing while it is false. isDebug, changed through setDebug, gates the three-argument e, v and
 * i, syso, the Throwable overload and the group-list dump, which write a formatted line under the
 * fixed TAG. The three-argument d checks neither switch.
 */
package com.bridalia.common.util;

import android.util.Log;

import com.easemob.chat.EMGroup;

import java.util.List;

public class ULog {
    public static final String TAG = "EXUTECH_LANJING";
    private static boolean isDebug = true;
    private static boolean allowedPrint = false;

    public static void setDebug(boolean isDebugd) {
        isDebug = isDebugd;
    }

    public static boolean getDebug() {
        return isDebug;
    }

    public static void d(String tag, String message) {
        if (allowedPrint)
            Log.d(tag, message);
    }

    /**
     * Formats tag, message and position into one line and logs it under TAG, not under the
     * caller's tag.
     */
    public static void d(String tag, String message, String position) {
        String content = String.format("------EXU--->%s--->%s--->%s", tag, message,
                position);
        Log.d(TAG, content);
    }

    public static void e(String tag, String message) {
        if (allowedPrint)
            Log.e(tag, message);
    }

    public static void e(String tag, String message, String position) {
        if (!isDebug)
            return;
        String content = String.format("----------EXU-[%s][%s]%s", tag, message,
                position);
        Log.e(TAG, content);
    }

    /**
     * Logs an empty message; Log.e appends the stack trace of tr.
     */
    public static void e(Throwable tr) {
        if (isDebug) {
            Log.e(TAG, "", tr);
        }
    }

    public static void i(String tag, String message) {
        if (allowedPrint)
            Log.i(tag, message);
    }

    public static void v(String tag, String message) {
        if (allowedPrint)
            Log.v(tag, message);
    }

    public static void v(String tag, String message, String position) {
        if (!isDebug)
            return;
        String content = String.format("----------EXU-[%s][%s]%s", tag, message,
                position);
        Log.v(TAG, content);
    }

    public static void i(String tag, String message, String position) {
        if (!isDebug)
            return;
        String content = String.format("----------EXU-[%s][%s]%s", tag, message,
                position);
        Log.i(TAG, content);
    }

    /**
     * Writes to standard output instead of logcat, using the same format as the other
     * three-argument calls.
     */
    public static void syso(String tag, String message, String position) {
        if (!isDebug)
            return;
        final String format = "----------EXU-[%s][%s]%s";
        String content = String.format(format, tag, message, position);
        System.out.println(content);
    }

    public static void w(String tag, String message) {
        if (allowedPrint)
            Log.w(tag, message);
    }

    /**
     * Builds a single message: a header with the list size, one line per group with its name, id
     * and description, and an end marker. It is logged in one Log.i call, and list must not be
     * null.
     */
    public static void i(String tag, String message, List<EMGroup> list) {
        if (!isDebug)
            return;
        StringBuffer sb = new StringBuffer(String.format(
                "------EXU--->%s--->%s--->size: %d\n", tag, message, list.size()));
        for (EMGroup entity : list) {
            sb.append(String.format("------EXU--->name:%s--->id:%s--->%s\n",
                    entity.getGroupName(), entity.getGroupId(),
                    entity.getDescription()));
        }
        sb.append(String.format("------EXU--->%s--->%s--->end", tag, message));
        Log.i(TAG, sb.toString());
    }

}
