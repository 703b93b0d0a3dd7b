/*
 * Callbacks for a phone code result and for two results that both deliver a whole QIniuTokenBean:
 * binding an account and uploading a photo.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.QIniuTokenBean;

public interface IUploadPhotoView {

    void onError();

    void onGetPhoneCodeSuccess(GetPhoneCodeBean.DataBeanX dataBeanX);

    void onBindAccountSuccess(QIniuTokenBean data);

    void onUploadPhotoSuccess(QIniuTokenBean qIniuTokenBean);
}
