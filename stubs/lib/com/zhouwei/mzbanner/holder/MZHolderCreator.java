/*
 * Stand-in for the MZBannerView library (com.zhouwei.mzbanner), which no registry serves. Gives a
 * new holder for every banner page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
