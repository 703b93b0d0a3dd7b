/*
 * Static URL strings, kept as implicitly public static final interface fields.
 */
package com.jalnotra.we.base;

/**
 * 静态url接口
 */
public interface URL {

  static String URL_HOW_PLAY = "";

}
