/*
 * Manages a host's places and picks one for an event. onResume reloads the place list through
 * PlacesLoadCallback. The other methods fetch a place for editing, create or delete one, mark one
 * as default, and attach one to the event named by the eventId extra. Each request hands its reply
 * to its own callback class together with this activity. The fromFb and placeId extras are stored
 * in fields when the screen is created.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapter.PlaceAdapter;
import adapter.SecondaryPlaceAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.EnvironInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import java.util.ArrayList;

public class DinnerEditEnvironActivity extends BaseActivity {

    Activity activity;

    private Operator operator;

    @ViewInject(R.id.reset_detail)
    LinearLayout placeContainer;

    @ViewInject(R.id.reset_adress)
    ListView placeList;

    @ViewInject(R.id.code_list)
    ListView secondaryList;

    PlaceAdapter placeAdapter;

    SecondaryPlaceAdapter secondaryAdapter;

    MyDialog dialog;

    ArrayList<EnvironInfo.Place> places = new ArrayList<>();

    /**
     * Set from the fromFb extra in onCreate; stays false when that extra is absent.
     */
    boolean fromFeedback = false;

    /**
     * Replaced by the placeId extra in onCreate, so it becomes null when that extra is missing.
     */
    String selectedPlaceId = "";

    @ViewInject(R.id.new_place)
    TextView addPlaceButton;

    @Override
    @OnClick({R.id.title_back, R.id.new_place})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.new_place:
                createPlace();
                break;
            default:
                break;
        }

    }

    /**
     * Every URL here starts from the logged-in host id, e.g. host 42 gives /hosts/42/places. The
     * lazy operator check lets this run even before findViews has created one.
     */
    final void loadPlaces() {
        String url = "/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId() + "/places";
        if (operator == null) {
            operator = new Operator();
        }

        operator.operator(url, null, null, null, 0, new PlacesLoadCallback(this));
    }

    /**
     * Appends /edit after the place id, e.g. /hosts/42/places/9/edit.
     */
    final void loadPlaceForEdit(String placeId) {
        String url = "/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId() + "/places/" + placeId + "/edit";
        if (operator == null) {
            operator = new Operator();
        }
        operator.operator(url, null, null, null, 0, new PlaceEditLoadCallback(this));
    }

    /**
     * Triggered by the new_place button; it requests .../places/create with mode 0, the same mode
     * as the loads, not the 7 used for updates.
     */
    private void createPlace() {
        String url = "/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId() + "/places/create";
        if (operator == null) {
            operator = new Operator();
        }

        operator.operator(url, null, null, null, 0, new PlaceCreateCallback(this));
    }

    /**
     * Uses mode 3, the same value the dish editor passes when deleting a dish.
     */
    final void deletePlace(String placeId) {
        String url = "/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId() + "/places/" + placeId;
        if (operator == null) {
            operator = new Operator();
        }

        operator.operator(url, null, null, null, 3, new PlaceDeleteCallback(this));
    }

    /**
     * Shows the base class's mLdDialog before sending. Unlike the other methods it has no null
     * check on operator, so it depends on findViews having set it.
     */
    final void setDefaultPlace(String placeId) {
        mLdDialog.show();
        String url = "/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId() + "/places/" + placeId + "?is_default=1";
        operator.operator(url, null, null, null, 7, new DefaultPlaceCallback(this));
    }

    /**
     * Sends the place id unencoded as the place_id query value on the event, e.g.
     * /publish/hosts/42/events/7?place_id=9.
     */
    final void choosePlaceForEvent(String placeId) {
        String eventId = getIntent().getStringExtra("eventId");
        String url = "/publish/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId()
                + "/events/" + eventId + "?place_id=" + placeId;
        if (operator == null) {
            operator = new Operator();
        }
        operator.operator(url, null, null, null, 7, new EventPlaceUpdateCallback(this));

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void findViews() {
        setContentView(R.layout.dinner_activity_edit_environ);
        setTitleContent(R.drawable.arrow_left_back, "饭局环境", View.GONE);
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            fromFeedback = getIntent().getBooleanExtra("fromFb", false);
            selectedPlaceId = getIntent().getStringExtra("placeId");
        }

        activity = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up changes made on other screens when the user returns.
        loadPlaces();
    }
}
