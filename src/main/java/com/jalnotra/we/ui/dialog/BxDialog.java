/*
 * Shows an amount prefixed with "+" in an R.style.dialog window and closes when the confirm view
 * is tapped. The amount comes from the constructor and is written by initView after ButterKnife
 * binds the views in onCreate.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.TaskSystemTaskBean;

public class BxDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Final, so the amount shown is fixed for the dialog's lifetime; a null value would appear as
     * "+null".
     */
    private final String money;

    public BxDialog(Context context, String money) {
        super(context, R.style.dialog);
        this.context = context;
        this.money = money;
    }

    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    private RedpacketDialogListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bx);
        ButterKnife.bind(this);
        initView();
    }

    private EditText userName;
    private EditText userPassword;
    private Button confirmBtn;
    private Button cancleBtn;
    private TaskSystemTaskBean.DataBeanX.DataBean dataBean;

    private void initView() {
        tvMoney.setText("+" + money);
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        dismiss();
    }


    @Override
    public void onClick(View view) {
        //调用监听接口，把点击事件传过去
        listener.onClick(view);
    }

    public interface RedpacketDialogListener {

        void onClick(View v);
    }
}
