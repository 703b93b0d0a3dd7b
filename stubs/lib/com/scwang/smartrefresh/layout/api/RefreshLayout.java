/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), which no registry
 * serves. Only the member the app calls on the layout handed to its listeners.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Returns nothing here, unlike SmartRefreshLayout, where it returns the layout.
     */
    void finishRefresh();
}
