package com.bridalia.youfan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its host does: the replacement server, then the launcher activity, following each
 * screen that the app starts, and prints what each screen shows (the texts of its visible views).
 * Run it with: mvn -B -q test -Dtest=StartApp   (it is left out of the plain test run)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("backend: " + Backend.start().baseUrl());
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int screen = 0; screen < 4 && activity != null; screen++) {
			Thread.sleep(1600);
			Backend.until(() -> true);
			print(activity);
			View skip = activity.findViewById(R.id.login);
			if (skip != null && skip.isShown()) {
				skip.performClick();
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			activity = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void print(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		texts(activity.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void texts(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
