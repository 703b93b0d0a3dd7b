/*
 * Stand-in for the MZBannerView library (com.zhouwei.mzbanner), which no registry serves. Makes and
 * fills the view of one banner page.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    /** position is the index of data in the list given to setPages. */
    void onBind(Context context, int position, T data);
}
