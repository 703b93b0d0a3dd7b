package com.jalnotra.we.ui.adapter;

/**
 * 只作为 FastNewsFragment 中未使用字段的类型
 */
public class AnimalsHeadersAdapter {
}
