/*
 * Loads the paths of existing images from the media store into a grid, lets the user toggle
 * selections up to a cap, and returns the chosen paths as the activity result. onCreate reads the
 * cap and the camera flag from the launching intent and fills photos once through loadPhotos, then
 * wires up the grid and the buttons. The adapter and the click handlers all share the photos and
 * selected lists. When the camera cell is shown, every photo position shifts by one, so position 0
 * maps to no path. A camera shot is saved to the cache directory, appended to the selection and
 * returned at once.
 */
package com.bridalia.common.view.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 相册多选：按添加时间倒序列出手机里的图片，点一张选中/取消，最多选 MAX_COUNT 张；
 * 点"完成"把选中的路径放进 SELECTED_PHOTOS 返回。SHOW_CAMERA 为true时第一格是拍照，
 * 拍好的照片存到缓存目录后和已选的一起返回。
 */
public class PhotoPickerActivity extends Activity {

	/**
	 * Extra keys: PhotoPickerIntent writes the first two, and callers read the result list under
	 * the third.
	 */
	public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
	/**
	 * Used when the launching intent carries no count extra.
	 */
	private static final int DEFAULT_MAX_COUNT = 9;
	private static final int REQUEST_CAMERA = 1;

	private int maxCount;
	private boolean showCamera;
	/**
	 * Paths of existing images, newest first; filled once in onCreate before the adapter is
	 * attached.
	 */
	private ArrayList<String> photos = new ArrayList<String>();
	/**
	 * Paths in the order they were tapped; the result list keeps that order.
	 */
	private ArrayList<String> selected = new ArrayList<String>();
	private TextView doneText;
	private PhotoGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_picker);
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
		// The camera cell is shown when the extra is absent.
		showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
		doneText = (TextView) findViewById(R.id.photo_done);
		GridView grid = (GridView) findViewById(R.id.photo_grid);
		// Runs before the adapter is created, so the adapter's first getCount already sees the
		// loaded list.
		loadPhotos();
		adapter = new PhotoGridAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the camera cell only when the camera is shown; otherwise it is the
				// first photo.
				if (showCamera && position == 0) {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
				} else {
					togglePhoto((String) adapter.getItem(position));
				}
			}
		});
		doneText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithSelection();
			}
		});
		findViewById(R.id.photo_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Sets the initial label, e.g. 完成(0/9) with the default cap.
		updateDoneText();
	}

	private void loadPhotos() {
		try {
			// Reads only the file path column, newest first by DATE_ADDED.
			Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor == null) {
				return;
			}
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows whose file is no longer on disk are skipped, so the grid never shows a path
				// that cannot load.
				if (path != null && new File(path).exists()) {
					photos.add(path);
				}
			}
			cursor.close();
		} catch (SecurityException e) {
			// 没有读图片的权限时列表为空
			e.printStackTrace();
		}
	}

	/**
	 * Removes a selected path, or adds an unselected one unless the cap is reached; at the cap it
	 * shows the toast and returns before any redraw. For example, with maxCount 9 and 9 selected,
	 * tapping a tenth photo is refused, but tapping a selected one still removes it.
	 */
	private void togglePhoto(String path) {
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= maxCount) {
			ToastUtil.show(this, "最多只能选择" + maxCount + "张图片");
			return;
		} else {
			selected.add(path);
		}
		// Redraws so that each cell's selected mark matches the list.
		adapter.notifyDataSetChanged();
		updateDoneText();
	}

	private void updateDoneText() {
		doneText.setText("完成(" + selected.size() + "/" + maxCount + ")");
	}

	private void finishWithSelection() {
		Intent data = new Intent();
		// The list is returned with RESULT_OK even when it is empty.
		data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, a cancelled capture and a reply without extras.
		if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null
				|| data.getExtras() == null) {
			return;
		}
		// The capture intent was started without an output location, so the camera returns its
		// picture as a Bitmap in the data extra.
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		if (bitmap == null) {
			return;
		}
		// The cap is checked before anything is written, so a refused shot leaves no file in the
		// cache.
		if (selected.size() >= maxCount) {
			ToastUtil.show(this, "最多只能选择" + maxCount + "张图片");
			return;
		}
		// The millisecond timestamp in the name keeps successive shots from overwriting each
		// other.
		File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// 100 is the highest JPEG quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure the shot is dropped and the picker stays open.
			return;
		}
		selected.add(file.getAbsolutePath());
		// A saved shot ends the picker at once, with the shot as the last path of the selection.
		finishWithSelection();
	}

	private class PhotoGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the camera, e.g. 20 photos give 21 cells.
			return photos.size() + (showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			// With the camera shown, position 0 returns null and position n returns photos[n-1].
			return showCamera ? (position == 0 ? null : photos.get(position - 1)) : photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.item_photo, parent, false);
			}
			ImageView photoView = (ImageView) view.findViewById(R.id.iv_photo);
			View selectedMark = view.findViewById(R.id.v_selected);
			String path = (String) getItem(position);
			if (path == null) {
				// Cancelling any pending load stops a recycled cell from later showing a photo
				// over the camera icon.
				ImageLoader.getInstance().cancelDisplayTask(photoView);
				photoView.setImageResource(R.drawable.camera);
				selectedMark.setVisibility(View.GONE);
			} else {
				ImageLoader.getInstance().displayImage("file://" + path, photoView);
				// Visibility is set on every bind because cells are recycled.
				selectedMark.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
			}
			return view;
		}
	}
}
