/*
 * Reports the outcome of a permission request: either all granted, or the names that were denied.
 */
package com.jalnotra.we.listener;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);
}
