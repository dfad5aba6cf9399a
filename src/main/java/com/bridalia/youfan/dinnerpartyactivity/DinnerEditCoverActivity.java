/*
 * Edits the photo set of either a menu item or a place, chosen by the fromCoverOrEnviron extra.
 * initView sorts the photos once into a list that is given to both a plain adapter and a drag
 * adapter, and the drag button switches which list is visible. Adding a photo opens a picker
 * pop-up. handleImageUri resolves the picked image's path and asks the server for UpYun form data
 * through UpyunFormCallback, after which uploadImage posts the file. Saving renumbers the
 * adapter's items and sends the uploaded ones to either the menu-item or the place endpoint.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import upyun.ExpirationCalculator;
import upyun.PolicyEncoder;
import adapter.PictureAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.EnvironInfo;
import com.bridalia.common.entity.ReleaseDinnerInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.MyDialog;
import com.bridalia.common.view.UserHeadImgPopWindow;
import com.bridalia.common.view.dragList.DragListAdapter;
import com.bridalia.common.view.dragList.DragListView;
import com.bridalia.youfan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class DinnerEditCoverActivity extends BaseActivity {

    @ViewInject(R.id.edit_rl_cover)
    private RelativeLayout rootLayout;

    Activity activity;

    private Operator operator;

    /**
     * Created on the first add tap and reused afterwards; onActivityResult dismisses it when a
     * pick returns no data.
     */
    UserHeadImgPopWindow popWindow;

    /**
     * Set by handleImageUri and kept between picks; an upload is requested only when it is
     * non-empty.
     */
    String imagePath;

    @ViewInject(R.id.edit_list_cover)
    ListView pictureList;

    PictureAdapter pictureAdapter;

    DragListAdapter dragAdapter = null;

    @ViewInject(R.id.edit_drag_list_cover)
    DragListView pictureDragList; // 可拖拽

    MyDialog dialog;

    private ArrayList<ReleaseDinnerInfo.Picture> pictures = new ArrayList<>(); // 图片列表

    /**
     * True while the drag list is the visible one; the edit_cover_drag button flips it.
     */
    private boolean editMode = false;

    /**
     * Set in onCreate; decides whether menuItem or place is read, and which save endpoint and
     * parameter set are used.
     */
    private boolean isMenuItemEdit; // 是否为 菜单的图片编辑

    private ReleaseDinnerInfo.MenuItem menuItem; // 菜单条目 菜单的图片编辑

    private EnvironInfo.Place place;

    @Override
    @OnClick({R.id.edit_cover_add, R.id.edit_cover_drag, R.id.title_back, R.id.title_right})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edit_cover_add:
                if (popWindow == null) {
                    popWindow = new UserHeadImgPopWindow(activity,
                            R.layout.dialog_get_file_select, new CoverPhotoPickListener(this));
                    popWindow.setTitle("添加照片");
                }

                popWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.edit_cover_drag:

                // Each switch notifies the adapter that is about to be shown, so it redraws from
                // the current data before it becomes visible.
                if (editMode) {
                    editMode = false;

                    pictureAdapter.notifyDataSetChanged();

                    pictureList.setVisibility(View.VISIBLE);
                    pictureDragList.setVisibility(View.GONE);
                } else {
                    editMode = true;

                    dragAdapter.notifyDataSetChanged();

                    pictureList.setVisibility(View.GONE);
                    pictureDragList.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.title_right:
                // 只提交已上传的图片（url 以 http 开头）
                ArrayList<ReleaseDinnerInfo.Picture> pictures = (ArrayList<ReleaseDinnerInfo.Picture>) pictureAdapter.getItems();
                // Sort is rewritten as the position, so the saved order is the displayed order,
                // e.g. three photos get 0, 1 and 2.
                for (int i = 0; i < pictures.size(); i++) {
                    pictures.get(i).setSort(i);
                }

                // With no photos nothing is sent and the screen stays open.
                if (pictures.size() > 0) {
                    String params = "";
                    if (isMenuItemEdit) {
                        for (int i = 0; i < pictures.size(); i++) {
                            // i stays the list position even when a photo is skipped, so if the
                            // middle one of three is not yet uploaded the keys are id[0] and
                            // id[2]. Each group ends with &, so the string keeps a trailing &.
                            // Only menu items also send top[i].
                            if (pictures.get(i).getUrl().startsWith("http")) {
                                // Only the bracketed key names and the url value are encoded; id,
                                // sort and top are inserted as they print.
                                params += URLEncoder.encode("id[" + i + "]") + "=" + pictures.get(i).getId() + "&"
                                        + URLEncoder.encode("sort[" + i + "]") + "=" + pictures.get(i).getSort() + "&"
                                        + URLEncoder.encode("top[" + i + "]") + "=" + pictures.get(i).getTop() + "&"
                                        + URLEncoder.encode("url[" + i + "]") + "=" + URLEncoder.encode(pictures.get(i).getUrl()) + "&";
                            }
                        }
                        saveMenuItemPictures(params);
                    } else {
                        // Places send the same id, sort and url groups but without top.
                        for (int i = 0; i < pictures.size(); i++) {
                            if (pictures.get(i).getUrl().startsWith("http")) {
                                params += URLEncoder.encode("id[" + i + "]") + "=" + pictures.get(i).getId() + "&"
                                        + URLEncoder.encode("sort[" + i + "]") + "=" + pictures.get(i).getSort() + "&"
                                        + URLEncoder.encode("url[" + i + "]") + "=" + URLEncoder.encode(pictures.get(i).getUrl()) + "&";
                            }
                        }
                        savePlacePictures(params);
                    }

                }

                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * First reads the file path column from the media store for the uri; if that throws, the uri
     * is treated as a file URI instead.
     */
    private void handleImageUri(Uri uri) {

        if (null != uri) {
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(column_index);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // File(URI) accepts only an absolute file-scheme URI and otherwise throws
                    // IllegalArgumentException, which is caught here and leaves imagePath
                    // unchanged.
                    File file = new File(new URI(uri.toString()));
                    imagePath = file.getAbsolutePath();
                } catch (URISyntaxException | IllegalArgumentException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // When uri is null neither lookup runs, so imagePath keeps the value from any earlier
        // pick.
        if (!TextUtils.isEmpty(imagePath)) {
            // 获取UpYun 策略 数据

            String expiration = ExpirationCalculator.calculate(1000 * 600); // 生成过期时间
            Map<String, String> params = new HashMap<String, String>();
            params.put("bucket", "example-bucket");
            params.put("save-key", "/assets/uploads/experience_reports/{random32}{.suffix}");
            params.put("expiration", expiration);
            params.put("notify-url", "http://test.app.example/upyun/report_return_url");
            // The policy fields are encoded into one string that is added to the request path;
            // UpyunFormCallback receives this activity to continue with the upload.
            String policy = PolicyEncoder.encode(params);

            Operator o = new Operator();
            String url = "/api16/upyunforms?=" + policy;
            o.operator(url, null, null, null, 0, new UpyunFormCallback(this));
        } else {
            ToastUtil.show(activity, "请选择一张图片");
        }
    }

    /**
     * Wraps the local path in a File and posts it; CoverUploadHandler gets this activity and all
     * four inputs.
     */
    final void uploadImage(String path, String policy, String signature, String uploadUrl) {

        File file = new File(path);

        // 向UpYun服务器上传
        postUpyunForm(policy, signature, file, uploadUrl, new CoverUploadHandler(this, path, policy, signature, uploadUrl));
    }

    // --------UpYun 文件上传
    private void postUpyunForm(String policy, String signature, File file, String uploadUrl,
            TextHttpResponseHandler textResponseHandler) {

        RequestParams params = new RequestParams();
        params.put("policy", policy);
        params.put("signature", signature);
        try {
            // The part's file name always gets .jpg appended, e.g. IMG_1.png is sent as
            // IMG_1.png.jpg.
            params.put("file", file, file.getName() + ".jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // These AsyncHttpClient timeouts are in milliseconds: 8 s to connect and 40 s for the
        // response, with at most one retry and no pause before it.
        client.setConnectTimeout(8000);
        client.setResponseTimeout(40000);
        client.setMaxRetriesAndTimeout(1, 0);
        String url = uploadUrl;
        client.post(url, params, textResponseHandler);

    }

    // server interface
    private void saveMenuItemPictures(String params) {
        String eventId = getIntent().getStringExtra("eventId");
        // Needs menuItem, which is set only when isMenuItemEdit is true; params already ends with
        // &, so the query carries a trailing &.
        String url = "/publish/events/" + eventId + "/menu_items/" + menuItem.getId() + "?" + params;
        operator.operator(url, null, null, null,
                7, new MenuItemPicturesSaveCallback(this));
    }

    // server interface
    private void savePlacePictures(String params) {
        // Takes the place id from the placeId extra, not from the place object read in onCreate.
        String placeId = getIntent().getStringExtra("placeId");
        String url = "/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId() + "/places/" + placeId + "?" + params;
        operator.operator(url, null, null, null, 7, new PlacePicturesSaveCallback(this));
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.dinner_activity_edit_cover);
        setTitleContent(R.drawable.arrow_left_back, "添加照片", "保存");
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // menuItem or place must be read before initView, which dereferences whichever one
        // isMenuItemEdit selects; the other one stays null.
        isMenuItemEdit = getIntent().getBooleanExtra("fromCoverOrEnviron", false);
        if (isMenuItemEdit) {
            menuItem = (ReleaseDinnerInfo.MenuItem) (getIntent().getSerializableExtra("menuInfo"));
        } else {
            place = (EnvironInfo.Place) (getIntent().getSerializableExtra("place"));
        }
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        ArrayList<ReleaseDinnerInfo.Picture> pictures;

        if (isMenuItemEdit) {
            // A null or empty source list leaves this.pictures empty, so both adapters start with
            // no rows.
            pictures = menuItem.getPictures();
        } else {
            pictures = place.getPictures();
        }

        this.pictures.clear();
        // Rebuilds the list in sort order. Every photo is kept; gaps are allowed and equal sorts
        // keep their stored order.
        if (pictures != null && pictures.size() > 0) {
            this.pictures.addAll(pictures);
            Collections.sort(this.pictures, new Comparator<ReleaseDinnerInfo.Picture>() {
                @Override
                public int compare(ReleaseDinnerInfo.Picture a, ReleaseDinnerInfo.Picture b) {
                    return a.getSort() < b.getSort() ? -1 : (a.getSort() > b.getSort() ? 1 : 0);
                }
            });
        }

        // Both adapters are built on this.pictures, the field that was just filled and sorted.
        dragAdapter = new DragListAdapter(this, isMenuItemEdit, this.pictures);
        pictureDragList.setAdapter(dragAdapter);

        pictureAdapter = new PictureAdapter(isMenuItemEdit, this.pictures, activity, pictureList);
        pictureList.setAdapter(pictureAdapter);
        // Long clicks are set on the plain list only, not on the drag list.
        pictureList.setOnItemLongClickListener(new CoverItemLongClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        // Codes 1001 and 1002 take the same path. With no data, devices from the one checked
        // manufacturer still call handleImageUri with a null uri, while others only close the
        // pop-up. A data uri is used directly. Otherwise the bitmap in the data extra is saved and
        // its new uri is used.
        switch (requestCode) {
            case 1001:
                if (RESULT_OK == resultCode) {
                    if (data == null) {
                        if ("Xiaomi".equals(Build.MANUFACTURER)) {
                            uri = null;
                            handleImageUri(uri);
                        } else {
                            popWindow.dismiss();
                        }
                    } else if (data.getData() != null) {

                        handleImageUri(data.getData());
                    } else {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        // insertImage stores the bitmap in the media store and returns its content
                        // uri string, which handleImageUri then resolves to a file path.
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
                        handleImageUri(uri);
                    }
                }
                break;
            case 1002:
                if (RESULT_OK == resultCode) {
                    if (data == null) {
                        if ("Xiaomi".equals(Build.MANUFACTURER)) {
                            uri = null;
                            handleImageUri(uri);
                        } else {
                            popWindow.dismiss();
                        }
                    } else if (data.getData() != null) {
                        handleImageUri(data.getData());
                    } else {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
                        handleImageUri(uri);
                    }
                }
                break;
            default:
                break;
        }
    }

}
