/*
 * Renders event rows in one of two layouts chosen by the mode field. Mode 1 shows paid and min-max
 * counts plus up to three payer avatars; any other mode shows a review action and a signup button.
 * formatCountSpan builds the count strings with the number highlighted, and bindPayUsers with
 * loadPayUserAvatar fills the avatar strip, where each avatar opens that user's profile. Taps on
 * the action and signup views go to the EventClickListener passed in, and setMode only stores the
 * mode, so it takes effect on the next bind.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.Event;
import com.bridalia.common.entity.UserDinner;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.StrUtils;

import java.text.MessageFormat;
import java.util.List;

public class EventAdapter extends BaseAdapterExt {
	/**
	 * Patterns for formatCountSpan: mode 0 uses joinedFormat, mode 1 uses signupFormat, and any
	 * other value uses finishedFormat.
	 */
	private String joinedFormat = "已报名{0}人";
	private String signupFormat = "{0}人参与";
	private String finishedFormat = "{0}人成局";
	private int highlightColor;
	/**
	 * Holds the most recently built span; each formatCountSpan call replaces it with a fresh
	 * builder, so the spans returned to different views are separate objects.
	 */
	private SpannableStringBuilder countText;
	/**
	 * Set through setMode; getView only ever compares it against 1.
	 */
	private int mode;
	EventClickListener listener;
	/**
	 * The same Activity passed to the base class, kept so rows can be inflated and
	 * PayUserClickListener can start activities from it.
	 */
	Context hostContext;
	public EventAdapter(List list, Activity context, ViewGroup rootView,
			EventClickListener listener) {
		super(list, context, rootView);
		highlightColor = context.getResources().getColor(R.color.sort_text_selected);
		this.listener = listener;
		this.hostContext = context;
	}

	/**
	 * Colors just the inserted count in highlightColor. For example, count "2~6" in mode 2 inserts
	 * "2~6" into finishedFormat, indexOf finds its start, and the span covers those three
	 * characters. indexOf returns the first match, which is the inserted value because none of the
	 * patterns has digits before {0}.
	 */
	private SpannableStringBuilder formatCountSpan(int mode, String count) {
		// An empty count is shown as 0, so there is always a substring for the span to cover.
		if (StrUtils.isEmpty(count)) {
			count = "0";
		}
		int start, len;
		String source;
		if (mode == 0) {
			source = MessageFormat.format(joinedFormat, count);
			start = source.indexOf(count);
			len = count.length();
		} else if (mode == 1) {
			source = MessageFormat.format(signupFormat, count);
			start = source.indexOf(count);
			len = count.length();
		} else {
			source = MessageFormat.format(finishedFormat, count);
			start = source.indexOf(count);
			len = count.length();
		}
		countText = new SpannableStringBuilder(source);
		countText.setSpan(new ForegroundColorSpan(highlightColor), start,
				start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return countText;
	}

	/**
	 * Loads the remote avatar only when the URL is non-empty and does not contain
	 * "/assets/mobile/"; otherwise it shows the default head image. The click listener is
	 * reattached on every bind, so a recycled view opens the current user's profile.
	 */
	private void loadPayUserAvatar(UserDinner.PayUser user, ImageView avatarView) {
		if (!StrUtils.isEmpty(user.getAvatar())
				&& !user.getAvatar().contains("/assets/mobile/")) {
			ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView);
		} else {
			avatarView.setImageResource(R.drawable.default_head_img);
		}
		avatarView.setOnClickListener(new PayUserClickListener(this,user));
	}

	/**
	 * Shows at most three avatars. Example: with 5 payers and payedCount 5, avatars 0 to 2 appear
	 * with "+2"; with exactly 3 payers no counter appears. The "+N" value is derived from
	 * payedCount, not from the list size.
	 */
	private void bindPayUsers(List payUsers, EventViewHolder holder,
			int payedCount) {
		// Each branch sets every avatar and the counter because rows are recycled, and any view
		// left untouched would keep its state from a previous event.
		if (null == payUsers || payUsers.size() == 0) {
			holder.avatarView1.setVisibility(View.GONE);
			holder.avatarView2.setVisibility(View.GONE);
			holder.avatarView3.setVisibility(View.GONE);
			holder.moreCountView.setVisibility(View.GONE);
		} else {
			if (payUsers.size() >= 4) {
				holder.avatarView1.setVisibility(View.VISIBLE);
				loadPayUserAvatar((UserDinner.PayUser) payUsers.get(0),
						holder.avatarView1);
				holder.avatarView2.setVisibility(View.VISIBLE);
				loadPayUserAvatar((UserDinner.PayUser) payUsers.get(1),
						holder.avatarView2);
				holder.avatarView3.setVisibility(View.VISIBLE);
				loadPayUserAvatar((UserDinner.PayUser) payUsers.get(2),
						holder.avatarView3);
				holder.moreCountView.setVisibility(View.VISIBLE);
				holder.moreCountView.setText("+" + (payedCount - 3));
			} else if (payUsers.size() == 3) {
				holder.avatarView1.setVisibility(View.VISIBLE);
				loadPayUserAvatar((UserDinner.PayUser) payUsers.get(0),
						holder.avatarView1);
				holder.avatarView2.setVisibility(View.VISIBLE);
				loadPayUserAvatar((UserDinner.PayUser) payUsers.get(1),
						holder.avatarView2);
				holder.avatarView3.setVisibility(View.VISIBLE);
				loadPayUserAvatar((UserDinner.PayUser) payUsers.get(2),
						holder.avatarView3);
				holder.moreCountView.setVisibility(View.GONE);
			} else if (payUsers.size() == 2) {
				holder.avatarView1.setVisibility(View.VISIBLE);
				loadPayUserAvatar((UserDinner.PayUser) payUsers.get(0),
						holder.avatarView1);
				holder.avatarView2.setVisibility(View.VISIBLE);
				loadPayUserAvatar((UserDinner.PayUser) payUsers.get(1),
						holder.avatarView2);
				holder.avatarView3.setVisibility(View.GONE);
				holder.moreCountView.setVisibility(View.GONE);
			} else if (payUsers.size() == 1) {
				holder.avatarView1.setVisibility(View.VISIBLE);
				loadPayUserAvatar((UserDinner.PayUser) payUsers.get(0),
						holder.avatarView1);
				holder.avatarView2.setVisibility(View.GONE);
				holder.avatarView3.setVisibility(View.GONE);
				holder.moreCountView.setVisibility(View.GONE);
			}
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public View getView(final int i, View v, ViewGroup vg) {
		EventViewHolder holder = null;
		if (v == null) {
			v = LayoutInflater.from(hostContext).inflate(
					R.layout.useractivity_dinner_item, null);
			holder = new EventViewHolder(this, v);
		} else {
			holder = (EventViewHolder) v.getTag();
		}

		final Event event = (Event) getItem(i);
		ImageLoader.getInstance().displayImage(event.getCover(),
				holder.coverView);
		FontsUtils.getInstance().setFonts(holder.titleView);
		FontsUtils.getInstance().setFonts(holder.dateView);
		FontsUtils.getInstance().setFonts(holder.countView);
		FontsUtils.getInstance().setFonts(holder.statusView);
		FontsUtils.getInstance().setFonts(holder.priceView);

		holder.titleView.setText(event.getTitle());

		// Mode 1 hides both the action and signup views; every other mode shows them.
		holder.actionView.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
		holder.signupView.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);

		if (mode == 1) {
			List payUsers = event.getPayUsers();
			holder.minMaxLayout.setVisibility(View.VISIBLE);
			holder.payUsersLayout.setVisibility(View.VISIBLE);

			// The paid count uses the joined pattern, and the status uses the finished pattern
			// with "min~max" as its count. For example, min 2 and max 6 highlights "2~6".
			holder.countView.setText(formatCountSpan(0, event.getPayed_count()));
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(formatCountSpan(2, event.getMin_count()
					+ "~" + event.getMax_count()));
			holder.peopleCountView.setVisibility(View.GONE);

			// For type 1 in mode 1, the avatar strip is replaced by a plain people-count line
			// showing the min-max range.
			if (event.getType() == 1) {// 根据type判断
				holder.minMaxLayout.setVisibility(View.GONE);
				holder.peopleCountView.setText("人数：" + event.getMin_count()
						+ "~" + event.getMax_count() + "人");
				holder.dateView.setVisibility(View.GONE);
				holder.peopleCountView.setVisibility(View.VISIBLE);
			} else {
				holder.dateView.setVisibility(View.GONE);
				holder.minMaxLayout.setVisibility(View.VISIBLE);
				// payed_count must parse as a plain integer here or parseInt throws. Like
				// formatCountSpan, this treats an empty value as 0.
				bindPayUsers(payUsers, holder, StrUtils.isEmpty(event.getPayed_count()) ? 0
						: Integer.parseInt(event.getPayed_count()));
				holder.peopleCountView.setVisibility(View.GONE);
			}
		} else {
			// Modes other than 1 clear the avatar strip and show the people count instead. The
			// signup tap goes through EventDetailClickListener to the same onEventClick callback
			// as the action view.
			holder.payUsersLayout.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
			holder.actionView.setText("查看评价");

			holder.avatarView1.setVisibility(View.GONE);
			holder.avatarView2.setVisibility(View.GONE);
			holder.avatarView3.setVisibility(View.GONE);
			holder.moreCountView.setVisibility(View.GONE);
			holder.minMaxLayout.setVisibility(View.GONE);
			holder.peopleCountView.setVisibility(View.VISIBLE);
			
			holder.signupView.setOnClickListener(new EventDetailClickListener(this,event,i));
		}

		// Runs after the mode branch and sets peopleCountView's text for every row: type 1 shows
		// the min-max range, and other types show the paid count with a fixed suffix. For non-1
		// types, the date view is hidden whatever the mode.
		if (event.getType() == 1) {
			holder.peopleCountView.setText("人数：" + event.getMin_count() + "~"
					+ event.getMax_count() + "人");
		} else {
			holder.dateView.setVisibility(View.GONE);
			holder.peopleCountView.setText("人数：" + event.getPayed_count() + "人成局");
		}
		// The price is shown as received, followed by a fixed currency suffix, with no number
		// formatting.
		holder.priceView.setText(event.getPrice() + "元");

		// A new listener is created on each bind so that taps report the event currently at this
		// position.
		holder.actionView.setOnClickListener(new EventActionClickListener(this, event, i));
		return v;
	}
}
