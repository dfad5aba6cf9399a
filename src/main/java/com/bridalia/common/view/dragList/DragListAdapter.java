/*
 * Adapter over the caller's picture list. During a drag, DragListView calls move, which reorders
 * that list in place and refreshes the rows. Each row shows the picture from a remote or local
 * path. Outside menu-item editing, a cover badge marks whichever picture is first.
 */
package com.bridalia.common.view.dragList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridalia.common.entity.ReleaseDinnerInfo;
import com.bridalia.youfan.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 可拖动排序的图片列表：直接改传进来的列表，拖完的顺序就是列表的顺序。
 * 编辑封面时第一张标"封面"，编辑菜品图片时不标。
 */
public class DragListAdapter extends BaseAdapter {

	private final Activity context;
	private final boolean isMenuItemEdit;
	private final ArrayList<ReleaseDinnerInfo.Picture> pictures;

	public DragListAdapter(Activity context, boolean isMenuItemEdit,
			ArrayList<ReleaseDinnerInfo.Picture> pictures) {
		this.context = context;
		this.isMenuItemEdit = isMenuItemEdit;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they follow the slot, not the picture.
		return position;
	}

	/**
	 * 把from位置的图片挪到to位置，中间的依次前移或后移
	 */
	public void move(int from, int to) {
		if (from == to) {
			return;
		}
		// remove then add shifts the rest; e.g. for [A,B,C,D], move(0,2) removes A to give
		// [B,C,D], then inserts it at 2 to give [B,C,A,D].
		pictures.add(to, pictures.remove(from));
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.drag_list_item, parent, false);
		}
		// Paths that do not start with http get the file scheme, so the image loader reads them
		// from disk.
		String url = pictures.get(position).getUrl();
		// 还没上传的图片是本地路径
		ImageLoader.getInstance().displayImage(url.startsWith("http") ? url : "file://" + url,
				(ImageView) view.findViewById(R.id.drag_item_image));
		// The badge follows position 0, so after a move the new first picture becomes the cover.
		view.findViewById(R.id.drag_item_cover).setVisibility(
				!isMenuItemEdit && position == 0 ? View.VISIBLE : View.GONE);
		return view;
	}
}
