/*
 * Lets a host edit their personal signature. onCreate fills the edit box from the "value" extra
 * and keeps that text as the baseline. Save runs submit, which posts host_words and host_id to
 * "16/hosts" only when fillUpdateParams accepts the text; the response goes to an
 * AutographUpdateListener. Back closes the screen without sending anything.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 接待者--修改个性签名
 */
public class HostInfoModifyAutographActivity extends BaseActivity {
    @ViewInject(R.id.host_info_modify_edit)
    private EditText signatureEdit;
    @ViewInject(R.id.title_save_text)
    private TextView saveText;

    private Operator operator;
    Context context;

    /**
     * Baseline for spotting an unchanged save. If the "value" extra is absent this is null, so
     * equals never matches and any non-empty text counts as a change.
     */
    private String originalValue;

    @Override
    protected void findViews() {

    }

    @Override
    @OnClick({R.id.title_save_text, R.id.title_back_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            //修改个性签名完成
            case R.id.title_save_text:
                submit();
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.logout_actionsheet);
        setTitleContent(R.drawable.bg_material_item, "个性签名",
                View.VISIBLE);

        ViewUtils.inject(this);

        operator = new Operator();

        FontsUtils.getInstance().setFonts(signatureEdit);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the @ViewInject fields already being bound; if saveText were still null this
        // line would throw.
        saveText.setText("保存");
        context = this;
        loadValueFromIntent();
    }

    private void loadValueFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            originalValue = intent.getStringExtra("value");
            // A null or empty extra shows an empty box instead of the text "null".
            signatureEdit.setText(StrUtils.isEmpty(originalValue) ? "" : originalValue);
        }
    }

    /**
     * Runs three checks in order: non-empty, changed from the baseline, at most 30 characters.
     * Only when all three pass does it add both keys and return true. Each failure shows exactly
     * one toast and leaves params untouched. For example, 31 characters of new text pass the first
     * two checks, fail the length check and show the length toast.
     */
    private boolean fillUpdateParams(Map<String, String> params) {
        String signature = signatureEdit.getText().toString();
        boolean valid = false;
        if (StrUtils.isNotEmpty(signature)) {
            if (signature.equals(originalValue)) {
                ToastUtil.show(HostInfoModifyAutographActivity.this, "您未修改信息");
            } else {
                // length() counts UTF-16 units, so each common Chinese character counts as one.
                if (signature.length() <= 30) {
                    params.put("host_words", signature);
                    params.put("host_id", HXPreferenceUtils.getInstance().getLoginHostId());
                    valid = true;
                } else {
                    ToastUtil.show(HostInfoModifyAutographActivity.this, "个性签名不能超过30个字");
                }
            }
        } else {
            ToastUtil.show(HostInfoModifyAutographActivity.this, "个性签名不能为空");
        }
        return valid;
    }

    private void submit() {
        // A fresh map on every tap, so a failed attempt leaves nothing behind for the next one.
        HashMap<String, String> params = new HashMap<String, String>();
        if (fillUpdateParams(params)) {
            operator.operator("16/hosts", params, null,
                    null, 1, new AutographUpdateListener(this));
        }
    }
}
