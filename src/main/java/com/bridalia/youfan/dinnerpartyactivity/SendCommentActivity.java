/*
 * Shows the comment form for one purchase passed in the intent. If the purchase already has a
 * comment, the screen shows it read-only, with up to four thumbnails loaded from picture URLs.
 * Otherwise the submit button appears and the user can pick up to six photos. Picked photos are
 * decoded into selectedBitmaps and placed, in order, into six thumbnail slots whose filled state
 * lives in filledMap. Tapping a slot opens a full-screen pager over either the stored pictures or
 * the picked bitmaps, or launches the picker when the slot is empty. Submitting packs text,
 * ratings and compressed images into multipart RequestParams and posts them. Every picked bitmap
 * is recycled when it is deleted or when the activity is destroyed.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Comment;
import com.bridalia.common.entity.Pictures;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.entity.SendCommentPageViewItem;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.TwitterRestClient;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ImageUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.photopicker.utils.PhotoPickerIntent;
import com.bridalia.youfan.R;

import adapters.PhotoPagerAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SendCommentActivity extends BaseActivity {

    @ViewInject(R.id.rightTextView)
    TextView submitButton;

    @ViewInject(R.id.titleTextView)
    private TextView titleText;

    @ViewInject(R.id.oder_content)
    EditText contentEdit;

    @ViewInject(R.id.photo_container)
    private LinearLayout photoContainer;

    @ViewInject(R.id.photo1)
    private ImageView photo1;

    @ViewInject(R.id.photo2)
    private ImageView photo2;

    @ViewInject(R.id.photo3)
    private ImageView photo3;

    @ViewInject(R.id.photo4)
    private ImageView photo4;

    @ViewInject(R.id.photo5)
    private ImageView photo5;

    @ViewInject(R.id.photo6)
    private ImageView photo6;
    @ViewInject(R.id.show_my_checkbox)
    private CheckBox showCheckBox;

    @ViewInject(R.id.menu_rating)
    private RatingBar menuRating;

    @ViewInject(R.id.place_rating)
    private RatingBar placeRating;

    @ViewInject(R.id.service_rating)
    private RatingBar serviceRating;

    @ViewInject(R.id.private_content)
    private EditText privateContentEdit;
    /**
     * The purchase comes from the intent. A null comment means the screen is in new-comment mode,
     * and showPictureAt uses that to choose between stored pictures and picked bitmaps.
     */
    private Purchase purchase;
    private Operator operator;
    private Comment comment;

    @ViewInject(R.id.delete_pic_button)
    private TextView deleteButton;

    @ViewInject(R.id.index_textview)
    TextView pageIndicator;

    @ViewInject(R.id.photo_pager)
    private ViewPager photoPager;
    private PhotoPagerAdapter photoAdapter;
    /**
     * Items backing the photo pager: URL items for an existing comment, or bitmap items rebuilt
     * from selectedBitmaps each time the pager opens in new-comment mode.
     */
    ArrayList pageItems;

    @ViewInject(R.id.pager_container)
    private LinearLayout pagerContainer;
    Context context;
    /**
     * Picked photos in pick order, so list index, thumbnail slot index and pager position all line
     * up; deleteCurrentPhoto relies on that alignment.
     */
    private ArrayList selectedBitmaps;
    /**
     * Only the paths from the most recent picker result; loadSelectedPhotos appends their bitmaps
     * to selectedBitmaps.
     */
    private List selectedPaths;
    // Whether each thumbnail slot already holds a picture
    private HashMap filledMap = new HashMap();

    /**
     * Reads the purchase extra and its comment. With a comment present it fills the content,
     * pictures, privacy choice, private text and ratings, then locks every input. Without one it
     * only reveals the submit button.
     */
    private void loadComment() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            purchase = (Purchase) mIntent.getSerializableExtra("purchase");
            titleText.setText(purchase.getTitle());
            comment = purchase.getComment();

            if (comment != null) {
                if (StrUtils.isNotEmpty(comment.getContent())) {

                    contentEdit.setText(comment.getContent());
                    if (comment.getPictures() != null && !comment.getPictures().isEmpty()) {
                        // The list is reused rather than replaced, so an adapter built earlier
                        // over this list sees the refreshed items.
                        if (pageItems == null) {
                            pageItems = new ArrayList();
                        }else {
                            pageItems.clear();
                        }
                        for (Pictures temp : (ArrayList<Pictures>) comment.getPictures()) {
                            SendCommentPageViewItem photoItem = new SendCommentPageViewItem();
                            photoItem.setUrl(temp.getCdn());
                            pageItems.add(photoItem);
                        }
                        // Only the first four pictures get thumbnails here, although the pager
                        // holds all of them.
                        showThumbnails(comment.getPictures());
                    }else {
                        // With no stored pictures the first slot is hidden, because in read-only
                        // mode it would otherwise act as an add-photo button.
                        photo1.setVisibility(View.GONE);
                    }
                    // Only the exact string "1" checks the box; any other value leaves it
                    // unchecked.
                    if (comment.getIs_show().equals("1")) {
                        showCheckBox.setChecked(true);
                    } else {
                        showCheckBox.setChecked(false);
                    }
                }

                // This runs even when the public content was empty, so private text still shows on
                // its own.
                if (StrUtils.isNotEmpty(comment.getPrivate_content())) {
                    privateContentEdit.setText(comment.getPrivate_content());
                }else {
                    privateContentEdit.setHint("");
                    privateContentEdit.setText("");
                }
                // Every submitted comment carries its three ratings, with or without private
                // content.
                menuRating.setRating(Integer.parseInt(comment.getMenu()));
                placeRating.setRating(Integer.parseInt(comment.getPlace()));
                serviceRating.setRating(Integer.parseInt(comment.getService()));
                // All inputs are locked so an existing comment can only be viewed. setIsIndicator
                // turns each rating bar into a display, and the delete button is hidden because
                // there are no local bitmaps to remove.
                showCheckBox.setClickable(false);
                deleteButton.setVisibility(View.GONE);
                contentEdit.setEnabled(false);
                privateContentEdit.setEnabled(false);
                menuRating.setIsIndicator(true);
                serviceRating.setIsIndicator(true);
                placeRating.setIsIndicator(true);
            }else {
                // New-comment mode: the right title-bar view becomes the submit button.
                submitButton.setText("提交");
                submitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a tap on thumbnail slot index. For an existing comment it builds the pager adapter
     * once (mode 1) and jumps to the slot. For picked photos it rebuilds the pager items and the
     * adapter (mode 2). For an empty slot it starts the picker. The indicator reads index + 1 over
     * the total, e.g. index 2 of 4 pictures shows "3/4".
     */
    private void showPictureAt(int index) {
        if (comment != null && comment.getPictures() != null
                && !comment.getPictures().isEmpty()) {
            pageIndicator.setText(index + 1 + "/" + pageItems.size());
            if (photoAdapter == null) {
                pagerContainer.setVisibility(View.VISIBLE);
                pagerContainer.setGravity(Gravity.CENTER);
                photoAdapter = new PhotoPagerAdapter(pageItems,
                        context, null,1);
                photoPager.setAdapter(photoAdapter);
            }else {
                pagerContainer.setVisibility(View.VISIBLE);
                pagerContainer.setGravity(Gravity.CENTER);
            }
            photoPager.setCurrentItem(index, false);
        }else {
            // size() - 1 >= index means a picked bitmap exists at this slot; e.g. with 2 bitmaps,
            // indexes 0 and 1 open the pager and index 2 opens the picker.
            if (selectedBitmaps != null&& selectedBitmaps.size()-1>=index) {
                if (pageItems == null) {
                    pageItems = new ArrayList();
                }else {
                    pageItems.clear();
                }
                for (Bitmap temp : (ArrayList<Bitmap>) selectedBitmaps) {
                    SendCommentPageViewItem photoItem = new SendCommentPageViewItem();
                    photoItem.setBitmap(temp);
                    pageItems.add(photoItem);
                }
                pagerContainer.setVisibility(View.VISIBLE);
                pagerContainer.setGravity(Gravity.CENTER);
                pageIndicator.setText(index + 1 + "/" + pageItems.size());
                pagerContainer.setVisibility(View.VISIBLE);
                pagerContainer.setGravity(Gravity.CENTER);
                // A fresh adapter is built each time so the pager reflects bitmaps added or
                // deleted since it was last shown.
                photoAdapter = new PhotoPagerAdapter(
                        pageItems, context, null, 2);
                photoPager.setAdapter(photoAdapter);
                photoPager.setCurrentItem(index, false);
            } else {
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                if (selectedBitmaps != null) {
                    // The picker is limited to the free slots, e.g. 2 picked photos allow 4 more,
                    // and at 6 the picker is not opened at all.
                    if (selectedBitmaps.size() == 6) {
                        ToastUtil.show(this, "您已经选够6张图片");
                        return;
                    } else {
                        intent.setPhotoCount(6 - selectedBitmaps.size());
                    }
                } else {
                    intent.setPhotoCount(6);
                }
                // Request code 101 is matched in onActivityResult, which hands the chosen paths to
                // loadSelectedPhotos.
                startActivityForResult(intent, 101);
            }
        }
    }

    /**
     * Loads CDN URLs into slots photo1 to photo4 and hides the unused ones among them. Slots 5 and
     * 6 are never touched, so a list of 5 or 6 pictures shows only the first four. An empty list
     * changes nothing.
     */
    private void showThumbnails(ArrayList picturesList) {
        int picSize = picturesList.size();
        if (picSize >= 4) {
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(0)).getCdn(),
                            photo1);
            photo1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(1)).getCdn(),
                            photo2);
            photo2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(2)).getCdn(),
                            photo3);
            photo3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(3)).getCdn(),
                            photo4);
            photo4.setVisibility(View.VISIBLE);
        } else if (picSize == 3) {
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(0)).getCdn(),
                            photo1);
            photo1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(1)).getCdn(),
                            photo2);
            photo2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(2)).getCdn(),
                            photo3);
            photo3.setVisibility(View.VISIBLE);
            photo4.setVisibility(View.GONE);
        } else if (picSize == 2) {
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(0)).getCdn(),
                            photo1);
            photo1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(1)).getCdn(),
                            photo2);
            photo2.setVisibility(View.VISIBLE);
            photo3.setVisibility(View.GONE);
            photo4.setVisibility(View.GONE);
        } else if (picSize == 1) {
            ImageLoader.getInstance()
                    .displayImage(((Pictures) picturesList.get(0)).getCdn(),
                            photo1);
            photo1.setVisibility(View.VISIBLE);
            photo2.setVisibility(View.GONE);
            photo3.setVisibility(View.GONE);
            photo4.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false after a toast when the content is empty, leaving the params untouched.
     * Otherwise it adds content, is_show ("1" or "0"), one compressed PNG stream per picked bitmap
     * under "pictures[i]", optional private_content, the three ratings, and the purchase, event,
     * host and user ids, then returns true.
     */
    private boolean fillRequestParams(RequestParams commentParams) {
        boolean flag = false;
        String content = contentEdit.getText().toString();
        if (StrUtils.isNotEmpty(content)) {
            commentParams.put("content", content);// 必有
            if (showCheckBox.isChecked()) {
                commentParams.put("is_show", "1");
            } else {
                commentParams.put("is_show", "0");
            }

            if (selectedBitmaps != null && !selectedBitmaps.isEmpty()) {
                for (int i = 0; i < selectedBitmaps.size(); i++) {
                    commentParams.put(
                            "pictures[" + i + "]",
                            new ByteArrayInputStream(ImageUtils.comp(
                                    (Bitmap) selectedBitmaps.get(i), this)),
                            "pictures" + i + ".png");
                }
            }
            String privateContent = privateContentEdit.getText().toString();
            if (StrUtils.isNotEmpty(privateContent)) {
                commentParams.put("private_content", privateContent);
            }

            // Casting the float rating truncates it, e.g. 3.5 stars is sent as "3".
            commentParams.put("menu", "" + (int) menuRating.getRating());
            commentParams.put("service", "" + (int) serviceRating.getRating());
            commentParams.put("place", "" + (int) placeRating.getRating());

            commentParams.put("event_id", purchase.getEvent_id());
            commentParams.put("host_id", purchase.getHost_id());
            commentParams.put("user_id", HXPreferenceUtils.getInstance()
                    .getLoginUserId());

            commentParams.put("purchase_id", purchase.getId());
            flag = true;
        } else {
            ToastUtil.show(this, "评论内容不能为空");
        }
        return flag;
    }

    /**
     * Builds and posts the comment. CommentSubmitHandler receives the response while the loading
     * dialog is showing.
     */
    private void submitComment() {
        RequestParams commentParams = new RequestParams();
        if (fillRequestParams(commentParams)) {
            mLdDialog.show();
            TwitterRestClient.post("16/comments", commentParams, new CommentSubmitHandler(this));
        }else {
            // onClick made the submit button unclickable before calling here, so a failed
            // validation must re-enable it or the user could never retry.
            submitButton.setClickable(true);
        }
    }

    /**
     * Removes the pager's current photo. It drops the page, updates or hides the pager, recycles
     * and removes the matching bitmap, then rebuilds every thumbnail. It works only when the pager
     * shows picked bitmaps, where pager position equals the index in selectedBitmaps.
     */
    private void deleteCurrentPhoto() {
        int currentIndex = photoPager.getCurrentItem();
        photoAdapter.removeItem(currentIndex, true);
        pageIndicator.setText(photoPager.getCurrentItem() + 1 + "/"
                + pageItems.size());
        if (pageItems.size() == 0) {
            pagerContainer.setVisibility(View.GONE);
        }
        ((Bitmap) selectedBitmaps.get(currentIndex)).recycle();
        selectedBitmaps.remove(currentIndex);

        // Reset all slots, then refill them with the remaining pictures
        Set s = filledMap.keySet();
        Iterator i = s.iterator();
        while (i.hasNext()) {
            ImageView key = (ImageView) i.next();
            key.setImageResource(R.drawable.add_photo_bg);
            key.setVisibility(View.GONE);
            filledMap.put(key, false);
        }
        // The first slot stays visible even with no photos left, so it serves as the add-photo
        // slot.
        photo1.setVisibility(View.VISIBLE);
        // Each remaining bitmap goes to the first unfilled slot, and the next slot is revealed as
        // the add slot. E.g. 3 remaining bitmaps fill photo1 to photo3 and reveal photo4 with the
        // add background, while photo5 and photo6 stay gone.
        for (int k = 0; k < selectedBitmaps.size(); k++) {
            if (!(Boolean) filledMap.get(photo1)) {
                filledMap.put(photo1, true);
                photo1.setImageBitmap((Bitmap) selectedBitmaps.get(k));
                photo2.setVisibility(View.VISIBLE);
            } else if (!(Boolean) filledMap.get(photo2)) {
                filledMap.put(photo2, true);
                photo2.setImageBitmap((Bitmap) selectedBitmaps.get(k));
                photo3.setVisibility(View.VISIBLE);
            } else if (!(Boolean) filledMap.get(photo3)) {
                filledMap.put(photo3, true);
                photo3.setImageBitmap((Bitmap) selectedBitmaps.get(k));
                photo4.setVisibility(View.VISIBLE);
            } else if (!(Boolean) filledMap.get(photo4)) {
                filledMap.put(photo4, true);
                photo4.setImageBitmap((Bitmap) selectedBitmaps.get(k));
                photo5.setVisibility(View.VISIBLE);
                // photoContainer is made visible only when the fourth slot fills, at the same
                // point the fifth slot is revealed.
                photoContainer.setVisibility(View.VISIBLE);
            } else if (!(Boolean) filledMap.get(photo5)) {
                filledMap.put(photo5, true);
                photo5.setImageBitmap((Bitmap) selectedBitmaps.get(k));
                photo6.setVisibility(View.VISIBLE);
            } else if (!(Boolean) filledMap.get(photo6)) {
                filledMap.put(photo6, true);
                photo6.setImageBitmap((Bitmap) selectedBitmaps.get(k));
            }
        }
    }

    private void loadSelectedPhotos() {
        if (selectedBitmaps == null) {
            selectedBitmaps = new ArrayList();
        }
        for (int i = 0; i < selectedPaths.size(); i++) {
            Bitmap temp = ImageLoader.getInstance().loadImageSync(
                    "file://" + (String) selectedPaths.get(i));
            if (selectedBitmaps.size() <= 6) {
                selectedBitmaps.add(temp);
                if (!(Boolean) filledMap.get(photo1)) {
                    filledMap.put(photo1, true);
                    photo1.setImageBitmap(temp);
                    photo2.setVisibility(View.VISIBLE);
                } else if (!(Boolean) filledMap.get(photo2)) {
                    filledMap.put(photo2, true);
                    photo2.setImageBitmap(temp);
                    photo3.setVisibility(View.VISIBLE);
                } else if (!(Boolean) filledMap.get(photo3)) {
                    filledMap.put(photo3, true);
                    photo3.setImageBitmap(temp);
                    photo4.setVisibility(View.VISIBLE);
                } else if (!(Boolean) filledMap.get(photo4)) {
                    filledMap.put(photo4, true);
                    photo4.setImageBitmap(temp);
                    photo5.setVisibility(View.VISIBLE);
                    photoContainer.setVisibility(View.VISIBLE);
                } else if (!(Boolean) filledMap.get(photo5)) {
                    filledMap.put(photo5, true);
                    photo5.setImageBitmap(temp);
                    photo6.setVisibility(View.VISIBLE);
                } else if (!(Boolean) filledMap.get(photo6)) {
                    filledMap.put(photo6, true);
                    photo6.setImageBitmap(temp);
                }
            }
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_comment_send);
        setTitleContent(R.drawable.btn_back, "评价订单", View.GONE);
        ViewUtils.inject(this);
        operator = new Operator();
        // The map keys are the injected ImageView objects, so these puts must come after
        // ViewUtils.inject, or every key would be null.
        filledMap.put(photo1, false);
        filledMap.put(photo2, false);
        filledMap.put(photo3, false);
        filledMap.put(photo4, false);
        filledMap.put(photo5, false);
        filledMap.put(photo6, false);
    }
    
    /**
     * Ignores cancelled results. For the picker request 101 it reads the "SELECTED_PHOTOS" path
     * list and loads those photos.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 101:
                if (data != null) {
                    selectedPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    loadSelectedPhotos();
                }
                break;
        }
    }

    @Override
    protected void initView() {
    }

    /**
     * Slots photo1 to photo6 map to indexes 0 to 5. The submit button makes itself unclickable
     * before submitting so repeated taps do not post twice.
     */
    @Override
    @OnClick({R.id.rightTextView, R.id.delete_pic_button,
            R.id.iv_pager_page_back, R.id.imgvLeft, R.id.photo1,
            R.id.photo2, R.id.photo3, R.id.photo4, R.id.photo5, R.id.photo6})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgvLeft:
                finish();
                break;
            case R.id.photo1:
                showPictureAt(0);
                break;
            case R.id.photo2:
                showPictureAt(1);
                break;
            case R.id.photo3:
                showPictureAt(2);
                break;
            case R.id.photo4:
                showPictureAt(3);
                break;
            case R.id.photo5:
                showPictureAt(4);
                break;
            case R.id.photo6:
                showPictureAt(5);
                break;
            case R.id.delete_pic_button:
                deleteCurrentPhoto();
                break;
            case R.id.iv_pager_page_back:
                // The pager's back control just hides the pager; its adapter and items are kept
                // for the next open.
                pagerContainer.setVisibility(View.GONE);
                break;
            case R.id.rightTextView:
                submitButton.setClickable(false);
                submitComment();
                break;
            default:
                break;
        }
    }

    /**
     * context is set before loadComment so the pager adapters built later receive it. loadComment
     * needs the injected views, so it runs after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SendCommentActivity.this;
        loadComment();
    }

    /**
     * Recycles every picked bitmap not already recycled and drops the list, so nothing in it is
     * used again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (selectedBitmaps != null && !selectedBitmaps.isEmpty()) {
            for (Bitmap temp : (ArrayList<Bitmap>) selectedBitmaps) {
                if (temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }
            }
            selectedBitmaps = null;
        }

    }

    /**
     * Any key press while the pager is visible only hides the pager and reports the key as
     * unhandled. Otherwise the default handling applies, so back leaves the screen only when the
     * pager is closed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        if (pagerContainer.getVisibility() == View.VISIBLE) {
            pagerContainer.setVisibility(View.GONE);
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    @Override
    protected void setListeners() {
        photoPager.addOnPageChangeListener(new CommentPhotoPageChangeListener(this));
        contentEdit.addTextChangedListener(new CommentLengthWatcher(this));
    }

}
