/*
 * An error callback and one success callback that receives the whole ExistBean rather than an
 * inner field.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.ExistBean;

public interface IExistView {
    void onError();

    void onExistSuccess(ExistBean data);
}
