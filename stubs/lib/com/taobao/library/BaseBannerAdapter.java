/*
 * Stand-in for the VerticalBannerView library (com.taobao.library), which no registry serves. Only
 * what the app uses: the banner's items, and the two hooks that make and fill an item view.
 */
package com.taobao.library;

import android.view.View;

import java.util.List;

public abstract class BaseBannerAdapter<T> {

    private final List<T> mData;

    public BaseBannerAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
