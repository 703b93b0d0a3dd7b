/*
 * Plain holder of four public string fields; toString prints each one single-quoted, and shows a
 * null field as the word null.
 */
package com.jalnotra.we.model;

public class Call {
    public String title;
    public String desc;
    public String image;
    public String url;

    @Override
    public String toString() {
        return "Call{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
