/*
 * Static app constants: the QR-scan request code and the application name.
 */
package com.jalnotra.we.Constant;

/*
 *
 * 二维码扫描
 * */
public class Constant {
  public static final int REQUEST_QR_CODE = 9001;

  /**
   * 应用名称
   */
  public static String APPLICATION_NAME = "WE";


}
