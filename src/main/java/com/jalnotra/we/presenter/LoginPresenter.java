/*
 * Builds the login, registration, profile-update and SMS-code requests, sends each as a POST,
 * parses the JSON reply with Gson into a bean and hands that bean's data to the attached
 * ILoginView. Every method takes the same path: it builds a URL from its arguments plus values
 * read through SharePreferenceUtil, logs, and sends the request with a fixed User-Agent header.
 * The async callback then deserializes the reply and calls the matching success hook, or onError
 * on failure. The bean fields and url/openIdKey are instance state that each call overwrites, so
 * overlapping calls of the same kind share them.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.RegisterBean;
import com.jalnotra.we.bean.UpdateUserInfoBean;
import com.jalnotra.we.bean.UserBean;
import com.jalnotra.we.utils.LoginRequestUtils;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.ILoginView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LoginPresenter extends BasePresenter<ILoginView> {
    private static final String TAG = "LoginPresenter";
    /**
     * Only updateUserInfo writes this field; the other methods declare a local url that shadows
     * it.
     */
    private String url;
    /**
     * Holds the query-key prefix that getOtherLogin picks from the login type. It is set only for
     * types 1 to 3 and otherwise keeps the value from an earlier call.
     */
    private String openIdKey;
    private UserBean userBean;                                              //  用户信息封装
    private UpdateUserInfoBean updateUserInfoBean;                          //  个人设置封装
    GetPhoneCodeBean getPhoneCodeBean;                                      //  获取验证码封装
    private RegisterBean registerBean;                                      //  注册封装


    /**
     * Hands the view to BasePresenter; the callbacks below reach a view only through the inherited
     * mvpView.
     */
    public LoginPresenter(ILoginView mvpView) {
        super(mvpView);
    }

    /**
     * desc 第三方登陆
     */

    public void getOtherLogin(String openid,String nickName, String sex, int type, String photo,String deviceId) {

        // Maps type to the query key that carries openid: 1 gives wxOpenid, 2 gives qqOpenid and 3
        // gives sinaOpenid. The type number itself is also sent separately as type.
        if(type==1){
          openIdKey= "&wxOpenid=";
        }else if(type==2){
            openIdKey = "&qqOpenid=";
        }else if(type==3){
            openIdKey = "&sinaOpenid=";
        }

        // A null sex defaults to "m" before LoginRequestUtils.sexdivide converts it for the
        // request; non-null values, including empty ones, pass through to sexdivide unchanged.
        if (sex == null) {
            sex = "m";
        }

        // The openid follows directly after the chosen key, so type 2 with openid abc yields
        // &qqOpenid=abc. pushClientid falls back to an empty value when no clientid is stored, and
        // every argument is concatenated exactly as given.
        String url = "https://api.wevsport.com/?service=WeOpen.LoginOther" + openIdKey+openid + "&pushClientid=" + SharePreferenceUtil.getStringSP("clientid", "") + "&type=" + type + "&nickName=" + nickName + "&sex=" + LoginRequestUtils.sexdivide(sex) + "&photo=" + photo+"&deviceId="+deviceId;
        Logger.t(TAG).d("getLogin: ------------" + url);

        // All parameters ride in the URL and none are added to the builder. Every request in these
        // presenters sends User-Agent "apk".
        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        Logger.t(TAG).d("onResponse: ==" + response.toString());

                        // Each reply replaces the shared userBean. Gson yields null for an empty
                        // body, which the next check filters out. Malformed JSON throws from here
                        // instead of reaching onError.
                        userBean = new Gson().fromJson(response, UserBean.class);

                        Logger.t(TAG).d("onResponse: ---------" + userBean);
                        // A null bean or a missing view makes the reply drop silently. Only
                        // userBean is checked, so a null data field reaches onGetOtherLoginSuccess
                        // as null.
                        if (userBean != null && mvpView != null) {
                            mvpView.onGetOtherLoginSuccess(userBean.data);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }
                });
    }

    /**
     * desc 手机密码注册
     */

    public void getPwdRegister(String pwd1, String phone, String code,String deviceId) {

        // Sends the password, phone, code, stored clientid (empty default) and deviceId, each
        // concatenated as given.
        String url = "https://api.wevsport.com/?service=WeOpen.Register&pwd1=" + pwd1 + "&phone="+phone+"&code="+code+"&pushClientid=" + SharePreferenceUtil.getStringSP("clientid", "")+"&deviceId="+deviceId;
        Logger.t(TAG).d("getPwdRegister: ------------");

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        Logger.t(TAG).d("onResponse: ==" + response.toString());
                        // The parsed registerBean is unwrapped with getData() for
                        // onGetRegisterSuccess, under the same null rules as the third-party
                        // login.
                        registerBean = new Gson().fromJson(response, RegisterBean.class);
                        Logger.t(TAG).d("onResponse: ---------" + registerBean);
                        if (registerBean != null && mvpView != null) {
                            mvpView.onGetRegisterSuccess(registerBean.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }
                });
    }


    /**
     * desc 手机密码登陆登陆
     */

    public void getPwdLogin(String pwd1, String phone) {

        // Password login sends no deviceId, unlike registration and third-party login.
        String url = "https://api.wevsport.com/?service=WeOpen.Login&pwd1=" + pwd1 + "&phone="+phone+"&pushClientid=" + SharePreferenceUtil.getStringSP("clientid", "");
        Logger.t(TAG).d("getPwdLogin: ------------");

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        Logger.t(TAG).d("onResponse: ==" + response.toString());
                        userBean = new Gson().fromJson(response, UserBean.class);
                        Logger.t(TAG).d("onResponse: ---------" + userBean);
                        if (userBean != null && mvpView != null) {
                            mvpView.onGetPwdLoginSuccess(userBean.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }
                });
    }

    /**
     * desc 验证码登陆登陆
     */

    public void getCodeLogin(String phone, String code) {

        // Same shape as getPwdLogin, except that code replaces pwd1 and the service is LoginCode.
        // Each delivers UserBean.getData() to its own view hook.
        String url = "https://api.wevsport.com/?service=WeOpen.LoginCode&code=" + code + "&phone="+phone+"&pushClientid=" + SharePreferenceUtil.getStringSP("clientid", "");
        Logger.t(TAG).d("getCodeLogin: ------------" + url);

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        Logger.t(TAG).d("onResponse: ==" + response.toString());
                        userBean = new Gson().fromJson(response, UserBean.class);
                        Logger.t(TAG).d("onResponse: ---------" + userBean);
                        if (userBean != null && mvpView != null) {
                            mvpView.onGetCodeLoginSuccess(userBean.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }
                });
    }

    //  修改个人资料
    public void updateUserInfo(String nickName, String photo, String userIntroduce, String userAddress, String sex,
                               String pushButton,String pwd1) {

        // pwd1 must not be null, since isEmpty() is called on it. An empty pwd1 sends only the
        // profile fields, and any other value sends only the password, so a single call never
        // updates both.
        if(pwd1.isEmpty()){
          // accessToken defaults to "1" when no userToken is stored, while the other presenters
          // default to an empty value. sex is sent as given, without the sexdivide conversion used
          // in getOtherLogin.
          url = "https://api.wevsport.com/?service=WeUser.UpdateUser&nickName=" + nickName + "&photo=" + photo + "&userIntroduce=" + userIntroduce + "&userAddress=" + userAddress + "&sex=" + sex + "&pushButton=" + pushButton + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "1");
        }else{
            url = "https://api.wevsport.com/?service=WeUser.UpdateUser&pwd1="+pwd1+ "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "1");
        }
        Logger.t(TAG).d("updateUserInfo: --------");

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Unlike the login replies this one is not logged; updateUserInfoBean.data
                        // goes straight to onUpdateUserInfoSuccess.
                        updateUserInfoBean = new Gson().fromJson(response, UpdateUserInfoBean.class);
                        if (updateUserInfoBean != null && mvpView != null) {
                            mvpView.onUpdateUserInfoSuccess(updateUserInfoBean.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }
                });
    }

    //    获取手机验证码
    public void getPhoneCode(String phone) {

        // Needs only the phone number; no token or clientid is attached.
        String url = "http://api.wevsport.com/?service=WeOpen.SendMsg&phone="+phone;
        Logger.t(TAG).d("getPhoneCode: ------------" + url);

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        Logger.t(TAG).d("onResponse: ==" + response.toString());
                         // getPhoneCodeBean is package-private, unlike the other bean fields, and
                         // each reply overwrites it.
                         getPhoneCodeBean = new Gson().fromJson(response,GetPhoneCodeBean.class);
                        Logger.t(TAG).d("onResponse: ---------" + getPhoneCodeBean);
                        if (getPhoneCodeBean != null && mvpView != null) {
                            mvpView.onGetPhoneCodeSuccess(getPhoneCodeBean.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }
                });
    }

}
