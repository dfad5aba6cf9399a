/*
 * A full-screen popup over a dimmed backdrop for choosing a range of people. tvLess holds the
 * lower bound and tvMore the upper, each with minus and plus images. The counters' text is the
 * only state: every click handler parses both values, changes one and swaps icons. The code uses
 * jian_add_01/03 where a button has reached its limit and 02/04 where it can still move. Callers
 * read the result with getLessContent and getMoreContent, for example from the itemsOnClick
 * listener on the confirm text.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class WaitPeoplePopWindow extends PopupWindow{

    View mMenuView;
    ImageView lessJian,lessAdd,moreJian;
    TextView tvLess,tvMore;
    private TextView tvYes;
    private ImageView moreAdd;
    public WaitPeoplePopWindow(Activity context, String minPeoples, String maxPeoples,OnClickListener itemsOnClick){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_wait_people_layout, null);
        tvYes = (TextView) mMenuView.findViewById(R.id.tv_common_yes);
        tvLess = (TextView) mMenuView.findViewById(R.id.tv_wait_less);
        tvMore = (TextView) mMenuView.findViewById(R.id.tv_wait_more);
        lessJian = (ImageView) mMenuView.findViewById(R.id.iv_wait_less_jian);
        lessAdd = (ImageView) mMenuView.findViewById(R.id.iv_wait_less_add);
        moreJian = (ImageView) mMenuView.findViewById(R.id.iv_wait_more_jian);
        moreAdd = (ImageView) mMenuView.findViewById(R.id.iv_wait_more_add);

        // A minimum of "0" means no preset range, and the counters keep their layout text.
        // Otherwise both strings must be integers, or parseInt throws.
        if(!minPeoples.equals("0")){
            tvLess.setText(minPeoples);
            tvMore.setText(maxPeoples);
            int lessPeople = Integer.parseInt(minPeoples);
            int morePeople = Integer.parseInt(maxPeoples);
            // Example: min 1 and max 3 give lessJian icon 01, because 1 is the floor. lessAdd gets
            // 04 and moreJian gets 02, because the bounds differ.
            if(lessPeople == 1){
                lessJian.setImageResource(R.mipmap.jian_add_01);
            }else{
                lessJian.setImageResource(R.mipmap.jian_add_02);
            }
            if(lessPeople ==  morePeople){
                lessAdd.setImageResource(R.mipmap.jian_add_03);
                moreJian.setImageResource(R.mipmap.jian_add_01);
            }else {
                lessAdd.setImageResource(R.mipmap.jian_add_04);
                moreJian.setImageResource(R.mipmap.jian_add_02);
            }
        }

        lessJian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int lessPeople = Integer.parseInt(tvLess.getText().toString());
                int morePeople = Integer.parseInt(tvMore.getText().toString());
                // The lower bound's floor is 1. With less 3, 3-1=2 is above 1, so the text becomes
                // 2. With less 2, the else branch sets 1 and marks minus as at its limit. If the
                // bounds were equal, lowering less frees the inner buttons.
                if(lessPeople - 1 > 1){//可以减
                    if(lessPeople ==  morePeople){
                        lessAdd.setImageResource(R.mipmap.jian_add_04);
                        moreJian.setImageResource(R.mipmap.jian_add_02);
                    }
                    lessJian.setImageResource(R.mipmap.jian_add_02);
                    tvLess.setText((lessPeople - 1) + "");
                }else{
                    // When less lands on 1, the inner buttons are freed only if more is above 1,
                    // because 1 and 1 would still be equal.
                    if(morePeople > 1){
                        lessAdd.setImageResource(R.mipmap.jian_add_04);
                        moreJian.setImageResource(R.mipmap.jian_add_02);
                    }
                    lessJian.setImageResource(R.mipmap.jian_add_01);
                    tvLess.setText("1");
                }
            }
        });
        lessAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int lessPeople = Integer.parseInt(tvLess.getText().toString());
                int morePeople = Integer.parseInt(tvMore.getText().toString());
                // The lower bound may not pass the upper. With less 2 and more 5, less becomes 3.
                // With less 4 and more 5, 5 is not below 5, so less clamps to 5 and both inner
                // buttons show their limit icons.
                if(lessPeople + 1 < morePeople){//可以加
                    if(lessPeople == 1){
                        lessJian.setImageResource(R.mipmap.jian_add_02);

                    }
                    lessAdd.setImageResource(R.mipmap.jian_add_04);
                    moreJian.setImageResource(R.mipmap.jian_add_02);
                    tvLess.setText((lessPeople + 1) + "");
                }else{
                    if(morePeople == 1){
                        lessJian.setImageResource(R.mipmap.jian_add_01);
                    }else{
                        lessJian.setImageResource(R.mipmap.jian_add_02);
                    }
                    lessAdd.setImageResource(R.mipmap.jian_add_03);
                    moreJian.setImageResource(R.mipmap.jian_add_01);
                    tvLess.setText(morePeople + "");
                }
            }
        });
        moreJian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int lessPeople = Integer.parseInt(tvLess.getText().toString());
                int morePeople = Integer.parseInt(tvMore.getText().toString());
                // The upper bound may not drop below the lower. With less 2 and more 4, more
                // becomes 3. With less 2 and more 3, 2 is not above 2, so more clamps to 2 and
                // both inner buttons show their limit icons.
                if(morePeople - 1 > lessPeople){//可以减
                    lessAdd.setImageResource(R.mipmap.jian_add_04);
                    moreJian.setImageResource(R.mipmap.jian_add_02);
                    tvMore.setText((morePeople - 1) + "");
                }else{
                    lessAdd.setImageResource(R.mipmap.jian_add_03);
                    moreJian.setImageResource(R.mipmap.jian_add_01);
                    tvMore.setText(lessPeople + "");
                }
            }
        });
        moreAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int lessPeople = Integer.parseInt(tvLess.getText().toString());
                int morePeople = Integer.parseInt(tvMore.getText().toString());
                // The upper bound has no cap. Moving apart from equal bounds frees the inner
                // buttons again.
                if(lessPeople == morePeople){
                    lessAdd.setImageResource(R.mipmap.jian_add_04);
                    moreJian.setImageResource(R.mipmap.jian_add_02);
                }
                tvMore.setText((morePeople + 1) + "");
            }
        });
        tvYes.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // ARGB colour: alpha 0xb0 over black gives a partly see-through dimming layer behind the
        // content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // On ACTION_UP, a touch above the top edge of ll_alert_layout dismisses the popup.
        // Returning true consumes every event, including touches inside the alert.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.ll_alert_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Parses the counter text. Throws NumberFormatException if the text is not an integer.
     */
    public int getLessContent() {
        return Integer.parseInt(tvLess.getText().toString());
    }

    public int getMoreContent() {
        return Integer.parseInt(tvMore.getText().toString());
    }
}
