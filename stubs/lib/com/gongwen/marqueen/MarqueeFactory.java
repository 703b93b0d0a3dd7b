/*
 * Stand-in for the Marqueen library (com.gongwen.marqueen), which no registry serves. Only what the
 * app uses: a factory that turns each data item into one ticker line view.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    private final List<T> mViews = new ArrayList<>();

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        // Views already handed to a SimpleMarqueeView stay as they are; the library refreshes its
        // attached view here.
        mViews.clear();
        for (E item : data) {
            mViews.add(generateMarqueeItemView(item));
        }
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }
}
