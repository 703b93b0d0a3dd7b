/*
 * Extends the base activity with a presenter, a shared subscription slot and edge swipe-to-close.
 * onCreate builds the presenter and the gesture detector before calling the parent onCreate, so
 * processLogic and setListener already see mvpPresenter and mContext. dispatchTouchEvent feeds
 * every touch to the detector while swipe is enabled. onDestroy detaches the presenter's view and
 * unsubscribes mSubscription before the parent teardown.
 */
package com.jalnotra.we.base;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotra.we.R;

import rx.Subscription;

/**
 * MVP Activity 基类：presenter 在 processLogic 之前创建，销毁时解绑；默认可右滑返回
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;
    protected Context mContext;
    /**
     * Subclasses keep their running request here; onDestroy unsubscribes it if it is still active.
     */
    protected Subscription mSubscription;

    private boolean enableSwipe = true;
    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // Must stay before super.onCreate, because that call runs the subclass hooks that use the
        // presenter.
        mvpPresenter = createPresenter();
        // A fling closes the page only if it starts in the left tenth of the window, travels right
        // more than twice its vertical drift, and has rightward velocity. For example, on a
        // 1080px-wide window the start x must be under 108, and a 300px rightward fling must drift
        // less than 150px vertically. e1 is checked because it can be null.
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

    /**
     * 页面中 id 为 recyclerView 的列表：纵向排列，装上 adapter（decoration 可为 null）
     */
    protected void initCommonRecyclerView(BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration) {
        initRecyclerView(findViewById(R.id.recyclerView), adapter, decoration);
    }

    /**
     * 页面中 id 为 comment_recyclerView 的评论列表
     */
    protected void initCommentRecyclerView(BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration) {
        initRecyclerView(findViewById(R.id.comment_recyclerView), adapter, decoration);
    }

    /**
     * Precondition: the layout must contain the given id, because the view is used without a null
     * check.
     */
    private void initRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector consumes the event that completes a closing fling, that event is not
        // passed on to child views.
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
        // The isUnsubscribed guard leaves a finished or already cancelled subscription alone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
