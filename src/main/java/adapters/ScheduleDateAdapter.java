/*
 * Lists schedule dates for a dropdown, marking the row whose formatted date equals selectedDate
 * with a tick drawable and green text while the others get the plain color.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.youfan.R;

import java.util.List;

public class ScheduleDateAdapter extends BaseAdapterExt {
    /**
     * Must be set through setSelectedDate before rows are drawn, because getView calls equals on
     * it.
     */
    private String selectedDate;

    public ScheduleDateAdapter(List list, Activity context, ViewGroup view) {
        super(list, context, view);
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleDateHolder holder = null;
        // New rows get a holder that tags itself onto the view; recycled rows read it back from
        // the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.dropdown_popup_item, null);
            holder = new ScheduleDateHolder(this, convertView);
        } else {
            holder = (ScheduleDateHolder)convertView.getTag();
        }
        EventInfo.Schedule date = (EventInfo.Schedule)getItem(position);
        String formatDate = date.getFormat_date();
        holder.dateText.setText(formatDate);
        // Matching is by the formatted date text, so selectedDate must use the same format that
        // getFormat_date returns.
        holder.dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedDate.equals(formatDate)?context.getResources().getDrawable(R.drawable.tick_small):null, null);
        holder.dateText.setTextColor(selectedDate.equals(formatDate)?context.getResources().getColor(R.color.text_color_green):context.getResources().getColor(R.color.ios_bg_color));
        return convertView;
    }
}
