package com.jalnotra.we.base;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import rx.Subscription;

/**
 * MVP Activity 基类：presenter 在 processLogic 之前创建，销毁时解绑；默认可右滑返回
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;
    protected Context mContext;
    protected Subscription mSubscription;

    private boolean enableSwipe = true;
    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mvpPresenter = createPresenter();
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 从屏幕左侧边缘向右滑动时关闭页面
                if (e1 != null && e1.getX() < getWindow().getDecorView().getWidth() / 10f
                        && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY()) * 2 && velocityX > 0) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    protected void setEnableSwipe(boolean enable) {
        enableSwipe = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableSwipe && swipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
