/*
 * Playback data: main and backup URLs, height, width and an md5 text; the sizes read 0 when
 * absent.
 */
package com.jalnotra.we.model;

/**
 * 视频地址，见VideoModel里的video_1/video_2/video_3
 */
public class Video {

    public String main_url;
    public String backup_url;
    public int vheight;
    public int vwidth;
    public String md5;
}
