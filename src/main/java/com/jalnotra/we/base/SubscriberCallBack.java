/*
 * Unwraps a ResultResponse. It counts as success when message is "success" or success is "true",
 * and then data goes to onSuccess. Otherwise message is toasted and onFailure receives the whole
 * response.
 */
package com.jalnotra.we.base;

import android.text.TextUtils;

import com.jalnotra.we.utils.ToastUtils;

public abstract class SubscriberCallBack<T> extends BaseCallBack<ResultResponse<T>> {


  @Override public void onNext(ResultResponse t) {
    boolean isSuccess = !TextUtils.isEmpty(t.message) && t.message.equals("success") || !TextUtils.isEmpty(t.success) && t.success.equals("true");
    if (isSuccess) {
      onSuccess((T) t.data);
    } else {
      ToastUtils.showToast(t.message);
      onFailure(t);
    }
  }

  protected abstract void onSuccess(T result);

}
