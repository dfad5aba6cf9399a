/*
 * Shows a host's schedule for one event. findViews reads the event id, image URL and title from
 * the intent and starts the schedule request, whose reply goes to ScheduleCallback. initView shows
 * the title and cover image. findScheduleIndex maps a date string to a position in the schedules
 * list, and a key press closes the popup window when it is showing.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.view.TableSchedulePopWindow;
import com.bridalia.youfan.R;

import java.util.ArrayList;

/**
 * 我的档期页面
 */
public class TableScheduleActivity extends BaseActivity {

    @ViewInject(R.id.detail_title_text)
    private TextView titleView;
    @ViewInject(R.id.fooddetailview_linearlayout)
    LinearLayout scheduleLayout;
    @ViewInject(R.id.food_dishesimage)
    private ImageView coverImage;
    private Operator operator;
    private TableSchedulePopWindow popWindow;
    /**
     * Holds this activity itself and is set in findViews.
     */
    Activity hostActivity;

    private String eventId;
    private String imageUrl;
    private String eventTitle;

    /**
     * Holds EventInfo.Schedule items; findScheduleIndex casts each entry.
     */
    ArrayList<EventInfo.Schedule> schedules = new ArrayList<EventInfo.Schedule>();

    /**
     * Compares only the first 10 characters of each dinner date with those of timeStr, so dates in
     * a form like yyyy-MM-dd match whatever time part follows. It returns the first matching
     * index, or -1 when none matches. Both strings need at least 10 characters, or substring
     * throws.
     */
    final int findScheduleIndex(String timeStr) {
        int scheduleIndex = -1;
        for (int i = 0; i < schedules.size(); i++) {
            String oTime = ((EventInfo.Schedule) schedules.get(i)).getDinner_date().substring(0,10);
            if (oTime.equals(timeStr.substring(0,10))) {
                scheduleIndex = i;
                break;
            }
        }
        return scheduleIndex;
    }

    private void loadSchedules() {
        // The event id is appended as the event_id query parameter exactly as read from the
        // intent.
        String url = "14/users/schedule?event_id=" + eventId;
        if(operator == null){
            operator = new Operator();
        }
        operator.operator(url, null, null, null, 0, new ScheduleCallback(TableScheduleActivity.this));
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_dinnertable_myschedule);
        ViewUtils.inject(this);
        setTitleContent(R.drawable.btn_back_selector,"我的档期",View.GONE);
        operator = new Operator();
        hostActivity = this;
        eventId = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("imgUrl");
        eventTitle = getIntent().getStringExtra("title");
        // The request starts at the end of findViews, after the views are injected and operator is
        // created.
        loadSchedules();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_imgbtn:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void setListeners() {

    }

    /**
     * The back button is handled both here, through the xUtils annotation, and in onClick; either
     * path only finishes the activity.
     */
    @OnClick({R.id.title_back_imgbtn})
    public void testTextViewClick(View v){
        switch (v.getId()) {
            case R.id.title_back_imgbtn:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        FontsUtils.getInstance().setFonts(titleView, eventTitle);
        ImageLoader.getInstance().displayImage(imageUrl,coverImage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, dismisses an open popup. Returning without calling super keeps
        // that key press from also closing the activity.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
