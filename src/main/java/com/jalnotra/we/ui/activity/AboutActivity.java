/*
 * Shows the app version and offers a way to the agreement screen. The view fields are bound with
 * ButterKnife when the layout is loaded, and processLogic then fills in the version label. A
 * single click handler either opens AgreementActivity or closes this screen. onDestroy releases
 * the binding.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.utils.CommonUtil;

public class AboutActivity extends BaseMvpActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.app_version_text)
    TextView appVersionText;
    @BindView(R.id.app_agreement)
    Button appAgreement;

    private Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because nothing in this screen uses a presenter.
        return null;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_about);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Depends on appVersionText having been bound in loadViewLayout; a version name of 1.2.0
        // shows as "v1.2.0".
        appVersionText.setText("v" + CommonUtil.getVersionName(this));
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.app_agreement, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_agreement:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy; unbinder is set only in loadViewLayout, so this relies
        // on that hook having run.
        unbinder.unbind();
        super.onDestroy();
    }
}
