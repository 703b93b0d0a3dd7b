/*
 * Response model whose only field is the text at data.context.
 */
package com.jalnotra.we.bean;

public class ChatInsertCommentBean {

    public DataBean data;

    public static class DataBean {
        public String context;
    }
}
