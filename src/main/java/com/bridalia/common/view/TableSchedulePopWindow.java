/*
 * Shows the host's events in a pull-to-refresh list backed by the caller's own events list. Pull
 * gestures ask the caller for data and fold the refresh header away right away. Once the caller
 * has changed the shared list, it calls noticeDataChange to redraw. Tapping a row marks that event
 * as the only selected one, tells the caller and closes the popup.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.gartavik.EventItem;

/**
 * 主人选饭局(看档期)的弹窗：列出主人的饭局，下拉刷新、上拉加载下一页交给ScheduleCallBack，
 * 点一项即选中它、回调onItemSelect并关闭；pop_cancel关闭
 */
public class TableSchedulePopWindow extends MyPopWindow {

	public interface ScheduleCallBack {
		void pullUp();

		void pullDown();

		void onItemSelect(EventItem event);
	}

	private PullToRefreshListView listView;
	private ScheduleListAdapter adapter;

	public TableSchedulePopWindow(Activity context, final ArrayList<EventItem> events,
			final ScheduleCallBack callBack) {
		super(context, R.layout.table_schedule_pop_window, null);
		listView = (PullToRefreshListView) mMenuView.findViewById(R.id.schedule_list);
		// The adapter reads the caller's list directly, so items added to that list show after
		// noticeDataChange.
		adapter = new ScheduleListAdapter(context, events);
		listView.setAdapter(adapter);
		// BOTH enables pulling down at the top and pulling up at the bottom.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				callBack.pullDown();
				// The header is folded away right after the callback; the loaded data arrives
				// later through noticeDataChange.
				completeRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				callBack.pullUp();
				completeRefresh();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts any header rows of the list, so the item comes from the parent's
				// adapter, which accounts for them, rather than from events directly.
				EventItem event = (EventItem) parent.getAdapter().getItem(position);
				for (EventItem item : events) {
					// This is an identity comparison: only the tapped instance stays selected, and
					// all others are cleared.
					item.setSelected(item == event);
				}
				adapter.notifyDataSetChanged();
				callBack.onItemSelect(event);
				dismiss();
			}
		});
	}

	/**
	 * 列表数据变了(新的一页到了)时由调用者通知
	 */
	public void noticeDataChange() {
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	/**
	 * 收起刷新头；新数据到了再由noticeDataChange刷新列表
	 */
	private void completeRefresh() {
		// Posting defers the call until the current refresh callback has returned.
		listView.post(new Runnable() {

			@Override
			public void run() {
				listView.onRefreshComplete();
			}
		});
	}

	private static class ScheduleListAdapter extends BaseAdapter {
		private final Activity context;
		private final ArrayList<EventItem> events;

		ScheduleListAdapter(Activity context, ArrayList<EventItem> events) {
			this.context = context;
			this.events = events;
		}

		@Override
		public int getCount() {
			return events.size();
		}

		@Override
		public Object getItem(int position) {
			return events.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.table_schedule_pop_item, parent, false);
			}
			// Every field of the row, text color included, is set on each call, because a recycled
			// convertView may still show another event.
			EventItem event = events.get(position);
			ImageLoader.getInstance().displayImage(event.getCoverUrl(),
					(ImageView) view.findViewById(R.id.schedule_item_cover));
			TextView title = (TextView) view.findViewById(R.id.schedule_item_title);
			title.setText(event.getTitle());
			// 选中的饭局标题标红
			title.setTextColor(event.isSelected() ? 0xfff76d4f : 0xff333333);
			((TextView) view.findViewById(R.id.schedule_item_price)).setText(event.getPrice() + "元/人");
			return view;
		}
	}
}
