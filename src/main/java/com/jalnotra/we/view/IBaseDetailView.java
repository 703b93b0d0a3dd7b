/*
 * Two success callbacks deliver a news detail and a comment list; there is no error callback.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.model.CommentList;
import com.jalnotra.we.model.NewsDetail;

public interface IBaseDetailView {
    void onGetNewsDetailSuccess(NewsDetail data);

    void onGetCommentSuccess(CommentList data);
}
