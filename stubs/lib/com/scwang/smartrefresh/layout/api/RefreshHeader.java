/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), which no registry
 * serves. What SmartRefreshLayout needs from a header: the view shown above the content, and the
 * refresh state so that the header can show it.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** Closed, or closing again. */
    int STATE_NONE = 0;
    /** Pulled, not yet far enough to refresh on release. */
    int STATE_PULL = 1;
    /** Pulled far enough: releasing starts a refresh. */
    int STATE_RELEASE = 2;
    int STATE_REFRESHING = 3;

    View getView();

    /**
     * Takes an int here, unlike SmartRefreshLayout, which passes the layout and the old and new
     * RefreshState.
     */
    void onStateChanged(int state);
}
