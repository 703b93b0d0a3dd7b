/*
 * Integer codes for single-chat items: two item types (left, right) and three send states
 * (sending, error, success).
 */
package com.jalnotra.we.utils;

public class Constants {
    /**
     * 单聊
     */
    public static final int CHAT_ITEM_TYPE_LEFT = 1;
    public static final int CHAT_ITEM_TYPE_RIGHT = 2;
    public static final int CHAT_ITEM_SENDING = 3;
    public static final int CHAT_ITEM_SEND_ERROR = 4;
    public static final int CHAT_ITEM_SEND_SUCCESS = 5;
}
