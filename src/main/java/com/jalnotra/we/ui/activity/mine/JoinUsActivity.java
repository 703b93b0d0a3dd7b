/*
 * A static page whose content lives entirely in its layout, and whose only behaviour is the back
 * button closing the activity.
 */
package com.jalnotra.we.ui.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;

/**
 * @Describe 加入我们：静态介绍页，内容写在布局里
 */
public class JoinUsActivity extends BaseMvpActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;

    private Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_join_us);
        // Binding right after setContentView, rather than in the empty bindViews, attaches the
        // back-button click handler as soon as the layout exists.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the bindings made in loadViewLayout before the base teardown.
        unbinder.unbind();
        super.onDestroy();
    }
}
