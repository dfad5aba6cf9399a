/*
 * Handles a tap on one time-slot tab. It restyles all tabs, adds corner icons to the status "0"
 * and status "2" slots, and highlights the tapped tab according to its status. It then clears the
 * detail screen and reloads the event for the chosen slot id. viewList and timeList are read in
 * parallel by index.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.Event;
import com.bridalia.youfan.R;

import java.util.ArrayList;

class TimeTabClickListener implements View.OnClickListener
{
    final DinnerPartyInfoActivity activity;
    final ArrayList timeList;
    final int index;
    final ArrayList viewList;
    final int padding;
    /**
     * frameList holds one frame per status "0" slot and selectedFrameList one per status "2" slot,
     * in tab order, because each is indexed by position within its group.
     */
    final ArrayList frameList;
    final TextView selectedView;
    final ArrayList selectedFrameList;

    TimeTabClickListener(DinnerPartyInfoActivity activity, ArrayList arraylist, int i, ArrayList arraylist1, int j, ArrayList arraylist2, TextView textview, ArrayList arraylist3)
    {
        this.activity = activity;
        timeList = arraylist;
        index = i;
        viewList = arraylist1;
        padding = j;
        frameList = arraylist2;
        selectedView = textview;
        selectedFrameList = arraylist3;
    }

    public void onClick(View view)
    {
        String s = ((Event)timeList.get(index)).getId();
        // Tapping the already selected slot returns at once, so no duplicate reload starts.
        if(activity.selectedTimeId.equals(s))
            return;
        activity.selectedTimeId = s;
        // With no tab views, the new id is still recorded, but nothing is restyled or reloaded.
        if(viewList.size() <= 0)
            return;
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        ArrayList arraylist2 = new ArrayList();
        // Reset every time tab and group them by status
        for(int i = 0; i < viewList.size(); i++)
        {
            TextView textview1 = (TextView)viewList.get(i);
            // Status "0" tabs go to the first group, "2" to the second, and all others to the
            // third.
            if("0".equals(((Event)timeList.get(i)).getStatus()))
            {
                arraylist.add(textview1);
            } else
            if("2".equals(((Event)timeList.get(i)).getStatus()))
            {
                arraylist1.add(textview1);
            } else
            {
                arraylist2.add(textview1);
            }
            textview1.setBackgroundResource(R.drawable.corner_view_deft_time_det);
            textview1.setTextColor(activity.getResources().getColor(R.color.tab_text_unselected));
            // Padding is set again after the background change, because a background drawable can
            // replace a view's padding.
            textview1.setPadding(padding, padding, padding, padding);
        }

        // The tapped slot's status picks the style. For "0" or "2" it gets the
        // corner_view_deft_time background plus only that group's icons. Any other status gets
        // corner_view with white text plus both icon groups; for example, one "0" tab and two "2"
        // tabs add one sold_out and two timeout icons.
        if("0".equals(((Event)timeList.get(index)).getStatus()))
        {
            for(int j = 0; j < arraylist.size(); j++)
                activity.addCornerIcon(R.drawable.sold_out, (FrameLayout)frameList.get(j));

            selectedView.setBackgroundResource(R.drawable.corner_view_deft_time);
            selectedView.setTextColor(activity.getResources().getColor(R.color.sort_text_selected));
        } else
        if("2".equals(((Event)timeList.get(index)).getStatus()))
        {
            for(int k = 0; k < arraylist1.size(); k++)
                activity.addCornerIcon(R.drawable.timeout_android, (FrameLayout)selectedFrameList.get(k));

            selectedView.setBackgroundResource(R.drawable.corner_view_deft_time);
            selectedView.setTextColor(activity.getResources().getColor(R.color.sort_text_selected));
        } else
        {
            for(int l = 0; !arraylist.isEmpty() && l < arraylist.size(); l++)
                activity.addCornerIcon(R.drawable.sold_out, (FrameLayout)frameList.get(l));

            for(int i1 = 0; !arraylist1.isEmpty() && i1 < arraylist1.size(); i1++)
                activity.addCornerIcon(R.drawable.timeout_android, (FrameLayout)selectedFrameList.get(i1));

            selectedView.setBackgroundResource(R.drawable.corner_view);
            selectedView.setTextColor(activity.getResources().getColor(R.color.plain_white));
        }
        selectedView.setPadding(padding, padding, padding, padding);
        // The detail views are hidden and the picture, payer and comment layouts emptied before
        // loadEvent, so nothing from the previous slot stays on screen while the new one loads.
        activity.scrollView.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.hostPicturesLayout.removeAllViews();
        activity.stylePicturesLayout.removeAllViews();
        activity.payedUsersLayout.removeAllViews();
        activity.commentsLayout.removeAllViews();
        activity.loadEvent(s, true);
    }
}
