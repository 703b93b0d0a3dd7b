/*
 * Depth-first walk of a view tree that passes a theme to every view implementing ColorUiInterface.
 */
package com.jalnotra.we.theme.colorUi.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.we.theme.colorUi.ColorUiInterface;

public class ColorUiUtil {

    /**
     * 把主题交给 rootView 及其所有子 View 中实现了 ColorUiInterface 的 View
     */
    public static void changeTheme(View rootView, Resources.Theme theme) {
        if (rootView instanceof ColorUiInterface) {
            ((ColorUiInterface) rootView).setTheme(theme);
        }
        // Checked separately, not with else-if, so a themed ViewGroup still passes the theme on to
        // its children.
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeTheme(group.getChildAt(i), theme);
            }
        }
    }
}
