/*
 * Shows the dialog_example layout, with an image and a close link, in an R.style.dialog window;
 * tapping tv_close dismisses it. The only constructor takes just a Context, and initView adds
 * nothing once ButterKnife has bound the views.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.TaskSystemTaskBean;

public class ExampleDialog extends Dialog implements View.OnClickListener {
    private Context context;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.img_view)
    ImageView imgView;
    private RedpacketDialogListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that tv_close and img_view resolve in the
        // inflated layout.
        setContentView(R.layout.dialog_example);
        ButterKnife.bind(this);
        initView();
    }

    private EditText userName;
    private EditText userPassword;
    private Button confirmBtn;
    private Button cancleBtn;
    private TaskSystemTaskBean.DataBeanX.DataBean dataBean;

    private void initView() {
    }

    public ExampleDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @OnClick(R.id.tv_close)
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
