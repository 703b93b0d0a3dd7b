/*
 * Confirmation dialog with cancel and confirm actions. Cancel only dismisses the dialog. Confirm
 * passes the tapped view to the RedpacketDialogListener when one was supplied, then dismisses in
 * either case. The views are bound in onCreate after setContentView.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotra.we.R;

public class DeleteHistoryDialog extends Dialog {
    private Context context;
    private RedpacketDialogListener listener;
    private String money;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                if (listener != null) {
                    listener.onClick(view);
                }
                dismiss();
                break;
        }
    }

    public DeleteHistoryDialog(Context context, RedpacketDialogListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * This constructor leaves listener null, so confirm only dismisses.
     */
    public DeleteHistoryDialog(Context context, String money) {
        super(context, R.style.dialog);
        this.context = context;
        this.money = money;
    }

    private EditText userName;
    private EditText userPassword;
    private Button confirmBtn;
    private Button cancleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialod_delete_history);
        ButterKnife.bind(this);

    }

    /**
     * Receives the confirm view when the user accepts.
     */
    public interface RedpacketDialogListener {

        void onClick(View v);
    }
}
