/*
 * Holds one video's metadata (status, id, owner id and duration) plus a VideoListBean of
 * renditions. Field names follow the sample's JSON keys, so the rendition list is a fixed object
 * with slots video_1 to video_3 rather than a collection. Each slot is a Video whose sample entry
 * carries URLs, an md5, and its width and height.
 */
package com.jalnotra.we.model;

public class VideoModel {

    /**
     * status : 0
     * video_id : v037dd10000becrofd2l9haa52ebjf2g
     * video_list : {"video_1":{"main_url":"aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl8yNDAua210L3YxMi8yMC8xOTY3NzA1ODAuNDAubWt2","vheight":240,"backup_url":"aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl8yNDAua210L3YxMi8yMC8xOTY3NzA1ODAuNDAubWt2","socket_url":"aHR0cDovLzExOC4xODEuMjE3LjIzOjgwODAvdmlkZW8vVjEyXzI0MC5ta3Yvdi8yMC8xOTY3NzA1ODAuNDAubWt2","but_url":"aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl8yNDAua210L3YxMi8yMC8xOTY3NzA1ODAuNDAubWt2","md5":"810679a74e2c1b2d4cf6f672d9cc0d4c","vwidth":320},"video_2":{"main_url":"aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl8zMjAubWt2L3YxMi8yMC8xOTY3ODE5MjguNDAubWt2","vheight":320,"backup_url":"aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl8zMjAubWt2L3YxMi8yMC8xOTY3ODE5MjguNDAubWt2","socket_url":"aHR0cDovLzExOC4xODEuMjE3LjIzOjgwODAvdmlkZW8vVjEyXzMyMC5ta3Yvdi8yMC8xOTY3ODE5MjguNDAubWt2","but_url":"aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl8zMjAubWt2L3YxMi8yMC8xOTY3ODE5MjguNDAubWt2","md5":"b11e931113c7fbc12fcaba343b382722","vwidth":568},"video_3":{"main_url":"aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl80ODAubWt2L3YxMi8yMC8xOTY2ODUxNTIuNDAubWt2","vheight":480,"backup_url":"aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl80ODAubWt2L3YxMi8yMC8xOTY2ODUxNTIuNDAubWt2","socket_url":"aHR0cDovLzExOC4xODEuMjE3LjIzOjgwODAvdmlkZW8vVjEyXzQ4MC5ta3Yvdi8yMC8xOTY2ODUxNTIuNDAubWt2","but_url":"aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl80ODAubWt2L3YxMi8yMC8xOTY2ODUxNTIuNDAubWt2","md5":"31616708095f683428c971a11327dbbc","vwidth":853}}
     * video_duration : 8.34
     */

    public int status;
    /**
     * Kept as a string because the sample value mixes letters and digits.
     */
    public String video_id;
    public VideoListBean video_list;
    public String user_id;
    /**
     * A double because durations are fractional, as the sample's 8.34 shows.
     */
    public double video_duration;

    /**
     * Three named slots ordered by size in the sample: 320x240, 568x320, then the largest. No slot
     * has a default value, so a slot that is never filled stays null.
     */
    public static class VideoListBean {
        /**
         * main_url : aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl8yNDAua210L3YxMi8yMC8xOTY3NzA1ODAuNDAubWt2
         * vheight : 240
         * backup_url : aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl8yNDAua210L3YxMi8yMC8xOTY3NzA1ODAuNDAubWt2
         * socket_url : aHR0cDovLzExOC4xODEuMjE3LjIzOjgwODAvdmlkZW8vVjEyXzI0MC5ta3Yvdi8yMC8xOTY3NzA1ODAuNDAubWt2
         * but_url : aHR0cDovL3ZvZDEyOC5uZXRzdWMubWdjZG4uY29tL1YxMl8yNDAua210L3YxMi8yMC8xOTY3NzA1ODAuNDAubWt2
         * md5 : 810679a74e2c1b2d4cf6f672d9cc0d4c
         * vwidth : 320
         */

        public Video video_1;//分辨率：320*240
        public Video video_2;//分辨率：568*320
        public Video video_3;//分辨率：864*480

    }
}
