/*
 * Adds nothing to JCVideoPlayerStandard. Both constructors pass straight to the parent, so layouts
 * can name it as its own type.
 */
package com.jalnotra.we.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 列表里用的播放器（布局 item_video），行为同 JCVideoPlayerStandard
 */
public class EasyJCVideoPlayer extends JCVideoPlayerStandard {

    public EasyJCVideoPlayer(Context context) {
        super(context);
    }

    public EasyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
