/*
 * Single callback that gives an implementing UI a priority string to show.
 */
package com.jalnotra.we.listener;

/**
 * 类说明：用于刷新频道上的字
 */

public interface PriorityListener {
    void refreshPriorityUI(String priority);
}
