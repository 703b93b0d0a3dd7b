/*
 * Converts dp to pixels using the display density of the context's resources, without rounding.
 */
package com.jalnotra.we.utils;

import android.content.Context;
import android.util.TypedValue;

public class PxUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
