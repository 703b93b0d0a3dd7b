/*
 * Presenter for the attention view that only passes its view to the base class and sends no
 * requests.
 */
package com.jalnotra.we.presenter;

import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.view.IAttentionView;

//关注Presenter
public class AttentionPresenter extends BasePresenter<IAttentionView> {

    public AttentionPresenter(IAttentionView mvpView) {
        super(mvpView);
    }
}
