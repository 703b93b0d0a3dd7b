/*
 * Shows the user's profile header (name, ID and avatar), the cash and gold balances, and a set of
 * entries that open other screens. The stored login state from SharePreferenceUtil decides what is
 * drawn, and both onResume and onHiddenChanged redraw the header from stored values. While logged
 * in, onResume asks the presenter for income details, which return through onGetIncomeDetail to
 * fill the balances, cache them and keep the latest record for the invitation entry. When
 * MainActivity.infoIsChange is set, onResume first pushes the stored profile to the presenter
 * through getData and clears the flag. All taps go through one handler that gates most entries
 * behind login and a bound phone number.
 */
package com.jalnotra.we.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.statusbar.StatusBarUtil;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.base.GlideApp;
import com.jalnotra.we.bean.IncomeDetailBean;
import com.jalnotra.we.bean.UpdateUserInfoBean;
import com.jalnotra.we.presenter.UpdateUserInfoPresenter;
import com.jalnotra.we.ui.activity.EditUserInfoActivity;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.MessageActivity;
import com.jalnotra.we.ui.activity.OftensProblemActivity;
import com.jalnotra.we.ui.activity.SettingActivity;
import com.jalnotra.we.ui.activity.YuyueActivity;
import com.jalnotra.we.ui.activity.mine.IncomeActivity;
import com.jalnotra.we.ui.activity.mine.InvitationCodeActivity;
import com.jalnotra.we.ui.activity.mine.InvitingApprenticeActivity;
import com.jalnotra.we.ui.activity.mine.JoinUsActivity;
import com.jalnotra.we.ui.activity.mine.ReadHistoryActivity;
import com.jalnotra.we.ui.activity.mine.ReflectionActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.activity.mine.TaskSystemActivity;
import com.jalnotra.we.ui.dialog.BindPhoneNumberDialog;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.IUpdateUserInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Desc：我的
 */


public class MineFragment extends BaseMvpFragment<UpdateUserInfoPresenter> implements IUpdateUserInfoView {


