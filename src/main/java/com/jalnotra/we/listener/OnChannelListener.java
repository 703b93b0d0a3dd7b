/*
 * Callbacks for channel moves; each one passes the starting and ending positions.
 */
package com.jalnotra.we.listener;

/**
 * 类说明：频道监听器
 */

public interface OnChannelListener {

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);

    void onItemMove(int starPos, int endPos);
}
