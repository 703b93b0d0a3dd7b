/*
 * Presenter contract: a presenter holds a view of type V from attachView until detachView.
 */
package com.jalnotra.we.base;

/**
 * 底层接口 p层接口
 */
public interface Presenter<V> {

  void attachView(V view);

  void detachView();
}
