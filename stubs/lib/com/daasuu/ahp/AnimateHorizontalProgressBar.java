/*
 * Stand-in for the AnimateHorizontalProgressBar library (com.daasuu.ahp), which no registry serves.
 * Only what the app uses: a horizontal bar filled to setProgress(int) out of 100.
 */
package com.daasuu.ahp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimateHorizontalProgressBar extends ProgressBar {

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
