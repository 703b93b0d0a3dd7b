package com.jalnotra.we.ui.view;

import cn.jzvd.JZMediaSystem;

/**
 * 视频播放内核。ijkplayer 不在依赖中，由系统 MediaPlayer（JZMediaSystem）播放
 */
public class JZMediaIjkplayer extends JZMediaSystem {
}
