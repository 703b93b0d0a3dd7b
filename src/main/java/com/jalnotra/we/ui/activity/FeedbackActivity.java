/*
 * Collects feedback text and a contact detail and submits them through FeedbackPresenter. The
 * submit button checks that both trimmed fields are non-empty before getData reads them again and
 * calls submitFeedbackContent. onSubmitSuccess judges the outcome by the server's message text and
 * closes the screen only on success.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.FeedbackBean;
import com.jalnotra.we.presenter.FeedbackPresenter;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.IFeedbackView;

public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements IFeedbackView, View.OnFocusChangeListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.edt_dec_content)
    EditText edtDecContent;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private Unbinder unbinder;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_feedback);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Both values are trimmed the same way as in the click check, so whitespace-only input never
     * reaches the presenter.
     */
    private void getData() {
        String content = edtDecContent.getText().toString().trim();
        String number = edtNumber.getText().toString().trim();
        mvpPresenter.submitFeedbackContent(content, number);
    }

    @Override
    protected void setListener() {
        edtDecContent.setOnFocusChangeListener(this);
    }

    @Override
    public void onSubmitSuccess(FeedbackBean.DataBeanX response) {
        // Success is an exact match on the server text "操作成功！", including the full-width
        // exclamation mark. Any other message, even a differently worded success, shows the
        // failure toast and keeps the screen open.
        if (response.context.equals("操作成功！")) {
            ToastUtils.showToast("提交成功");
            finish();
        } else {
            ToastUtils.showToast("提交失败！");
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Highlights the submit button the first time the content field gains focus. Losing focus
        // never restores the old look.
        if (hasFocus) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.fast_news_type_text_p));
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.back_btn, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_submit:
                // Content is checked before the contact field, so with both empty only the content
                // message appears.
                if (!edtDecContent.getText().toString().trim().isEmpty()) {
                    if (!edtNumber.getText().toString().trim().isEmpty()) {
                        getData();
                    } else {
                        ToastUtils.showToast("联系方式不能空");
                    }
                } else {
                    ToastUtils.showToast("内容不能为空");
                }
                break;
        }
    }
}
