/*
 * Lets the user enter an invitation code and claim a red packet. Nothing loads at start. Tapping
 * the receive button with non-empty text sends the code through InvitationCodePresenter and shows
 * a progress dialog, which onGetInvitionCode or onError then dismisses. A reply with code 1 shows
 * the red packet dialog, whose amount comes from the intent extra read in bindViews, and anything
 * else shows an error toast.
 */
package com.jalnotra.we.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.presenter.InvitationCodePresenter;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;
import com.jalnotra.we.ui.dialog.RedpacketDialog;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.MineView;

public class InvitationCodeActivity extends BaseMvpActivity<InvitationCodePresenter> implements MineView{

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.btn_receive)
    Button btnReceive;
    @BindView(R.id.edt_invitation_code)
    EditText edtInvitationCode;
    @BindView(R.id.rl_redpacket)
    RelativeLayout rlRedpacket;
    @BindView(R.id.tv_none_message)
    TextView tvNoneMessage;
    private Unbinder unbinder;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    private CustomProgressDialog customProgressDialog;
    private RedpacketDialog redpacketDialog;

    private int invitationCode;
    private String money;

    @Override
    protected InvitationCodePresenter createPresenter() {
        return new InvitationCodePresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_invitation_code);
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
        // The red packet dialog is built once here with the amount from the "InvitationCodeMoney"
        // extra. A missing extra passes null.
        money = getIntent().getStringExtra("InvitationCodeMoney");
        customProgressDialog = new CustomProgressDialog(this, "领取中");
        redpacketDialog = new RedpacketDialog(this, money);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void getData(String invitationCode) {
        // Creates the presenter if the base class has not, and either branch sends the code once.
        if (mvpPresenter != null) {
            mvpPresenter.getInvitationCode(invitationCode);
        } else {
            mvpPresenter = createPresenter();
            mvpPresenter.getInvitationCode(invitationCode);
        }
    }


    @Override
    protected void setListener() {

    }

    @Override
    public void onGetInvitionCode(ResultBean.DataBean response) {
        customProgressDialog.dismiss();
        // A null response counts as a wrong code, the same as any code other than 1.
        if (response != null && response.getCode() == 1) {
            redpacketDialog.show();
        } else {
            ToastUtils.showToast("邀请码错误");
        }
    }

    @Override
    public void onError() {
        // Only closes the progress dialog, so no message is shown for a failed request.
        customProgressDialog.dismiss();
    }

    @OnClick({R.id.back_btn, R.id.btn_receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_receive:
                // Any text counts, including only spaces. The request is sent before the progress
                // dialog appears.
                if (edtInvitationCode.getText().toString().length() > 0) {
                    getData(edtInvitationCode.getText().toString());
                    customProgressDialog.show();
                } else {
                    ToastUtils.showToast("邀请码不能为空哦");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife binding made in bindViews.
        unbinder.unbind();
        super.onDestroy();
    }
}
