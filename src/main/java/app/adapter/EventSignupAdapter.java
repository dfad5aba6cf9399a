/*
 * Renders Event rows with cover, title, start date and price, then picks one of two layouts by
 * event type and status. Click listeners pass the event and its position to the
 * EventSignupCallback. For events not of type 1 whose status is "0", buildCountText produces
 * strings in which only the inserted number is drawn in the highlight color.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.Event;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.StrUtils;

import java.text.MessageFormat;
import java.util.List;

public class EventSignupAdapter extends BaseAdapterExt {

    /**
     * Holds the last builder made by buildCountText; each call replaces it with a new one, so the
     * two TextViews set in one bind get separate builders.
     */
    private SpannableStringBuilder countText;
    private int highlightColor;
    EventSignupCallback callback;
    /**
     * MessageFormat patterns where {0} is replaced by the count string. The fixed text around {0}
     * has no digits, so indexOf in buildCountText finds the inserted count.
     */
    private String signedUpFormat = "已报名{0}人";
    private String joinedFormat = "{0}人参与";
    private String finishedFormat = "{0}人成局";
    private Context activity;

    private int mode;

    public EventSignupAdapter(List data, Activity ctr, ViewGroup list, EventSignupCallback callback) {
        super(data, ctr, list);

        highlightColor = ctr.getResources().getColor(R.color.colorHighlightPurple);
        this.callback = callback;
        this.activity = ctr;
    }

    /**
     * Picks a pattern by format (0 for signed up, 1 for joined, any other value for finished),
     * inserts count and colors only the count's characters. For example, format 0 with "12" gives
     * "已报名12人" with the span from 3 to 5, and format 2 with "3~8" gives "3~8人成局" with the span
     * from 0 to 3.
     */
    private SpannableStringBuilder buildCountText(int format, String count) {
        String text = "";
        int start;
        int end;

        // A count that StrUtils.isEmpty reports as empty is shown as "0", so the text always
        // carries a number.
        if (StrUtils.isEmpty(count))
            count = "0";

        if (format == 0) {
            text = MessageFormat.format(signedUpFormat, count);
            start = text.indexOf(count);
            end = start + count.length();
        } else if (format == 1) {
            text = MessageFormat.format(joinedFormat, count);
            start = text.indexOf(count);
            end = start + count.length();
        } else {
            text = MessageFormat.format(finishedFormat, count);
            start = text.indexOf(count);
            end = start + count.length();
        }

        countText = new SpannableStringBuilder(text);
        // style span
        ForegroundColorSpan fcs = new ForegroundColorSpan(highlightColor);
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted later at either edge
        // of the count.
        countText.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return countText;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        EventSignupHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_signup_event_list, null);
            holder = new EventSignupHolder(this, view);
        } else {
            holder = (EventSignupHolder) view.getTag();
        }

        // getStatus must not be null, because it is compared with equals below.
        final Event event = (Event) getItem(position);
        ImageLoader.getInstance().displayImage(event.getEvent_cover(), holder.cover);

        FontsUtils.getInstance().setFonts(holder.title);
        FontsUtils.getInstance().setFonts(holder.startDate);
        FontsUtils.getInstance().setFonts(holder.count);
        FontsUtils.getInstance().setFonts(holder.minCount);
        FontsUtils.getInstance().setFonts(holder.price);
        FontsUtils.getInstance().setFonts(holder.countText);

        holder.title.setText(event.getTitle());
        holder.startDate.setText(event.getStart_date());
        holder.price.setText(event.getPrice() + "元");

        // Type 1 rows show the headcount line and show a join button unless the status is "0".
        // Other types hide the join button and show either the range and signed-up counts (status
        // "0") or a tappable detail label. Visibilities are set on each bind because a recycled
        // row keeps the previous event's state.
        if (event.getType() == 1) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.detailLayout.setVisibility(View.GONE);
            holder.countLayout.setVisibility(View.VISIBLE);
            holder.joinLayout.setVisibility(View.GONE);

            holder.countText.setText("人数：" + event.getCount());

            if (event.getStatus().equals("0")) {
                holder.joinButton.setVisibility(View.GONE);
            } else {
                // A fresh listener on every bind ties the button to this row's event and position
                // rather than to the event the recycled row held before.
                holder.joinButton.setVisibility(View.VISIBLE);
                // set button click listener
                holder.joinButton.setOnClickListener(new EventSignupJoinListener(this, event, position));
            }
        } else {
            holder.joinButton.setVisibility(View.GONE);
            if (event.getStatus().equals("0")) {
                holder.countText.setVisibility(View.GONE);

                event.getPayUsers();
                holder.detailLayout.setVisibility(View.GONE);
                // The range text is built from min and max; for example, min 3 and max 8 give
                // "3~8". Format 2 colors the whole range, and the string is never empty.
                holder.minCount.setText(buildCountText(2, event.getMin_count() + "~" + event.getMax_count()));
                // Format 0 puts the count into signedUpFormat; an empty count shows as 0.
                holder.count.setText(buildCountText(0, event.getCount()));

                holder.joinLayout.setVisibility(View.GONE);
            } else {
                holder.countText.setVisibility(View.VISIBLE);

                holder.countText.setText("人数：" + event.getCount());

                holder.detailLayout.setVisibility(View.GONE);
                holder.joinLayout.setVisibility(View.VISIBLE);
                // The detail label reports through the same callback method as the join button, so
                // the callback cannot tell which of the two was tapped.
                holder.joinLayout.setOnClickListener(new EventSignupDetailListener(this, event, position));
            }
        }

        return view;
    }
}
