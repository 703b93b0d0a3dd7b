/*
 * Pairs a title with one Video holding its playback data.
 */
package com.jalnotra.we.model;

/**
 * 视频新闻
 */
public class News {

    public String title;
    public Video video;
}
