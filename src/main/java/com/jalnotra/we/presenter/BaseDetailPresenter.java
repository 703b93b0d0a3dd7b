/*
 * Presenter bound to an IBaseDetailView; it only hands the view to BasePresenter and adds no
 * behaviour of its own.
 */
package com.jalnotra.we.presenter;

import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.view.IBaseDetailView;

/**
 * 详情页 presenter 的基类
 */
public class BaseDetailPresenter extends BasePresenter<IBaseDetailView> {

    public BaseDetailPresenter(IBaseDetailView mvpView) {
        super(mvpView);
    }
}
