/*
 * Shows each item as a single line of text; items must be CharSequence instances such as String,
 * or the cast throws.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.common.base.BaseAdapterExt;

import java.util.List;

public class TextListAdapter extends BaseAdapterExt {
    public TextListAdapter(List data, Activity ctr, ViewGroup list) {
        super(data, ctr, list);
    }

    //-------------------------------------------------- Override

    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused: each call inflates a fresh row and looks up its TextView
        // again, so no holder or tag is involved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_text, null);

        TextView textView = (TextView)view.findViewById(R.id.tv_text);
        textView.setText((CharSequence) (getItem(position)));

        return view;
    }
}
