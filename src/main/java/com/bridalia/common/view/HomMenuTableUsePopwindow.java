/*
 * Builds a full-screen menu popup with five injected text options that share one click listener,
 * and marks a chosen option through select. The layout must hold views with all five ids, since
 * injection runs before the listeners are set. Touches that reach the root view dismiss the popup.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 主页各个pop弹窗
 *
 */
public class HomMenuTableUsePopwindow extends PopupWindow {

    private Context context;
    /**
     * Kept so select can read colors and the tick drawable without the context.
     */
    private Resources res;
    private View mMenuView;
    @ViewInject(R.id.all)
    public TextView mAll;
    @ViewInject(R.id.business)
    public TextView mBusiness;
    @ViewInject(R.id.band)
    public TextView mFriend;
    @ViewInject(R.id.family)
    public TextView mFamily;
    @ViewInject(R.id.anniversary)
    public TextView mAnniversary;


    public HomMenuTableUsePopwindow(Context context, int layoutId, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.res = context.getResources();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(layoutId, null);
        // Binds the @ViewInject fields to views in the inflated layout; the setOnClickListener
        // calls below need them to be non-null.
        ViewUtils.inject(this, mMenuView);
        // One listener serves all five options, so it must tell them apart by the clicked view,
        // for example by its id, which is what select compares against.
        mAll.setOnClickListener(clickListener);
        mBusiness.setOnClickListener(clickListener);
        mFriend.setOnClickListener(clickListener);
        mFamily.setOnClickListener(clickListener);
        mAnniversary.setOnClickListener(clickListener);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black_a0)));
        // A clickable option consumes its own touches, so this only sees touches on the rest of
        // the content, such as the space around the options.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    /**
     * Gives the option whose view id equals id the topic_title color and a tick on its right, and
     * gives every other option black_88 with no drawable; an id that matches none clears all five.
     */
    public void select(int id) {
        mAll.setTextColor(id == mAll.getId() ? res.getColor(R.color.topic_title) : res.getColor(R.color.black_88));
        mAll.setCompoundDrawablesWithIntrinsicBounds(null, null, id == mAll.getId() ? res.getDrawable(R.drawable.ic_tick) : null, null);
        mBusiness.setTextColor(id == mBusiness.getId() ? res.getColor(R.color.topic_title) : res.getColor(R.color.black_88));
        mBusiness.setCompoundDrawablesWithIntrinsicBounds(null, null, id == mBusiness.getId() ? res.getDrawable(R.drawable.ic_tick) : null, null);
        mFriend.setTextColor(id == mFriend.getId() ? res.getColor(R.color.topic_title) : res.getColor(R.color.black_88));
        mFriend.setCompoundDrawablesWithIntrinsicBounds(null, null, id == mFriend.getId() ? res.getDrawable(R.drawable.ic_tick) : null, null);
        mFamily.setTextColor(id == mFamily.getId() ? res.getColor(R.color.topic_title) : res.getColor(R.color.black_88));
        mFamily.setCompoundDrawablesWithIntrinsicBounds(null, null, id == mFamily.getId() ? res.getDrawable(R.drawable.ic_tick) : null, null);
        mAnniversary.setTextColor(id == mAnniversary.getId() ? res.getColor(R.color.topic_title) : res.getColor(R.color.black_88));
        mAnniversary.setCompoundDrawablesWithIntrinsicBounds(null, null, id == mAnniversary.getId() ? res.getDrawable(R.drawable.ic_tick) : null, null);
    }

}
