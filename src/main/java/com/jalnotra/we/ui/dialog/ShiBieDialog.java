/*
 * Shows a bottom-anchored dialog whose only looked-up view is a text label. The label is set to
 * the constructor's text in onCreate and can be changed later through setTextView. Clicks received
 * by onClick are forwarded to the RedpacketDialogListener field.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.TaskSystemTaskBean;

public class ShiBieDialog extends Dialog implements View.OnClickListener {
    private Context context;
    public TextView tvLoading;
    private Button confirmBtn;
    private Button cancleBtn;
    private EditText userName;
    private EditText userPassword;
    ProgressBar pb;
    private TaskSystemTaskBean.DataBeanX.DataBean dataBean;
    private final String text;

    /**
     * Writes straight to tvLoading, which findViewById fills only in onCreate, so calling this
     * before the dialog is created finds tvLoading null.
     */
    public void setTextView(String text) {
        tvLoading.setText(text);
    }

    public static interface RedpacketDialogListener {

        void onClick(View v);
    }

    private RedpacketDialogListener listener;

    public ShiBieDialog(Context context, String text) {
        super(context, R.style.noShadowDialog);
        this.context = context;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shibie);
        // initView follows setContentView because the label lookup needs the inflated layout.
        initView();
        init();
    }

    private void init() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // With bottom gravity, y is a pixel offset up from the bottom edge, so the dialog sits
        // 270px above it.
        lp.y = 270;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {


        tvLoading = findViewById(R.id.tv_loading);
        tvLoading.setText(text);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
