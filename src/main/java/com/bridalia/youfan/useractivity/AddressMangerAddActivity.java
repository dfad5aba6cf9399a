/*
 * Creates a new host address or edits an existing one, chosen by the intent's isEdit flag and its
 * serialized "bean". The region comes back from AddressManagerSelectCityActivity through request
 * 100 and is stored in four fields. In edit mode it is also written into the bean. Saving
 * validates the inputs first. A new address is sent as form params with mode 1, while an edit
 * sends every field URL-encoded in the query string with mode 7. Both requests go to the logged-in
 * host's addresses path, and mLdDialog is shown only once validation has passed.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.AddressBean;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AddressMangerAddActivity extends BaseActivity {
	@ViewInject(R.id.region_text)
	private TextView regionText;
	@ViewInject(R.id.public_address_edit)
	private EditText publicAddressEdit;
	@ViewInject(R.id.private_address_edit)
	private EditText privateAddressEdit;
	private String country;
	private String province;
	private String city;
	private String area;
	private Operator operator;
	private boolean isEdit;
	private AddressBean address;

	private void saveAddress() {
		Map<String, String> params = new HashMap<String, String>();
		// The region is rejected only when all four parts are empty; if any one is set, the
		// missing parts are sent as empty strings.
		if (TextUtils.isEmpty(country) && TextUtils.isEmpty(province)
				&& TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
			ToastUtil.show(this, "城市地区不能为空");
			return;
		} else {
			params.put("country", StrUtils.isEmpty(country) ? "" : country);
			params.put("province", StrUtils.isEmpty(province) ? "" : province);
			params.put("city", StrUtils.isEmpty(city) ? "" : city);
			params.put("area", StrUtils.isEmpty(area) ? "" : area);
		}
		if (!TextUtils.isEmpty(publicAddressEdit.getText())) {
			params.put("public_address", publicAddressEdit.getText().toString());
		} else {
			ToastUtil.show(this, "公开地址不能为空");
			return;
		}
		if (!TextUtils.isEmpty(privateAddressEdit.getText())) {
			params.put("private_address", privateAddressEdit.getText()
					.toString());
		} else {
			ToastUtil.show(this, "隐私地址不能为空");
			return;
		}
		// The loading dialog appears only after every check has passed, so the early returns never
		// leave it showing.
		mLdDialog.show();
		operator.operator("/hosts/"
				+ HXPreferenceUtils.getInstance().getLoginHostId()
				+ "/addresses", params, null, null, 1,
				new AddressSaveCallback(this));
	}

	private void updateAddress() {

		try {
			String url = "/hosts/"
					+ HXPreferenceUtils.getInstance().getLoginHostId()
					+ "/addresses/" + address.getId();
			if (TextUtils.isEmpty(country) && TextUtils.isEmpty(province)
					&& TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
				ToastUtil.show(this, "城市地区不能为空");
				return;
			} else {
				// Every part is encoded, and empty parts still produce a key; with only a country
				// "A" set, the query becomes "?country=A&province=&city=&area=".
				url += "?country="
						+ URLEncoder.encode(
								StrUtils.isEmpty(country) ? "" : country,
								"UTF-8")
						+ "&province="
						+ URLEncoder.encode(
								StrUtils.isEmpty(province) ? "" : province,
								"UTF-8")
						+ "&city="
						+ URLEncoder.encode(StrUtils.isEmpty(city) ? "" : city,
								"UTF-8")
						+ "&area="
						+ URLEncoder.encode(StrUtils.isEmpty(area) ? "" : area,
								"UTF-8");
			}

			if (!TextUtils.isEmpty(publicAddressEdit.getText())) {
				// Both address texts are URL-encoded as UTF-8 so spaces and non-ASCII characters
				// survive in the query string.
				String publicAddress = URLEncoder.encode(publicAddressEdit
						.getText().toString(), "UTF-8");
				url += (url.contains("?") ? "&public_address="
						+ publicAddress : "?public_address=" + publicAddress);
			} else {
				ToastUtil.show(this, "公开地址不能为空");
				return;
			}

			if (!TextUtils.isEmpty(privateAddressEdit.getText())) {
				String privateAddress = URLEncoder.encode(privateAddressEdit
						.getText().toString(), "UTF-8");
				url += (url.contains("?") ? "&private_address="
						+ privateAddress : "?private_address=" + privateAddress);
			} else {
				ToastUtil.show(this, "隐私地址不能为空");
				return;
			}
			mLdDialog.show();
			operator.operator(url, null, null, null, 7,
					new AddressUpdateCallback(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_address_manager_add);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		if (intent != null) {
			isEdit = intent.getBooleanExtra("isEdit", false);
			// In edit mode initView and updateAddress dereference this bean, so an intent with
			// isEdit true must also carry "bean".
			address = (AddressBean) intent.getSerializableExtra("bean");
		}
		setTitleContent(R.drawable.bottom_back_default, isEdit ? "编辑地址"
				: "新增地址", "保存");
		operator = new Operator();
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initView() {
		// Copies the bean into the region fields as well as the views, so saving without opening
		// the picker keeps the existing region.
		if (isEdit) {
			country = address.getCountry();
			province = address.getProvince();
			city = address.getCity();
			area = address.getArea();
			regionText.setText(country + "  " + province + "  " + city + "  "
					+ area);
			publicAddressEdit.setText(address.getPublic_address());
			privateAddressEdit.setText(address.getPrivate_address());
		}
	}

	@Override
	@OnClick({ R.id.title_left_button, R.id.address_select_city_layout, R.id.title_right_button })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.address_select_city_layout:
			Intent selectCityIntent = new Intent(this,
					AddressManagerSelectCityActivity.class);
			startActivityForResult(selectCityIntent, 100);
			break;
		case R.id.title_right_button:
			if (isEdit)
				updateAddress();
			else
				saveAddress();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100 matches the request code used when the city picker is opened; results from other
		// requests are ignored.
		if (Activity.RESULT_OK == resultCode && requestCode == 100) {
			country = data.getStringExtra("country");
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			area = data.getStringExtra("area");
			// Empty province, city or area show as blanks between the double-space separators,
			// while country is printed as given.
			regionText.setText(country
					+ "  "
					+ (StrUtils.isEmpty(province) ? "" : province)
					+ "  "
					+ (StrUtils.isEmpty(city) ? "" : city)
					+ "  "
					+ (StrUtils.isEmpty(area) ? "" : area));

			// updateAddress reads the region fields, not the bean, so this keeps the passed-in
			// bean in step with the new choice.
			if (isEdit) {
				address.setArea(area);
				address.setCity(city);
				address.setProvince(province);
				address.setCountry(country);
			}
		}
	}
}
