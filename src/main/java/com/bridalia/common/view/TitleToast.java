/*
 * Builds a toast anchored to the top of the screen and spanning its full width. Tapping its text
 * starts a given Intent and cancels the toast. showTitleToask posts the building step to a
 * Handler, using the application-wide context. makeTextAnim inflates the custom view, then reads
 * the toast's private window parameters through getField to set the animation, flags and width.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalia.common.base.Tapplication;

import java.lang.reflect.Field;

public class TitleToast extends Toast {
	public TitleToast(Context context) {
		super(context);
	}

	/**
	 * Looks only at fields declared on the object's own runtime class, not inherited ones.
	 * getDeclaredField throws NoSuchFieldException instead of returning null, so the null check
	 * never fails and callers must catch the exception.
	 */
	private static Object getField(Object object, String name) throws IllegalAccessException, NoSuchFieldException {
		Field declaredField = object.getClass().getDeclaredField(name);
		Object obj = null;
		if (declaredField != null) {
			declaredField.setAccessible(true);
			obj = declaredField.get(object);
		}
		return obj;
	}


	public static Toast makeTextAnim(final Context context, CharSequence message, int duration, final Intent intent) {
		final Toast result = makeText(context, message, duration);
		result.setText(message);
		result.setDuration(duration);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_alarmtoast, null);
		final TextView toastTextView = (TextView) view.findViewById(R.id.tv_toastAlarm);
		toastTextView.setText(message);
		// The click uses the context passed in, so that context must be able to start the
		// activity. Cancelling right after hides the toast at once instead of waiting for its
		// duration.
		toastTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(intent);
				result.cancel();
			}
		});
		result.setGravity(Gravity.TOP, 0, 0);
		result.setView(view);
		// mTN and its mParams are private Toast internals. If either field is missing or mParams
		// is another type, the catch leaves the toast with its default window settings and only
		// logs the trace.
		try {
			Object mTN = getField(result, "mTN");
			if (mTN != null) {
				Object mParams = getField(mTN, "mParams");
				if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
					WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
					params.windowAnimations = R.style.WaringAnim;
					// Plain assignment replaces every flag set before, so only these two remain;
					// no touch-blocking flag is kept.
					params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					params.width = WindowManager.LayoutParams.MATCH_PARENT;
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return result;
	}

	/**
	 * The toast is built inside the Runnable, so inflation and show happen on the Handler's
	 * thread.
	 */
	public static void showTitleToask(Handler handler, final Intent intent,final String title) {

		handler.post(new Runnable() {
			@Override
			public void run() {
				makeTextAnim(Tapplication.instance, title, Toast.LENGTH_LONG, intent).show();
			}
		});
	}
}
