/*
 * Builds a full-screen popup that shows a tile for each tab entry, with the entry's title and
 * image, and reports the tapped entry to a PopCallBack. The constructor does all the work. It
 * inflates the layout and injects the annotated fields, then adds tiles to flowlayout_or. It skips
 * the first three list entries. A click on fragment_base closes the popup.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.TabEntity;

import java.util.ArrayList;

public class HomTypePopwindow extends PopupWindow {

	@ViewInject(R.id.type_flow_layout)
	public FlowLayout flowlayout_or;
	
	private Context context;
	private View mMenuView;

	@ViewInject(R.id.type_fragment_base)
	public FrameLayout fragment_base;

	private PopCallBack popCallBack;

	public HomTypePopwindow(Context context, final ArrayList or_tabs, int width, PopCallBack callBack) {
		super(context);
		this.context = context;
		this.popCallBack = callBack;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.home_type_popwindow, null);
		
		// ViewUtils.inject fills the @ViewInject fields from mMenuView, so it must run before
		// flowlayout_or or fragment_base are touched below, or they are still null.
		ViewUtils.inject(this, mMenuView);
		setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// 添加标签
		if (or_tabs != null) {
			// Starts at index 3. A list of 7 entries gives tiles for entries 3 to 6, which is four
			// tiles, and a list of 3 or fewer gives none. Each element must be a TabEntity or the
			// cast throws.
			for (int i = 3; i < or_tabs.size(); i++) {
				final TabEntity en = (TabEntity) or_tabs.get(i);
				View inflate = LayoutInflater.from(context).inflate(R.layout.main_activity_titlebar_or, null);
				// Every tile gets the caller's width and a fixed height of 333 pixels.
				inflate.setLayoutParams(new LinearLayout.LayoutParams(width, 333));
				TextView title = (TextView) inflate.findViewById(R.id.type_item_title);
				ImageView iv_or = (ImageView) inflate.findViewById(R.id.type_item_icon);

				title.setText(en.getTitle());
				ImageLoader.getInstance().displayImage(en.getIcon(), iv_or);
				flowlayout_or.addView(inflate);

				// Each listener captures its own entry en, so a tap reports the entry the tile was
				// built from. With a null callback the tap does nothing.
				inflate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(popCallBack != null)
						popCallBack.selectType(en);
					}
				});

			}
		}

		this.setFocusable(false);
		this.setTouchable(true);

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.pop_background));
		this.setBackgroundDrawable(dw);

		fragment_base.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public interface PopCallBack {
		public void selectType(TabEntity en);
	}

}
