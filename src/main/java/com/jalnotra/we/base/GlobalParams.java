package com.jalnotra.we.base;

/**
 * 参数
 */
public class GlobalParams {

}
