/*
 * Edits the nickname stored under "nickName" in shared preferences. On open, the saved value fills
 * the field with the cursor at its end. On save, input that is empty after trimming is rejected
 * with a toast; otherwise the value is stored, MainActivity.infoIsChange is raised and the screen
 * closes. Back closes without saving.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;

/**
 * @Describe 修改昵称：保存到 "nickName"，由 "我的" 页面下次显示时提交到服务器
 */
public class EditNicknameActivity extends BaseMvpActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.edt_nickname)
    EditText edtNickname;

    private Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_nickname);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        edtNickname.setText(SharePreferenceUtil.getStringSP("nickName", ""));
        // Moves the cursor after the last character so typing appends; without it the cursor would
        // sit at the start.
        edtNickname.setSelection(edtNickname.getText().length());
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.back_btn, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_save:
                // Trimmed first, so a name of only spaces such as "  " becomes empty and is
                // rejected.
                String nickName = edtNickname.getText().toString().trim();
                if (nickName.isEmpty()) {
                    ToastUtils.showToast("昵称不能为空");
                    return;
                }
                SharePreferenceUtil.setStringSP("nickName", nickName);
                // Must follow the store above, because the flag only signals that stored info
                // changed, so the new value has to be in place first.
                MainActivity.infoIsChange = true;
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
