/*
 * Runs the optional profile step after sign-up: nickname, birthday, job and constellation are
 * collected and posted to the signed-up user's record. The birthday comes from a lazily built date
 * dialog capped at today, and the constellation from a wheel popup built anew on each tap.
 * Skipping, via the title's right button or the back key, finishes with RESULT_OK and the
 * result_key_finsh_reg marker so the caller can close too; the skip button also forwards a
 * non-empty from. The loading dialog is shown in onClick before submitProfile and dismissed there
 * if validation fails.
 */
package com.bridalia.youfan;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.WheelPopWindow;
import com.bridalia.common.view.widgets.dapters.ArrayWheelAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RegisterCompleteActivity extends BaseActivity {

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_register_complete);
        setTitleContent(R.drawable.selector_btn_back, "完善个人资料", "跳过", false, true, true);
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void initView() {
        FontsUtils.getInstance().setFonts(nicknameInput);
        FontsUtils.getInstance().setFonts(birthdayView);
        // Birthday starts as today's formatted date, so that value is sent unless the user picks
        // another.
        birthdayView.setText(DateUtil.formatDate(new Date()));
    }

    @Override
    protected void setListeners() {
    }

    @Override
    @OnClick({R.id.btn_complete,R.id.tv_birthday,R.id.tv_constellation,R.id.tv_title_right})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.tv_title_right:
                hideKeyboard();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result_key_finsh_reg", "result_key_finsh_reg");
                //添加from
                if(StrUtils.isNotEmpty(from)){
                    returnIntent.putExtra("from",from);
                }
                setResult(RESULT_OK, returnIntent);
                finish();
                break;
            case R.id.tv_birthday:
                showBirthdayPicker();
                break;
            case R.id.tv_constellation:
                hideKeyboard();
                showConstellationPicker();
                break;
            case R.id.btn_complete:
                mLdDialog.show();
                submitProfile();
                break;
            default:
                break;
        }
    }

    @ViewInject(R.id.edt_nick_name)
    private EditText nicknameInput;
    @ViewInject(R.id.tv_birthday)
    TextView birthdayView;
    @ViewInject(R.id.edt_job)
    private EditText jobInput;
    @ViewInject(R.id.tv_constellation)
    TextView constellationView;
    @ViewInject(R.id.nlyt_complete_register_root)
    private LinearLayout rootLayout;
    DatePickerDialog birthdayDialog;
    WheelPopWindow constellationPopup;
    Context context;
    private Operator operator;
    String from;
    String defaultFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        from = getIntent().getStringExtra("from");
    }

    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Built once and reused: later taps reshow the same dialog with its last selection, and
        // the max date stays the one set at first creation.
        if (birthdayDialog == null) {
            birthdayDialog = new DatePickerDialog(context, R.style.ClrintDialog,
                    new BirthdayDateSetListener(this), year, monthOfYear, dayOfMonth);

            DatePicker birthPicker = birthdayDialog.getDatePicker();
            // Caps the picker at now so future birthdays cannot be chosen; getDatePicker and
            // setMaxDate need API 11, matching the TargetApi on onClick.
            birthPicker.setMaxDate(calendar.getTimeInMillis());

            // Replaces the positive button's label and handler; DatePickerConfirmListener decides
            // what a confirm does.
            birthdayDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE, "完成",
                    new DatePickerConfirmListener(this));
        }
        birthdayDialog.show();
    }


    /**
     * Nickname and job may be empty but not longer than 10 chars; an 11-char nickname, for
     * example, is refused with a toast before anything is added. All four values are put even when
     * empty.
     */
    private boolean collectProfileParams(Map<String, String> params) {
        String nickname = nicknameInput.getText().toString();
        String birthday = birthdayView.getText().toString();
        String job = jobInput.getText().toString();
        String constellation = constellationView.getText().toString();

        if (StrUtils.isNotEmpty(nickname) && nickname.length() > 10) {
            ToastUtil.show(context, "昵称不能超过10个字符");
            return false;
        }

        if (StrUtils.isNotEmpty(job) && job.length() > 10) {
            ToastUtil.show(context, "职业不能超过10个字符");
            return false;
        }

        params.put("name", nickname);
        params.put("birthday", birthday);
        params.put("job", job);
        params.put("constellation", constellation);
        return true;
    }


    private void submitProfile() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!collectProfileParams(params)) {
            mLdDialog.dismiss();
            return;
        }

        // The target user id comes from saved login preferences, not from this screen's intent.
        String profileUrl = "/users/signup_user_info/" + HXPreferenceUtils.getInstance().getLoginUserId();
        operator.operator(profileUrl, params, null, null, 1, new CompleteRegisterCallback(this));
    }

    private void showConstellationPicker(){
        // A new popup replaces the field on every call, so constellationPopup refers to the latest
        // one, which onKeyDown checks.
        constellationPopup = new WheelPopWindow(this,R.layout.wheel_constellation_select_pw);
        setupConstellationWheel(constellationPopup);
        constellationPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setupConstellationWheel(final WheelPopWindow mPopupWindow) {
        TextView ok=(TextView)mPopupWindow.getmMenuView().findViewById(R.id.wheel_guide_ok);
        // Wheel entries come from WheelPopWindow.constellationData; cyclic is off so the list
        // stops at both ends.
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(context, WheelPopWindow.constellationData);
        mPopupWindow.getMwheelView().setViewAdapter(arrayWheelAdapter);
        mPopupWindow.getMwheelView().setCyclic(false);
        // The confirm listener gets this popup instance rather than reading the field.
        ok.setOnClickListener(new ConstellationConfirmListener(this,mPopupWindow));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the constellation popup shows, any key only dismisses it, and back does not close
        // the screen then.
        if (constellationPopup != null && constellationPopup.isShowing()) {
            constellationPopup.dismiss();
            return false;
        }
        // Back skips the profile step like the title button but without forwarding from; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideKeyboard();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result_key_finsh_reg", "result_key_finsh_reg");
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

}
