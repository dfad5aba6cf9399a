/*
 * Toast helpers. Two overloads show a plain long toast from a string resource or from text. The
 * third inflates a layout given by the caller, fills in its icon and text, and shows it as a short
 * toast stretched over the screen.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.bridalia.common.R;

public class ToastUtil {

    /** 布局中图标控件的 id */
    private static final int TOAST_ICON_ID = R.id.toast_icon;
    /** 布局中文字控件的 id */
    private static final int TOAST_TEXT_ID = R.id.toast_text;
    
    public static void show(Context context,int msgId){
        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
    }
    
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    
    /**
     * layoutId must contain an ImageView with id toast_icon and a TextView with id toast_text.
     * Otherwise findViewById returns null and the setText or setImageResource call throws.
     */
    public static void show(Context context,int layoutId ,String msg,int imageid){
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ImageView iewIcon = (ImageView) view
                .findViewById(TOAST_ICON_ID);
        TextView textView = (TextView) view
                .findViewById(TOAST_TEXT_ID);
        textView.setText(msg);
        iewIcon.setImageResource(imageid);

        Toast toast = new Toast(context);
        // Gravity.FILL stretches the toast view to fill the screen both horizontally and
        // vertically.
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
