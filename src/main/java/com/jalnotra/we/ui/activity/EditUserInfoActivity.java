/*
 * Lets the user edit their avatar, nickname and sex, and keeps the values in shared preferences.
 * Tapping the avatar row asks for storage and camera permissions and opens a picker dialog. The
 * gallery or camera result comes back to onActivityResult and goes through a square UCrop crop
 * into the cache directory. The cropped image is then shown and its URI is saved under userPhoto,
 * and the presenter is asked for a Qiniu token. onUploadPhotoSuccess hands that token to upload(),
 * which sends the file named by mUri and, on success, replaces userPhoto with the remote address;
 * onResume redraws nickname and sex from preferences.
 */
package com.jalnotra.we.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.QIniuTokenBean;
import com.jalnotra.we.listener.PriorityListener;
import com.jalnotra.we.presenter.UpLoadPhotoPresenter;
import com.jalnotra.we.ui.dialog.SexDialog;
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
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseMvpActivity<UpLoadPhotoPresenter> implements IUploadPhotoView {

    private static final String TAG = "EditUserInfoActivity";
    @BindView(R.id.image_user_edit)
    CircleImageView mIvAvatar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.icon_forword_image_three)
    ImageView iconForwordImageThree;
    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.icon_forword_image_two)
    ImageView iconForwordImageTwo;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.icon_forword_image_one)
    ImageView iconForwordImageOne;
    @BindView(R.id.image_user_layout)
    RelativeLayout imageUserLayout;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.nick_name_layout)
    RelativeLayout nickNameLayout;
    @BindView(R.id.nick_name_text)
    TextView nickNameText;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.image_user_text)
    TextView imageUserText;
    private Unbinder unbinder;
    private UploadManager uploadManager;
    /**
     * URI of the last successful crop. roadImageView loads this field into the avatar, not its own
     * argument, so it must be assigned before that call.
     */
    private Uri resultUri = null;
    private View dialogView;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_edit);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected UpLoadPhotoPresenter createPresenter() {
        return new UpLoadPhotoPresenter(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onUploadPhotoSuccess(QIniuTokenBean response) {
        // The upload starts only when a photo URI is stored under userPhoto, which roadImageView
        // writes after a crop. If nothing is stored, the token is logged and dropped.
        String uri = SharePreferenceUtil.getStringSP("userPhoto", "");
        Logger.d("onUploadPhotoSuccess: ------" + response.data.token);

        if (!uri.isEmpty()) {
            upload(response.data.token);
        }


    }

    @Override
    public void onBindAccountSuccess(QIniuTokenBean response) {

    }

    @Override
    public void onGetPhoneCodeSuccess(GetPhoneCodeBean.DataBeanX response) {

    }

    @Override
    public void onError() {

    }


    /**
     * Sends the image behind mUri to Qiniu with the given upload token. mUri must already point at
     * a readable image, which holds once a crop has gone through roadImageView.
     */
    private void upload(final String uploadToken) {
        // Created on the first upload and reused for every later one on this screen.
        if (uploadManager ==null){
            uploadManager = new UploadManager();
        }
        long start = System.currentTimeMillis();

        // No extra parameters or mime type are passed and CRC checking is off. Progress is only
        // logged, as a fraction for each key.
        UploadOptions options = new UploadOptions(null, null, false,
                new UpProgressHandler() {

                    @Override
                    public void progress(String key, double percent) {
                        Logger.d(TAG, "progress: ---------" + percent);
                    }
                }, null);
        final long startTime = start;
        AsyncRun.runInMain(new Runnable() {
            public void run() {
            }
        });

        // The key passed is null, so the stored name is read back from the reply's key field, not
        // chosen here.
        uploadManager.put(new File(RxPhotoTool.getImageAbsolutePath(this, mUri)), null, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                        AsyncRun.runInMain(new Runnable() {
                            public void run() {
                                // A null reply body leaves userPhoto at the local content URI, so
                                // readers keep seeing the local image.
                                if (jsonData != null) {
                                    try {
                                        String hash = jsonData.getString("hash");
                                        String file_key = jsonData.getString("key");

                                        // Overwrites the local URI that roadImageView stored with
                                        // the remote address built from the returned key, so later
                                        // reads of userPhoto get the uploaded copy.
                                        SharePreferenceUtil.setStringSP("userPhoto", "http://cdn.sports-app.example/" + file_key);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            }

                        });
                        long endTime = System.currentTimeMillis();
                        final long userTime = endTime - startTime;
                        // The toast reports whether the avatar upload succeeded or failed, decided
                        // by respInfo.isOK() and independent of whether the JSON was parsed.
                        if (respInfo.isOK()) {
                            ToastUtils.showToast("头像上传成功");
                        } else {
                            AsyncRun.runInMain(new Runnable() {
                                public void run() {
                                    ToastUtils.showToast("头像上传失败");

                                }
                            });
                        }
                    }
                }, options);
    }



    @OnClick({R.id.image_user_layout, R.id.nick_name_layout, R.id.sex_layout, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_user_layout:
                // The picker dialog opens right after the permission request, without waiting for
                // the user's answer.
                RxPermissionsTool.with(this).addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).addPermission(Manifest.permission.CAMERA).initPermission();
                initDialogChooseImage();
                break;
            case R.id.nick_name_layout:
                startActivity(new Intent(this, EditNicknameActivity.class));
                break;
            case R.id.sex_layout:
                initSex();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private void initSex() {
        SexDialog sexDialog = new SexDialog(this, new PriorityListener() {

            @Override
            public void refreshPriorityUI(String chosenSex) {
                // Sets the static MainActivity.infoIsChange flag on every choice, even when the
                // same sex is picked again.
                MainActivity.infoIsChange = true;
                // Any value other than "male" is treated as female, so "male" is stored as "1" and
                // everything else as "2", the same codes onResume decodes.
                if (chosenSex.equals("male")) {
                    sex.setText("男");
                    SharePreferenceUtil.setStringSP("sex", "1");
                } else {
                    sex.setText("女");
                    SharePreferenceUtil.setStringSP("sex", "2");


                }

            }
        });
        sexDialog.setCanceledOnTouchOutside(true);
        sexDialog.show();
    }

    private void initDialogChooseImage() {
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5002://选本地照片的requestCode
                if (resultCode == RESULT_OK) {
                    // A gallery pick arrives as a content URI in the result Intent, and that URI
                    // is handed straight to the cropper.
                    initUCrop(data.getData());
                }
                break;
            case 5001://拍照的requestCode
                if (resultCode == RESULT_OK) {
                    // The camera writes to a URI that RxPhotoTool keeps itself, so the result
                    // Intent is not read here.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The chain runs in this order: show the crop, store its URI under userPhoto
                    // and AVATAR, flag the change, then request a token. Requesting the token
                    // first would find userPhoto still empty in onUploadPhotoSuccess on a first
                    // edit.
                    resultUri = UCrop.getOutput(data);
                    roadImageView(resultUri, mIvAvatar);
                    RxSPTool.putContent(this,"AVATAR",resultUri.toString());
                    MainActivity.infoIsChange = true;
                    // Both branches end in the same getQiNiuToken request on mvpPresenter.
                    if (mvpPresenter.mvpView==null){
                        createPresenter();
                        mvpPresenter.getQiNiuToken();
                    }else {
                        mvpPresenter.getQiNiuToken();
                    }



                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private File roadImageView(Uri uri, ImageView imageView) {
        // With no URI, resultUri becomes an android.resource URI for the app logo. That URI is
        // built from the drawable's package, type and entry names, so Glide shows the logo.
        if (uri == null) {
            // fall back to the app logo resource
            Resources resource = this.getResources();
            resultUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + resource.getResourcePackageName(R.drawable.image_logo)
                    + "/" + resource.getResourceTypeName(R.drawable.image_logo)
                    + "/" + resource.getResourceEntryName(R.drawable.image_logo)
            );

        } else {
            // Saves the local URI right away, and upload() later overwrites it with the remote
            // address.
            SharePreferenceUtil.setStringSP("userPhoto",String.valueOf(uri));

        }
        Glide.with(this).load(resultUri).into(imageView);
        // Hands the URI to upload(), which reads its file path.
        mUri = uri;
        return new File(RxPhotoTool.getImageAbsolutePath(this, uri));
    }

    /**
     * Image URI read by upload(). It is set only in roadImageView.
     */
    private Uri mUri;
    private void initUCrop(Uri uri) {
        // The output file in the cache directory is named after the current second, so two crops
        // within one second write to the same file.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = timeFormatter.format(new Date(time));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.black));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // The crop is forced to a 1:1 ratio and capped at 1000×1000 pixels. The result returns to
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nickName.setText(SharePreferenceUtil.getStringSP("nickName", "未设置"));
        String sexStr;
        // With no stored value, the default "男" matches neither "1" nor "2", so the screen shows
        // "未知" (unknown) until a sex is chosen.
        if (SharePreferenceUtil.getStringSP("sex", "男").equals("1")) {
            sexStr = "男";

        } else if (SharePreferenceUtil.getStringSP("sex", "男").equals("2")) {
            sexStr = "女";
        } else {
            sexStr = "未知";
        }
        sex.setText(sexStr);
    }


    @Override
    protected void onDestroy() {
        // Views are unbound before the superclass teardown, so nothing here touches them after
        // this call.
        unbinder.unbind();
        super.onDestroy();
    }
}
