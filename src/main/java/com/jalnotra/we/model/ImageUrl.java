/*
 * Keeps only the url key of an image record; width, height, uri and url_list from the sample have
 * no field.
 */
package com.jalnotra.we.model;

public class ImageUrl {

    /**
     * width : 960
     * url : http://p3.pstatp.com/origin/4c960000359db3c31f88
     * height : 600
     * uri : origin/4c960000359db3c31f88
     * url_list : [{"url":"http://p3.pstatp.com/large/4c960000359db3c31f88"},{"url":"http://ic.pstatp.com/web_large/4c960000359db3c31f88"},{"url":"http://pb3.pstatp.com/web_large/4c960000359db3c31f88"}]
     */

    public String url;
}
