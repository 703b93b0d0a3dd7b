/*
 * Adds nothing of its own and inherits the news detail and comment callbacks of IBaseDetailView.
 */
package com.jalnotra.we.view;

public interface IVideoDetailView extends IBaseDetailView{

}
