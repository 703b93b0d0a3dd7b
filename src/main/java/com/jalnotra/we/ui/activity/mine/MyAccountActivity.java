/*
 * Lets the user bind a withdrawal account from three inputs: a typed account name, a payment
 * QR-code image from the camera or gallery, and an SMS code. On opening, processLogic asks the
 * presenter for a Qiniu upload token. The token comes back in onUploadPhotoSuccess and is kept in
 * mData. A picked image sets path and is uploaded with that token, and the upload's completion
 * sets fileKey and QRcodeUrl. The save click calls bindAccount only when account, path, fileKey
 * and code are all present, and onBindAccountSuccess closes the screen when the server answers
 * with code 1.
 */
package com.jalnotra.we.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.QIniuTokenBean;
import com.jalnotra.we.presenter.UpLoadPhotoPresenter;
import com.jalnotra.we.utils.RxCountDown;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.IUploadPhotoView;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;
import com.vondear.rxtools.RxPermissionsTool;
import com.vondear.rxtools.RxPhotoTool;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 我的  提现 账户类
 */
public class MyAccountActivity extends BaseMvpActivity<UpLoadPhotoPresenter> implements IUploadPhotoView, View.OnFocusChangeListener {


    /**
     * Count passed to RxCountDown when a code is requested; the send button stays unclickable
     * while that countdown runs.
     */
    private static final int COUT_DOWN_TIME = 60; //倒计时时间
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    private Unbinder unbinder;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_view3)
    TextView tvView3;
    @BindView(R.id.tv_skm)
    TextView tvSkm;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    /**
     * Created on the first upload and reused for later uploads.
     */
    private UploadManager uploadManager;
    /**
     * Absolute path of the last picked image; null until a camera or gallery result returns
     * RESULT_OK, and save refuses to bind while it is null.
     */
    private String path;
    /**
     * Key returned by a finished upload; null means no upload has completed, which blocks save.
     */
    private String fileKey;
    /**
     * Hash from the upload response, stored alongside the key.
     */
    private String fileHash;
    /**
     * Token response from the presenter; null until the first one arrives, so an image picked
     * earlier waits for it.
     */
    private QIniuTokenBean mData;
    private Uri mUri;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.rl_send_code)
    RelativeLayout rlSendCode;
    /**
     * Address sent to bindAccount; built from the uploaded key, so it stays null while fileKey is
     * null.
     */
    private String QRcodeUrl;

    @Override
    protected UpLoadPhotoPresenter createPresenter() {
        return new UpLoadPhotoPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_myacoount);
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    /**
     * The Qiniu token is requested on opening; a presenter without its view is replaced first.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
    }

    private void getData() {
        //获取七牛token
        mvpPresenter.getQiNiuToken();
    }

    @Override
    protected void setListener() {
        edtCode.setOnFocusChangeListener(this);
    }

    @OnClick({R.id.back_btn, R.id.img_add,R.id.tv_save,R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_add://添加二维码
                ToastUtils.showToast("添加二维码");
                // Requests storage and camera permission, then opens the chooser; the camera and
                // gallery results are handled in onActivityResult under request codes 5001 and
                // 5002.
                RxPermissionsTool.with(this)
                        .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .addPermission(Manifest.permission.CAMERA)
                        .initPermission();
                initDialogChooseImage();
                break;
            case R.id.tv_save://保存二维码
                // Checks run in this order and stop at the first failure with a toast: account,
                // picked image, finished upload, code. For example, with an image picked but its
                // upload still running, fileKey is null and the third check stops the bind.
                if (edtAccount.getText().toString().length() == 0) {
                    ToastUtils.showToast("账号不能为空");
                    return;
                }
                if (path==null){
                    ToastUtils.showToast("请先添加收款二维码");
                    return;
                }
                if (fileKey == null) {
                    ToastUtils.showToast("待二维码上传完毕再试");
                    return;
                }
                if (edtCode.getText().toString().length() == 0) {
                    ToastUtils.showToast("验证码不能为空");
                    return;
                }
                //绑定提现账户
                mvpPresenter.bindAccount(edtCode.getText().toString(),QRcodeUrl, edtAccount.getText().toString());
                break;
            case R.id.tv_send_code://点击获取验证码
                //获取验证码
                String phone = SharePreferenceUtil.getStringSP("loginPhoneNumber", "");
                mvpPresenter.getPhoneCode(phone);
                //开始倒计时
                mSubscription = RxCountDown.countDown(COUT_DOWN_TIME)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                            }
                        })
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                tvSendCode.setClickable(true);
                                tvSendCode.setText("获取验证码");

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Integer secondsLeft) {
                                tvSendCode.setClickable(false);
                                tvSendCode.setText(TextUtils.concat(secondsLeft + "s"));
                            }
                        });
                break;
        }
    }

    private void initDialogChooseImage() {
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(MyAccountActivity.this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.show();
    }

    /**
     * Both branches show the preview, store the absolute file path in path, then start the upload
     * with the token held in mData; without one yet, the token is asked for and
     * onUploadPhotoSuccess starts the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two branches differ only in where the image comes from; any other request code goes
        // straight to super.
        switch (requestCode) {
            case 5001://调到相机
                ToastUtils.showToast("相机");
                if (resultCode == RESULT_OK) {
                    // The preview takes the place of the add button.
                    imgQrCode.setVisibility(View.VISIBLE);
                    imgAdd.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .priority(Priority.LOW);
                    Glide.with(this).load(RxPhotoTool.getImageAbsolutePath(this, RxPhotoTool.imageUriFromCamera)).apply(options)
                            .thumbnail(0.5f).into(imgQrCode);
                    // The camera image is found through RxPhotoTool.imageUriFromCamera rather than
                    // the returned intent, so data is not read in this branch.
                    path =RxPhotoTool.getImageAbsolutePath(this, RxPhotoTool.imageUriFromCamera);
                    Log.d("test", "onActivityResult: --------"+path);
                    Log.d("test", "onActivityResult: --------"+data);
                    if (mData != null) {
                        upload(mData.data.token);
                    } else {
                        getData();
                    }
                }
                break;
            case 5002://调相册
                ToastUtils.showToast("相册");
                if (resultCode == RESULT_OK) {
                    imgQrCode.setVisibility(View.VISIBLE);
                    imgAdd.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .priority(Priority.LOW);
                    Glide.with(this).load(RxPhotoTool.getImageAbsolutePath(this, data.getData()))
                            .thumbnail(0.5f).apply(options).into(imgQrCode);
                    // The gallery image is found through the URI carried in the returned intent.
                    path =RxPhotoTool.getImageAbsolutePath(this, data.getData());
                    Log.d("test", "onActivityResult: -------"+data);
                    if (mData != null) {
                        upload(mData.data.token);
                    } else {
                        getData();
                    }
                }
                break;
        }

        // Called after the switch so the base class still receives every result, including the two
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadPhotoSuccess(QIniuTokenBean response) {
        // A null response leaves mData as it was, so a waiting image stays unuploaded until a
        // later token arrives.
        if (response != null) {
            mData = response;
            // a code picked before the token came is uploaded now
            if (path != null && fileKey == null) {
                upload(mData.data.token);
            }
        }
    }

    @Override
    public void onBindAccountSuccess(QIniuTokenBean response) {
        // Only code 1 counts as bound; a null response or any other code shows the failure toast
        // and keeps the screen open for another try.
        if (response != null && response.data.code == 1) {
            ToastUtils.showToast("您已成功绑定提现账户");
            finish();
        } else {
            ToastUtils.showToast("抱歉，提现账户绑定失败");
        }
    }

    @Override
    public void onGetPhoneCodeSuccess(GetPhoneCodeBean.DataBeanX response) {
        // A null response shows no toast, and the countdown started in onViewClicked runs on
        // either way.
        if (response != null) {
            if (response.getCode() == 1) {
                ToastUtils.showToast("验证码获取成功");
            } else {
                ToastUtils.showToast("验证码获取失败");
            }
        }
    }

    @Override
    public void onError() {

    }

    /**
     * Uploads the file at path with the given token; the key argument is null, and the stored key
     * and hash come back in the completion's JSON.
     */
    private void upload(String uploadToken) {
        Log.d("test", "upload: ----开始上传-----");
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // Only a progress handler is set, and it logs the upload percentage.
        UploadOptions opt = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        Logger.d("progress: ---------" + percent);
                    }
                }, null);
        final long startTime = System.currentTimeMillis();
        AsyncRun.runInMain(new Runnable() {
            @Override
            public void run() {
            }
        });
        Log.d("test", "upload: ----------" + path);
        uploadManager.put(new File(path), null, uploadToken,
                new UpCompletionHandler() {
                    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                        // The response fields are read on the main thread, the same thread where
                        // the save click reads fileKey. If jsonData is null, fileKey stays null;
                        // if "hash" or "key" is missing, the JSONException leaves fileKey unset,
                        // so save keeps refusing.
                        AsyncRun.runInMain(new Runnable() {
                            @Override
                            public void run() {
                                if (jsonData != null) {
                                    try {
                                        fileHash = jsonData.getString("hash");
                                        fileKey = jsonData.getString("key");
                                        // The image address is the CDN base followed by the
                                        // returned key.
                                        QRcodeUrl ="http://cdn.app.example/"+fileKey;//绑定的二维码地址
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (respInfo.isOK()) {
                            ToastUtils.showToast("二维码上传成功");

                        } else {
                            AsyncRun.runInMain(new Runnable() {
                                @Override
                                public void run() { //处理状态
                                    ToastUtils.showToast("二维码上传失败");
                                }
                            });
                        }
                    }
                }, opt);
    }

    /**
     * Highlights the send-code button while the code field has focus, and restores its normal
     * background when focus leaves.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            tvSendCode.setBackgroundResource(R.drawable.identifying_code_h);
        } else {
            tvSendCode.setBackgroundResource(R.drawable.identifying_code_n);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the base class's teardown.
        unbinder.unbind();
        super.onDestroy();
    }
}
