/*
 * One page of comments, with a total count and a has-more flag.
 */
package com.jalnotra.we.model;

import java.util.List;

public class CommentList {

    /**
     * total : 7
     * has_more : false
     */

    public int total;
    public boolean has_more;
    public List<Comment> comments;

}
