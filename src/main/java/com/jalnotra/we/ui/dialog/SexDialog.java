/*
 * Shows a bottom-anchored dialog with two choices and reports the picked one to a
 * PriorityListener. The constructor stores the context and listener. onCreate inflates the layout,
 * binds the two TextViews with ButterKnife and sizes the window. A click on either view passes
 * "male" or "female" to refreshPriorityUI and then dismisses the dialog.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotra.we.R;
import com.jalnotra.we.listener.PriorityListener;
import com.jalnotra.we.utils.PxUtils;

public class SexDialog extends Dialog {

    private final Context context;
    private final PriorityListener listener;
    private View rootView;
    private DisplayMetrics displayMetrics;
    private int maxHeight;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;

    /**
     * The listener is stored as given and called on every option click, so it has to be non-null
     * before either option is tapped.
     */
    public SexDialog(Context context,PriorityListener listener) {
        super(context, R.style.BaseDialog);
        this.context=context;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }

    private void initView() {

    }

    private void init() {
        // The inflated root is kept so ButterKnife can bind against it; tvMale and tvFemale stay
        // null until that bind runs.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sex, null);
        setContentView(rootView);
        ButterKnife.bind(this,rootView);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogSex); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Height comes from 120dp converted by PxUtils.dpToPx, so the strip keeps the same dp
        // height across screen densities.
        lp.height = (int) PxUtils.dpToPx(context, 120); // 高度
        lp.alpha = 9 ; // 透明度
        dialogWindow.setAttributes(lp);
    }
    @OnClick({R.id.tv_female, R.id.tv_male})
    public void onViewClicked(View view) {
        // Each branch calls the listener before dismissing, so the choice is delivered before the
        // dialog closes.
        switch (view.getId()) {
            case R.id.tv_female:
                listener.refreshPriorityUI("female");
                this.dismiss();
                break;
            case R.id.tv_male:
                listener.refreshPriorityUI("male");
                this.dismiss();
                break;
        }
    }
}
