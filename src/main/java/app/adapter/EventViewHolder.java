/*
 * Caches every child view an event row needs, looked up once when the row is inflated, and tags
 * the row with itself so getView can reuse it. The field names describe each view's role in
 * EventAdapter rather than its layout id; for example, signupView and peopleCountView map to the
 * position ids. The three header images back the payer avatar strip.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.youfan.R;

class EventViewHolder
{	
	ImageView coverView, avatarView1, avatarView2,avatarView3;
	TextView titleView, dateView, priceView, moreCountView, statusView,countView,actionView,signupView,peopleCountView;
	/**
	 * payUsersLayout wraps the paid-users area, and minMaxLayout wraps the header images that
	 * bindPayUsers fills.
	 */
	LinearLayout payUsersLayout,minMaxLayout;
	final EventAdapter adapter;
	
	public EventViewHolder(EventAdapter adapter,View v)
	{
		this.adapter = adapter;
		coverView = (ImageView) v.findViewById(R.id.event_bg);
		titleView = (TextView) v.findViewById(R.id.event_title);
		dateView = (TextView) v.findViewById(R.id.event_time);
		priceView = (TextView) v.findViewById(R.id.tea_fee);
		avatarView1 = (ImageView) v.findViewById(R.id.event_header1);
		avatarView2 = (ImageView) v.findViewById(R.id.event_header2);
		avatarView3 = (ImageView) v.findViewById(R.id.event_header3);
		moreCountView = (TextView) v.findViewById(R.id.speer_join_text);
		statusView = (TextView) v.findViewById(R.id.speer_join_text_left);
		countView = (TextView) v.findViewById(R.id.speer_join_text_right);
		payUsersLayout = (LinearLayout) v.findViewById(R.id.join_event_layout);
		actionView = (TextView) v.findViewById(R.id.rl_evaluation);	
		minMaxLayout = (LinearLayout) v.findViewById(R.id.ll_headers);
		signupView = (TextView) v.findViewById(R.id.position);
		peopleCountView = (TextView) v.findViewById(R.id.position_date);

		v.setTag(this);
	}
}
