/*
 * Collects feedback text and a contact value from two input fields and sends them, with the
 * logged-in user's id, as one request through an Operator. findViews sets the layout, injects the
 * annotated views and creates requestOperator, so the fields and the operator exist before onClick
 * can use them. A submit click builds a fresh map, lets fillFeedbackParams validate and fill it,
 * and calls submitFeedback only when that returns true; the back click just finishes the screen.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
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

/**
 * Sends one piece of feedback. The click on R.id.title_bar_submit checks both fields first, so a request only
 * goes out when both pass.
 */
public class UserFeedBackActivity extends BaseActivity {

    @ViewInject(R.id.feedback_content_edit)
    private EditText contentEdit;
    @ViewInject(R.id.feedback_contact_edit)
    private EditText contactEdit;

    private Operator requestOperator;
    Context context;
    @ViewInject(R.id.feedback_title_text)
    private TextView titleText;

    /**
     * Checks content first, then contact, and returns false at the first failure after showing a
     * toast, so no later keys are added. Example: content "slow load" with contact "abc" puts
     * content, then fails both contact checks and returns false without adding user_id.
     */
    private boolean fillFeedbackParams(HashMap params) {
        boolean isValid = false;
        String content = contentEdit.getText().toString();
        if (StrUtils.isNotEmpty(content)) {
            params.put("content", content);
        } else {
            ToastUtil.show(this, "建议内容不能为空");
            return isValid;
        }

        String contact = contactEdit.getText().toString();
        // The contact has no separate emptiness test; it passes only if StrUtils.checkEmail or
        // StrUtils.checkPhone accepts it.
        if (StrUtils.checkEmail(contact) || StrUtils.checkPhone(contact)) {
            params.put("contact", contact);
        } else {
            ToastUtil.show(this, "请输入正确的联系方式");
            return isValid;
        }
        params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
        isValid = true;
        return isValid;
    }

    /**
     * Shows mLdDialog, then posts params to the feedback path; the reply goes to a
     * FeedbackSubmitCallback that holds this activity.
     */
    private void submitFeedback(HashMap params) {
        mLdDialog.show();
        requestOperator.operator("13/users/feedback", params, null, null,
                1, new FeedbackSubmitCallback(this));
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.user_feed_back);
        ViewUtils.inject(this);
        setTitleContent(R.drawable.back, "意见反馈", "发送", true, true, true);
        requestOperator = new Operator();
    }

    @Override
    protected void initView() {
        FontsUtils.getInstance().setFonts(titleText);
    }

    @Override
    @OnClick({ R.id.title_bar_submit, R.id.title_bar_back })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_bar_back:
            this.finish();
            break;
        case R.id.title_bar_submit:
            HashMap params = new HashMap();
            if (fillFeedbackParams(params))
                submitFeedback(params);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
