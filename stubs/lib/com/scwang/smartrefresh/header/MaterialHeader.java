/*
 * Stand-in for the SmartRefreshLayout header library (com.scwang.smartrefresh.header), which no
 * registry serves. A refresh header showing a spinning progress circle; also the default header of
 * SmartRefreshLayout.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    /** The circle spins in every state; only the pull distance decides how much of it shows. */
    @Override
    public void onStateChanged(int state) {
    }
}
