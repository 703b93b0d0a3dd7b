/*
 * Maps "m" to "1", "f" to "2", and anything else, null included, to "3".
 */
package com.jalnotra.we.utils;

public class LoginRequestUtils {

    /**
     * 第三方性别（"m" / "f"）转成服务器的性别：1 男，2 女，3 未知
     */
    public static String sexdivide(String sex) {
        if ("m".equals(sex)) {
            return "1";
        } else if ("f".equals(sex)) {
            return "2";
        }
        return "3";
    }
}
