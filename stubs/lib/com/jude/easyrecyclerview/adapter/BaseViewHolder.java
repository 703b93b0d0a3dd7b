/*
 * Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview), which no registry serves.
 * Only what the chat list needs: a row holder that inflates its layout and is given its item.
 */
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutResId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Shows the row's item; subclasses fill their views here. */
    public void setData(M data) {
    }
}