    Unbinder unbinder1;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.img2)
    ImageView img2;
    /**
     * Holds the binding made in onCreateView, separate from the one kept in unbinder.
     */
    Unbinder unbinder2;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.ll_case)
    LinearLayout llCase;
    @BindView(R.id.ll_gold)
    LinearLayout llGold;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.img_edt_info)
    ImageView imgEdtInfo;
    @BindView(R.id.rl_my_comment)
    RelativeLayout rlMyComment;
    @BindView(R.id.layout_my_page_book)
    RelativeLayout layoutMyPageBook;
    @BindView(R.id.img20)
    ImageView img20;
    @BindView(R.id.img_view20)
    ImageView imgView20;
    @BindView(R.id.tv_my_comment)
    TextView tvMyComment;
    @BindView(R.id.txt_my_page_book)
    TextView txtMyPageBook;
    @BindView(R.id.ll_view21)
    RelativeLayout llView21;
    @BindView(R.id.img21)
    ImageView img21;
    @BindView(R.id.img_view21)
    ImageView imgView21;
    @BindView(R.id.img22)
    ImageView img22;
    @BindView(R.id.img_view22)
    ImageView imgView22;
    @BindView(R.id.rl_income_details)
    RelativeLayout rlIncomeDetails;
    @BindView(R.id.tv_income_details)
    TextView tvIncomeDetails;
    @BindView(R.id.tv_income_details_dec)
    TextView tvIncomeDetailsDec;
    @BindView(R.id.rl_invitation_code)
    RelativeLayout rlInvitationCode;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.tv_invitation_code_dec)
    TextView tvInvitationCodeDec;
    @BindView(R.id.img23)
    ImageView img23;
    @BindView(R.id.img_view23)
    ImageView imgView23;
    @BindView(R.id.rl_task_system)
    RelativeLayout rlTaskSystem;
    @BindView(R.id.tv_task_system)
    TextView tvTaskSystem;
    @BindView(R.id.tv_novice_task_dec)
    TextView tvNoviceTaskDec;
    @BindView(R.id.img24)
    ImageView img24;
    @BindView(R.id.img_view24)
    ImageView imgView24;
    @BindView(R.id.rl_novice_task)
    RelativeLayout rlNoviceTask;
    @BindView(R.id.tv_novice_task)
    TextView tvNoviceTask;
    @BindView(R.id.tv_novice_system_dec)
    TextView tvNoviceSystemDec;
    @BindView(R.id.rl_shoutu)
    RelativeLayout rlShoutu;
    @BindView(R.id.img25)
    ImageView img25;
    @BindView(R.id.img_view25)
    ImageView imgView25;
    @BindView(R.id.rl_exchange_gift)
    RelativeLayout rlExchangeGift;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.img26)
    ImageView img26;
    @BindView(R.id.img_view26)
    ImageView imgView26;
    @BindView(R.id.ll_view26)
    RelativeLayout llView26;
    @BindView(R.id.img27)
    ImageView img27;
    @BindView(R.id.tv_exchange_gift)
    TextView tvExchangeGift;
    @BindView(R.id.tv_exchange_giftdec)
    TextView tvExchangeGiftdec;
    @BindView(R.id.rl_join_us)
    RelativeLayout rlJoinUs;
    @BindView(R.id.tv_join_us)
    TextView tvJoinUs;
    @BindView(R.id.img28)
    ImageView img28;
    @BindView(R.id.img_view27)
    ImageView imgView27;
    @BindView(R.id.rl_frequently)
    RelativeLayout rlFrequently;
    @BindView(R.id.tv_frequently)
    TextView tvFrequently;
    @BindView(R.id.tv_frequently_dec)
    TextView tvFrequentlyDec;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.layout_user_info)
    RelativeLayout layoutUserInfo;
    /**
     * Bound to the home_page_title view, not to a view with a toolbar id.
     */
    @BindView(R.id.home_page_title)
    RelativeLayout rlToolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.img_adv)
    ImageView imgAdv;
    String TAG = "MineFragment";

    private ExplosionField explosionField;
    /**
     * Latest income record from onGetIncomeDetail; it stays null until the first non-null response
     * and is read only by the invitation-code click.
     */
    private IncomeDetailBean.DataBeanX.DataBean mData;
    private Unbinder unbinder;
    private int title_bar_height;
    /**
     * Built once in bindViews and reused by every click branch that finds no bound phone number.
     */
    private BindPhoneNumberDialog bindPhoneNumberDialog;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_me, null);
        // This binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected UpdateUserInfoPresenter createPresenter() {
        // The presenter reports back through onUpdateUserInfoSuccess, onGetIncomeDetail and
        // onError on this fragment.
        return new UpdateUserInfoPresenter(this);
    }


    /**
     * Hide and show transactions do not call onResume, so this redraws the header when the
     * fragment comes back into view. Unlike onResume, it neither fetches income nor resets the
     * balances.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            System.out.println("界面不可见");
            // Both branches set the same transparent status bar color.
            StatusBarUtil.setColorNoTranslucent(mContext, getResources().getColor(R.color.transparent));
            // 不在最前端界面显示


        } else {
            System.out.println("界面可见");
            StatusBarUtil.setColorNoTranslucent(mContext, getResources().getColor(R.color.transparent));
            // Logged-in header: the nickname, avatar and ID all come from stored preferences, not
            // from the network.
            if (SharePreferenceUtil.isLogin()) {
                txtUserName.setText(SharePreferenceUtil.getStringSP("nickName", "未设置"));
                RequestOptions options = new RequestOptions().skipMemoryCache(true);
                // Crops the avatar to a circle and shows a solid color placeholder while it loads.
                RequestOptions options1 = RequestOptions.circleCropTransform()
                        .placeholder(R.color.ssxinbaise4_press);
                // Uses the stored photo address, or a fixed default avatar address when none is
                // saved.
                Glide.with(mContext).load(SharePreferenceUtil.getStringSP("userPhoto", "http://img.dongqiudi.com/uploads/avatar/2014/10/20/8MCTb0WBFG_thumb_1413805282863.jpg")).apply(options1).into(imgAvatar);
                // Making the name unclickable keeps taps on it from reaching the handler's
                // txt_user_name case, which always opens registration.
                txtUserName.setClickable(false);
                tvId.setVisibility(View.VISIBLE);
                // With no stored id the label shows only the prefix.
                tvId.setText("ID：" + SharePreferenceUtil.getStringSP("id", ""));
            } else {
                // Logged-out header: the name becomes the login entry and is clickable again, the
                // ID line is removed, and the default avatar is shown.
                txtUserName.setClickable(true);
                //初始化View
                txtUserName.setText("登录");
                tvId.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions().skipMemoryCache(true);
                RequestOptions options1 = RequestOptions.circleCropTransform()
                        .placeholder(R.color.ssxinbaise4_press);
                Glide.with(mContext).load("http://img.dongqiudi.com/uploads/avatar/2014/10/20/8MCTb0WBFG_thumb_1413805282863.jpg").apply(options1).into(imgAvatar);
            }
            // 在最前端界面显示

        }
    }


    @Override
    protected void bindViews(View view) {
        // Back press and a touch outside both close the dialog, so the user can dismiss it without
        // binding a phone number.
        bindPhoneNumberDialog = new BindPhoneNumberDialog(mContext);
        bindPhoneNumberDialog.setCancelable(true);
        bindPhoneNumberDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void processLogic() {

    }


    /**
     * Sends a full profile update built from stored values. Introduction and address are always
     * "1", and gender and the message setting default to "3" and "1" when unset. The outcome
     * arrives in onUpdateUserInfoSuccess.
     */
    private void getData() {
        String nick_name = SharePreferenceUtil.getStringSP("nickName", "未设置");
        String user_photo = SharePreferenceUtil.getStringSP("userPhoto", "http://img.dongqiudi.com/uploads/avatar/2014/10/20/8MCTb0WBFG_thumb_1413805282863.jpg");
        String user_introduce = "1";
        String address = "1";
        String gender = SharePreferenceUtil.getStringSP("sex", "3");
        String info = SharePreferenceUtil.getStringSP("recieve_message_or_not", "1");
        mvpPresenter.updateUserInfo(nick_name, user_photo, user_introduce, address, gender, info, "");
    }

    @Override
    protected void setListener() {

    }


    /**
     * Runs on every return to the foreground. While logged in it may sync the profile, requests
     * fresh income details and redraws the header. While logged out it clears the balances and
     * descriptions so values from an earlier session do not stay on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SharePreferenceUtil.isLogin()) {
            //拉取信息
            if (MainActivity.infoIsChange) {
                getData();
                MainActivity.infoIsChange = false;
            }
            // Requested on each resume, so the balances refresh after returning from screens such
            // as income or tasks.
            mvpPresenter.getIncomeDetail();
            txtUserName.setText(SharePreferenceUtil.getStringSP("nickName", "未设置"));
            RequestOptions options = new RequestOptions().skipMemoryCache(true);
            RequestOptions options1 = RequestOptions.circleCropTransform()
                    .placeholder(R.color.ssxinbaise4_press);
            Glide.with(mContext).load(SharePreferenceUtil.getStringSP("userPhoto", "http://img.dongqiudi.com/uploads/avatar/2014/10/20/8MCTb0WBFG_thumb_1413805282863.jpg")).apply(options1).into(imgAvatar);
            txtUserName.setClickable(false);
            tvId.setVisibility(View.VISIBLE);
            tvId.setText("ID：" + SharePreferenceUtil.getStringSP("id", ""));
        } else {
            // The avatar is made clickable so a logged-out user can tap it to reach registration.
            txtUserName.setClickable(true);
            imgAvatar.setClickable(true);
            //初始化View
            txtUserName.setText("登录");
            tvId.setVisibility(View.GONE);
            // Balances show "0" until a logged-in fetch replaces them through onGetIncomeDetail.
            tvCash.setText("0");
            tvGold.setText("0");
            // The task and invitation descriptions go back to fixed texts, because the logged-in
            // texts embed amounts from the last response.
            tvNoviceTaskDec.setText("领取海量金币");
            tvInvitationCodeDec.setText("领现金红包");
            RequestOptions options = new RequestOptions().skipMemoryCache(true);
            // No placeholder is set on this path, unlike the logged-in one.
            RequestOptions options1 = RequestOptions.circleCropTransform();
            Glide.with(mContext).load("http://img.dongqiudi.com/uploads/avatar/2014/10/20/8MCTb0WBFG_thumb_1413805282863.jpg").apply(options1).into(imgAvatar);

        }
    }


    @Override
    public void onUpdateUserInfoSuccess(UpdateUserInfoBean.DataBean response) {
        // Success is judged only by the response text matching a fixed message. Any other text
        // shows a failure toast, and success shows nothing.
        if (!response.context.equals("操作成功！")) {
            ToastUtils.showToast("用户信息修改失败");
        }
    }

    @Override
    public void onGetIncomeDetail(IncomeDetailBean.DataBeanX.DataBean response) {
        // A null response is ignored, so the previous balances and mData stay in place.
        if (response != null) {


            mData = response;
            // Appending "" turns each value into text whatever type the getter returns.
            tvCash.setText(response.getMoney() + "");
            tvGold.setText(response.getGold() + "");
            // The amount is embedded in the text; for example, a newbie task amount of 500 reads
            // as the prefix, then 500, then the gold word.
            tvNoviceTaskDec.setText("最高可获" + response.getNewbieTaskMoney() + "金币");
            tvInvitationCodeDec.setText("再领" + response.getBindInvitationCode() + "元红包 ");
            // The balances are cached under "cash" and "gold" so other code can read them from
            // preferences.
            SharePreferenceUtil.setStringSP("cash", response.getMoney());
            SharePreferenceUtil.setStringSP("gold", response.getGold());
            // GlideApp is bound to this fragment, so the ad image load follows the fragment's
            // lifecycle.
            GlideApp.with(this)
                    .load(response.getImg())
                    .into(imgAdv);
        }

    }

    /**
     * Failures change nothing, so the screen keeps the last values it showed.
     */
    @Override
    public void onError() {

    }


    @Override
    public void onDestroyView() {
        // Releases the binding made in loadViewLayout before the base class tears down the view.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * One handler serves every tappable view, in three patterns. Some entries open directly:
     * questions, join us, settings and the user name. Some need login only: history, booking and
     * messages show a toast and open registration when logged out. The rest also need a non-empty
     * stored loginPhoneNumber. Without it they toast and show the bind-phone dialog, and while
     * logged out they go straight to registration with no toast.
     */
    @OnClick({R.id.img_avatar, R.id.rl_my_comment, R.id.layout_my_page_book, R.id.rl_frequently, R.id.rl_join_us, R.id.rl_exchange_gift,
            R.id.rl_shoutu, R.id.rl_novice_task, R.id.rl_task_system, R.id.rl_invitation_code, R.id.rl_income_details, R.id.ll_case, R.id.ll_gold, R.id.ll_news, R.id.ll_setting, R.id.txt_user_name, R.id.img_adv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The same avatar opens profile editing when logged in and registration otherwise.
            case R.id.img_avatar:
                //跳转编辑个人资料界面
                if (SharePreferenceUtil.isLogin()) {
                    startActivity(new Intent(mContext, EditUserInfoActivity.class));
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));


                }
                break;

            case R.id.rl_my_comment:
                if (SharePreferenceUtil.isLogin()) {
                    startActivity(new Intent(mContext, ReadHistoryActivity.class));
                } else {
                    ToastUtils.showToast("请先登录");
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }
                break;
            case R.id.layout_my_page_book:
                if (SharePreferenceUtil.isLogin()) {
                    startActivity(new Intent(mContext, YuyueActivity.class));
                } else {
                    ToastUtils.showToast("请先登录");
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }
                break;
            // Opens without a login check, as do join us and settings.
            case R.id.rl_frequently:
                startActivity(new Intent(mContext, OftensProblemActivity.class));
                break;
            case R.id.rl_join_us:
                startActivity(new Intent(mContext, JoinUsActivity.class));
                break;
            // The exchange-gift entry opens ReflectionActivity once login and phone checks pass.
            case R.id.rl_exchange_gift:
                if (SharePreferenceUtil.isLogin()) {
                    if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                        startActivity(new Intent(mContext, ReflectionActivity.class));

                    } else {
                        ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                        bindPhoneNumberDialog.show();


                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));

                }
                break;
            // The same target is reached from the ad image case at the end of this switch.
            case R.id.rl_shoutu:
                if (SharePreferenceUtil.isLogin()) {
                    if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                        startActivity(new Intent(mContext, InvitingApprenticeActivity.class));

                    } else {
                        ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                        bindPhoneNumberDialog.show();


                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));

                }
                break;
            // Both the novice-task entry and the task-system entry open TaskSystemActivity.
            case R.id.rl_novice_task:
                if (SharePreferenceUtil.isLogin()) {
                    if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                        startActivity(new Intent(mContext, TaskSystemActivity.class));

                    } else {
                        ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                        bindPhoneNumberDialog.show();


                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));

                }
                break;
            case R.id.rl_task_system:
                if (SharePreferenceUtil.isLogin()) {
                    if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                        startActivity(new Intent(mContext, TaskSystemActivity.class));

                    } else {
                        ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                        bindPhoneNumberDialog.show();


                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));

                }
                break;
            case R.id.rl_invitation_code:
                if (SharePreferenceUtil.isLogin()) {
                    if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                        Intent intent = new Intent(mContext, InvitationCodeActivity.class);
                        // income details may not have loaded yet
                        if (mData != null) {
                            // The extra carries the same amount shown in the invitation
                            // description, so the next screen can match the text the user just
                            // saw.
                            intent.putExtra("InvitationCodeMoney", mData.getBindInvitationCode());
                        }
                        startActivity(intent);

                    } else {
                        ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                        bindPhoneNumberDialog.show();


                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));

                }
                break;
            // The income-details row, the cash cell and the gold cell all open IncomeActivity
            // behind the same checks.
            case R.id.rl_income_details:
                if (SharePreferenceUtil.isLogin()) {
                    if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                        startActivity(new Intent(mContext, IncomeActivity.class));

                    } else {
                        ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                        bindPhoneNumberDialog.show();


                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));

                }

                break;
            // It opens registration without checking login, and relies on the name being clickable
            // only while logged out.
            case R.id.txt_user_name:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.ll_case:
                if (SharePreferenceUtil.isLogin()) {
                    if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                        startActivity(new Intent(mContext, IncomeActivity.class));

                    } else {
                        ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                        bindPhoneNumberDialog.show();


                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));

                }
                break;
            case R.id.ll_gold:
                if (SharePreferenceUtil.isLogin()) {
                    if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                        startActivity(new Intent(mContext, IncomeActivity.class));

                    } else {
                        ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                        bindPhoneNumberDialog.show();


                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));

                }

                break;
            case R.id.ll_news:
                if (SharePreferenceUtil.isLogin()) {
                    startActivity(new Intent(mContext, MessageActivity.class));
                } else {
                    ToastUtils.showToast("请先登录");
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }
                break;
            case R.id.ll_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;

            // The ad image leads to the same apprentice-invitation screen as the rl_shoutu entry.
            case R.id.img_adv:

                if (SharePreferenceUtil.isLogin()) {
                    if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                        startActivity(new Intent(mContext, InvitingApprenticeActivity.class));

                    } else {
                        ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                        bindPhoneNumberDialog.show();


                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));

                }

                break;
        }
    }

    /**
     * Binds the annotated fields on the view returned by the base class and keeps that binding in
     * unbinder2.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder2 = ButterKnife.bind(this, v);
        return v;
    }

}
