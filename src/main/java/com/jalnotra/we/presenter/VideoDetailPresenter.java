/*
 * Binds an IVideoDetailView to BaseDetailPresenter without adding behavior of its own.
 */
package com.jalnotra.we.presenter;

import com.jalnotra.we.view.IVideoDetailView;

public class VideoDetailPresenter extends BaseDetailPresenter {

    public VideoDetailPresenter(IVideoDetailView mvpView) {
        super(mvpView);
    }
}
