/*
 * Dialog that shows a money amount in tv_money and closes when btn_sure is tapped. Only the
 * two-argument constructor sets the amount; ButterKnife binds the views in onCreate, and initView
 * writes the text.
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

public class RedpacketDialog extends Dialog implements View.OnClickListener {
    /**
     * Callback used by onClick; only the three-argument constructor sets it.
     */
    public static interface RedpacketDialogListener {
        public void onClick(View v);
    }

    private Context context;
    private EditText userName;
    private EditText userPassword;
    private Button confirmBtn, cancleBtn;
    private RedpacketDialogListener listener;
    private String money;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;

    public RedpacketDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RedpacketDialog(Context context, String money) {
        super(context, R.style.dialog);
        this.context = context;
        this.money = money;
    }

    public RedpacketDialog(Context context, int theme,
            RedpacketDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redpacket);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // String concatenation turns a null money into the text "null", and the constructors that
        // take no amount leave money null.
        tvMoney.setText(""+money);
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // listener is non-null only with the three-argument constructor, so this handler must only
        // be registered on instances made that way.
        listener.onClick(view);
    }

}
