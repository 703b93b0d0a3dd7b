/*
 * Extends the system MediaPlayer engine and forwards start and pause only once mediaPlayer exists.
 * Calls made before that are dropped, not replayed later.
 */
package com.jalnotra.we.ui.view;

import cn.jzvd.JZMediaSystem;

/**
 * 视频播放内核。ijkplayer 不在依赖中，由系统 MediaPlayer（JZMediaSystem）播放。
 * 还没有 surface 时 MediaPlayer 尚未建好，此时暂停、开始都不做
 */
public class JZMediaIjkplayer extends JZMediaSystem {

    @Override
    public void start() {
        if (mediaPlayer != null) {
            super.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            super.pause();
        }
    }
}
