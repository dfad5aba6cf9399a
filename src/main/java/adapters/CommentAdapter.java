/*
 * Binds Comment objects to list_cell_comment_item rows. getView reinflates a row unless the
 * recycled one was built for the same index, then sets name and avatar (or an anonymous label),
 * content and formatted date. loadPictures runs only on inflation, adding up to six thumbnails to
 * the row's FlowLayout with click listeners that share a map from comment index to image URLs.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.Comment;
import com.bridalia.common.entity.Pictures;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList comments;
	Context context;

	ItemCallback listener;

	public CommentAdapter(ArrayList comments, Context context,
			ItemCallback listener) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.setComments(comments);
		this.context = context;

		inflater = LayoutInflater.from(context);

		this.listener = listener;
	}

	private void loadPictures(FlowLayout tagLayout, List p, int index) {
		boolean isVisible;

		if (p == null) {
			isVisible = false;
		} else {
			isVisible = true;
		}

		// Null or empty picture lists return early, so tagLayout keeps whatever visibility the
		// inflated layout gives it.
		if (isVisible == false || p.isEmpty())
			return;

		int Width = context.getResources().getDimensionPixelOffset(
				R.dimen.cell_image_width);

		// With 9 pictures, only the first 6 get views and URLs; the rest are never loaded.
		if (p.size() > 6) { // 最多只显示6张图
			p = p.subList(0, 6);
		}

		ArrayList imageList = new ArrayList();
		// One map per comment, handed to each thumbnail's listener before it is filled.
		Map imageIndexMap = new HashMap();

		for (int i = 0; i < p.size(); i++) {
			ImageView item = new ImageView(context);
			item.setLayoutParams(new ViewGroup.LayoutParams(Width, Width));
			item.setScaleType(ImageView.ScaleType.FIT_XY);

			ImageLoader.getInstance().displayImage(
					((Pictures) p.get(i)).getCdn().trim(), item);

			tagLayout.addView(item);
			imageList.add(((Pictures) p.get(i)).getCdn().trim());

			item.setOnClickListener(new ListClickListener(this, i, imageIndexMap,
					index));
		}

		// Filled after the loop; every listener was given this same map object, so it holds the
		// full URL list once binding ends.
		imageIndexMap.put(index, imageList);
		tagLayout.setVisibility(View.VISIBLE);
	}

	public Comment getComment(int index) {
		return (Comment) comments.get(index);
	}

	public void setComments(ArrayList comments) {
		if (comments != null) {
			this.comments = comments;
		} else {
			this.comments = new ArrayList();
		}
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int index) {
		return getComment(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		View view = convertView;
		Comment comment = (Comment) comments.get(index);

		// loadPictures appends thumbnails, so a recycled row is reused only for its own index; any
		// other index gets a fresh row rather than keeping another comment's pictures.
		if (convertView == null || ((ItemViewHolder) view.getTag()).index != index) {
			view = inflater.inflate(R.layout.list_cell_comment_item, null);
			ItemViewHolder viewHolder = new ItemViewHolder(this, view);
			viewHolder.index = index;
			loadPictures(viewHolder.tagLayout, comment.getPictures(), index);
		}

		ItemViewHolder holder = (ItemViewHolder) view.getTag();

		if ("1".equals(comment.getIs_show())) { // 匿名品论
			holder.firstText.setText("匿名");
			// Anonymous comments get no avatar click listener here.
			holder.coverImage.setImageResource(R.drawable.default_user_avatar);
		} else {
			ImageLoader.getInstance().displayImage(comment.getUser_avatar(), holder.coverImage);
			holder.firstText.setText(comment.getUsername());
			holder.coverImage.setOnClickListener(new UserAvatarClickListener(this, comment));
		}

		holder.secondText.setText(comment.getContent());
		FontsUtils.getInstance().setFonts(holder.thirdText,
				DateUtil.getFavoriteDateComment(comment.getCreated_at()));

		return view;
	}
}
