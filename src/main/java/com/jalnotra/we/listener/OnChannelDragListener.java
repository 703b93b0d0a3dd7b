/*
 * Adds a drag-start hook, given the dragged row's holder, to the channel callbacks.
 */
package com.jalnotra.we.listener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 类说明：频道拖动监听器
 */

public interface OnChannelDragListener extends OnChannelListener {

    void onStarDrag(BaseViewHolder baseViewHolder);

}
