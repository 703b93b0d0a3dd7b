/*
 * Loading dialog that shows a message beside a spinning image, centred at a fixed size of 209 by
 * 163 dp. onCreate calls init, which inflates and binds the layout and sizes the window, and then
 * initView, which sets the text and attaches the animation. initView depends on init having bound
 * the views first. The message is fixed when the dialog is constructed.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotra.we.R;
import com.jalnotra.we.utils.PxUtils;

/**
 * 公共弹窗Dialog
 *
 */

public class CustomProgressDialog extends Dialog {


    @BindView(R.id.wait)
    ImageView waitImage;
    @BindView(R.id.tv_message)
    TextView tv_message;
    private Context context;
    private String message;
    private View rootView;

    private static CustomProgressDialog dialog;


    public CustomProgressDialog(Context context, String message) {
        super(context, R.style.my_dialog);
        this.context = context;
        this.message = message;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }
    private void initView(){
        tv_message.setText(message);
        // The loading_animation resource is attached to the image view.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);
        waitImage.setAnimation(anim);
    }
    public void init(){
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_progress, null);
        setContentView(rootView);
        ButterKnife.bind(this,rootView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.progress_dialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // PxUtils.dpToPx converts the dp sizes, and the int cast drops any fractional pixel.
        lp.width = (int) PxUtils.dpToPx(getContext(),209);
        lp.height = (int) PxUtils.dpToPx(getContext(),163);
        dialogWindow.setAttributes(lp);
    }
}
