/*
 * Shows a full-screen popup with two wheels: the left picks one of two cities, the right picks a
 * district of that city, and confirming writes the city and district into a given TextView.
 * initCityWheel sets up the left wheel once and fills the right one for the first city. Each later
 * city change calls initDistrictWheel, which swaps the district adapter and rebinds the confirm
 * button to the new city index. Touches above the layout's ll view, or a tap on cancel, dismiss
 * the popup.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalia.common.view.widgets.OnWheelChangedListener;
import com.bridalia.common.view.widgets.WheelView;
import com.bridalia.common.view.widgets.dapters.ArrayWheelAdapter;

/**
 * 城市选择框
 *
 */
public class CityWheelPopWindow extends PopupWindow {
    View mMenuView;
    private TextView tvCancel;
    private WheelView mLeftWheelView;
    WheelView mRightWheelView;
    /**
     * Index 0 here goes with bjDistrict and any other index with shDistrict, as chosen in
     * initDistrictWheel.
     */
    public final static String[] cityData = new String[]{"北京", "上海"};
    public final static String[] bjDistrict = new String[]
            {"东城区", "西城区", "朝阳区", "丰台区",
                    "石景山区", "海淀区", "门头沟区", "房山区", "通州区",
                    "顺义区", "昌平区", "大兴区", "怀柔区", "平谷区"};
    public final static String[] shDistrict = new String[]
            {"黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "闸北区", "虹口区", "杨浦区",
                    "闵行区", "宝山区", "嘉定区", "浦东新区", "金山区", "松江区", "青浦区", "奉贤区"};
    ArrayWheelAdapter cityAdapter;
    ArrayWheelAdapter districtAdapter;

    public CityWheelPopWindow(final Activity context, int layoutId) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(layoutId, null);
        mLeftWheelView = (WheelView) mMenuView.findViewById(R.id.left_wheel_view);
        mRightWheelView = (WheelView) mMenuView.findViewById(R.id.right_wheel_view);
        tvCancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // On finger lift, a touch above the top of the ll view dismisses: with that top at 600 px,
        // lifting at y 300 closes the window and lifting at 800 keeps it open; every touch is
        // consumed by returning true.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.ll).getTop();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {

                        dismiss();

                    }

                }

                return true;
            }

        });
    }

    public View getmMenuView() {
        return mMenuView;
    }

    public void initCityWheel(final Context context, final CityWheelPopWindow window, final TextView view) {
        // The adapter and change listener are created only once, so repeated calls don't add a
        // second listener.
        if (cityAdapter == null) {
            cityAdapter = new ArrayWheelAdapter(context, cityData);
            mLeftWheelView.setViewAdapter(cityAdapter);
            mLeftWheelView.setCyclic(false);
            mLeftWheelView.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    initDistrictWheel(context, window, view, newValue);
                }
            });
        }
        // Each call shows the first city's districts on the right wheel.
        initDistrictWheel(context, window, view, 0);
    }

    /**
     * A fresh adapter is set on each call, and the confirm listener is replaced so its captured
     * cityIndex matches the districts on screen.
     */
    public void initDistrictWheel(final Context context, final CityWheelPopWindow window, final TextView view, final int cityIndex) {
        TextView tvConfirm = (TextView) window.getmMenuView().findViewById(R.id.tv_confirm);
        if (cityIndex == 0) {
            districtAdapter = new ArrayWheelAdapter(context, bjDistrict);
        } else {
            districtAdapter = new ArrayWheelAdapter(context, shDistrict);
        }
        mRightWheelView.setViewAdapter(districtAdapter);
        mRightWheelView.setCyclic(false);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cityIndex 1 and the right wheel on item 2 this gives 长宁区, and the text
                // becomes 上海 长宁区.
                String district = cityIndex == 0 ? bjDistrict[mRightWheelView.getCurrentItem()] : shDistrict[mRightWheelView.getCurrentItem()];
                view.setText(cityData[cityIndex] + " " + district);
                window.dismiss();
            }
        });
    }
}
