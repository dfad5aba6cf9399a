package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.UserApplyHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The long screens on a phone: each control that a job needs is in the window or can be scrolled into it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneScreenTest {

	@Before
	public void startServer() throws Exception {
		Backend.start();
		Backend.freshInstall();
	}

	@After
	public void closeShell() {
		new MeTest().closeShell();
	}

	/** The shown views with a click listener that lie below the window and that no scrolling parent can bring up. */
	static List<String> outOfReach(Activity a) throws Exception {
		Backend.until(() -> true); // the answers still on their way (pictures, counts) can move the controls
		View decor = a.getWindow().getDecorView();
		List<View> views = new ArrayList<View>(Collections.singletonList(decor));
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++)
				views.add(((ViewGroup) v).getChildAt(c));
			if (!v.isShown() || !v.hasOnClickListeners())
				continue;
			int[] at = new int[2];
			v.getLocationInWindow(at);
			int lift = 0; // how far the scroll views around it can still scroll down
			boolean inList = false;
			for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
				if (p instanceof ScrollView && ((ScrollView) p).getChildCount() > 0)
					lift += ((ScrollView) p).getChildAt(0).getHeight() - ((ScrollView) p).getHeight() - ((ScrollView) p).getScrollY();
				inList |= (p instanceof AbsListView || p instanceof ViewPager) && ((View) p).getHeight() > 0;
			}
			if (at[1] - Math.max(lift, 0) >= decor.getHeight() && !inList)
				out.add(v.getId() == View.NO_ID ? v.toString() : a.getResources().getResourceEntryName(v.getId()));
		}
		return out;
	}

	@Test
	public void aGuestCanScrollToTheBookButtonOfADinnerAndToThePayAndCancelButtonsOfAnOrder() throws Exception {
		assertEquals(Collections.emptyList(), outOfReach(DetailTest.detail("101")));
		Backend.logIn("1", "token-user-1");
		assertEquals(Collections.emptyList(), outOfReach(OrdersTest.detail("501")));
	}

	@Test
	public void aHostCanScrollToTheSubmitOfTheApplicationAndToEachRowOfThePublishForm() throws Exception {
		MainFragmentActivity main = MeTest.openMe("1");
		main.findViewById(R.id.my_dinner_party_container).performClick();
		UserApplyHostActivity intro = MeTest.follow(main, UserApplyHostActivity.class);
		intro.findViewById(R.id.applyBtn).performClick();
		assertEquals(Collections.emptyList(), outOfReach(HostApplyTest.form(intro)));
		closeShell();
		assertEquals(Collections.emptyList(), outOfReach(new PublishTest().openRelease()));
	}
}
