/*
 * Response model with a message at data.context and a pushTask string at data.data, both read
 * through getters. pushTask is text, so callers compare its value rather than test a boolean.
 */
package com.jalnotra.we.bean;

public class RecordPushArticleTimesBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String context;
        private DataBean data;

        public String getContext() {
            return context;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String pushTask;

            public String getPushTask() {
                return pushTask;
            }
        }
    }
}
