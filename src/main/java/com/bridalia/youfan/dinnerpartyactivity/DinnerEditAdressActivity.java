/*
 * Lets a host see their saved addresses and set one on an event. onCreate stores the incoming
 * addressId extra and then requests the host's address list, whose reply goes to
 * NoticeLoadCallback with this activity. Adding an address opens another screen for a result, and
 * any RESULT_OK return reloads the list. updateEventAddress sends a chosen address id to the event
 * named by the eventId extra. showEmptyView and hideEmptyView swap the list for a placeholder.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import useradapter.HostAddressAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;
import com.bridalia.youfan.useractivity.AddressMangerAddActivity;

public class DinnerEditAdressActivity extends BaseActivity {
    Activity activity;

    HostAddressAdapter addressAdapter;

    private Operator operator;

    private View emptyView;

    /**
     * Starts empty, but onCreate overwrites it with the addressId extra, so it becomes null when
     * that extra is absent.
     */
    String addressId = "";

    @ViewInject(R.id.edit_adress)
    ListView addressList;

    @ViewInject(R.id.new_adress)
    TextView addAddressButton;

    @Override
    @OnClick({R.id.new_adress, R.id.title_back})
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            case R.id.title_back :
                finish();
                break;
            case R.id.new_adress:
                intent = new Intent(this, AddressMangerAddActivity.class);
                // Request code 100 is not checked on return: onActivityResult reloads the list on
                // any RESULT_OK.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }

    }

    /**
     * Builds the path from the logged-in host id, e.g. host 42 gives /hosts/42/addresses. It does
     * not create operator, so it must run after findViews has set it.
     */
    private void adressData() {
        operator.operator("/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId() + "/addresses", null, null, null,
                0, new NoticeLoadCallback(DinnerEditAdressActivity.this));
    }

    /**
     * The event comes from the eventId extra of the launching intent, and the address id is
     * appended unencoded as the address_id query value, e.g.
     * /publish/hosts/42/events/7?address_id=3.
     */
    final void updateEventAddress(String addressId) {
        String eventId = getIntent().getStringExtra("eventId");
        String url = "/publish/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId()
                + "/events/" + eventId + "?address_id=" + addressId;
        if (operator == null) {
            operator = new Operator();
        }
        operator.operator(url, null, null, null,
                7, new AddressUpdateCallback(this));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void findViews() {
        setContentView(R.layout.dinner_activity_edit_adress);
        ViewUtils.inject(this);
        operator = new Operator();
        activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place before any base-class setup
        // runs.
        addressId = getIntent().getStringExtra("addressId");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point operator must already have been set, because
        // adressData has no null check.
        adressData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            adressData();
        }
    }



    @Override
    protected void initView() {
        setTitleContent(R.drawable.arrow_left_back, "地址", false);
    }

    public void showEmptyView() {
        addressList.setVisibility(View.GONE);

        if (emptyView == null) {// 首先检测是否存在，不存在则加载
            ViewStub viewStub = (ViewStub) findViewById(R.id.dinner_notice_empty_viewStub);
            // A ViewStub can be inflated only once, so the inflated view is kept in emptyView and
            // later calls only toggle its visibility.
            emptyView = viewStub.inflate();
        } else {// 存在则显示
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        addressList.setVisibility(View.VISIBLE);
        // If the placeholder was never inflated there is nothing to hide, and only the list is
        // shown.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

}
