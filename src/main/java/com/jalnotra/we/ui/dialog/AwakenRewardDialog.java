/*
 * Runs as an activity styled as a centred dialog. Confirming sets the static flag
 * InvitingApprenticeActivity.toAwaken to true and finishes. Closing, or touching outside the
 * window, only finishes and leaves the flag untouched.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.ui.activity.mine.InvitingApprenticeActivity;

public class AwakenRewardDialog  extends Activity {
    private Button confirmBtn;
    private Button cancleBtn;

    private EditText userName;
    private EditText userPassword;

    private String money;

    private DialogListener listener;
    private Context context;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_awaken_reward);

        // Binding must come after setContentView so the annotated views exist; the returned
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initDialog();

    }

    @OnClick({R.id.btn_sure, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The flag is set before finish, so it is already set once this activity is gone.
                InvitingApprenticeActivity.toAwaken = true;
                finish();
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    private void initDialog() {
        // Lets a tap outside the window close the activity, the same as the close button.
        setFinishOnTouchOutside(true);

        getWindowManager();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 9.0f;    //透明度
        dialogWindow.setAttributes(lp);
    }


    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy to drop the view references bound in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }


    public interface DialogListener {
        void onClick(View view);
    }


}
