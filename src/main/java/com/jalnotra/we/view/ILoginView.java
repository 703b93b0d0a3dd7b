/*
 * Callbacks for a phone code, three login variants, registration and a user info update, with one
 * no-argument onError shared by all of them.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.RegisterBean;
import com.jalnotra.we.bean.UpdateUserInfoBean;
import com.jalnotra.we.bean.UserBean;

public interface ILoginView {
    void onError();

    void onGetPhoneCodeSuccess(GetPhoneCodeBean.DataBeanX dataBeanX);

    /**
     * This and the next two login callbacks share the UserBean.DataBeanX payload type and differ
     * only in the method name.
     */
    void onGetCodeLoginSuccess(UserBean.DataBeanX data);

    void onGetPwdLoginSuccess(UserBean.DataBeanX data);

    void onGetOtherLoginSuccess(UserBean.DataBeanX data);

    void onGetRegisterSuccess(RegisterBean.DataBeanX dataBeanX);

    void onUpdateUserInfoSuccess(UpdateUserInfoBean.DataBean data);

}
