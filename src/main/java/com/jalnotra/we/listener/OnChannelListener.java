package com.jalnotra.we.listener;

/**
 * 类说明：频道监听器
 */

public interface OnChannelListener {

    void onMoveToMyChannel(int starPost, int endPost);

    void onMoveToOtherChannel(int starPost, int endPost);

    void onItemMove(int starPos, int endPos);
}
