/*
 * Exposes a permission name string as a constant so code can reference it.
 */
package com.jalnotra.we;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String we="getui.permission.GetuiService.com.jalnotra.we";
    }
}
