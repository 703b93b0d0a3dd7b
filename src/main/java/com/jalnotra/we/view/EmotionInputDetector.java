package com.jalnotra.we.view;

/**
 * 聊天输入框的表情面板/键盘切换。目前只作为 ChatFragment 的字段类型，还没有功能
 */
public class EmotionInputDetector {
}
