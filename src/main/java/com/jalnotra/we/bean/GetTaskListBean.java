/*
 * Response model for a task list reached through getData().getData(). Each task has a name, detail
 * text, URL and a glod value, all strings exposed through getters.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class GetTaskListBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String taskName;
            private String taskDetail;
            private String taskUrl;
            /**
             * Kept as text, so any numeric use must parse it first, and parsing can fail on
             * non-numeric input.
             */
            private String glod;

            public String getTaskName() {
                return taskName;
            }

            public String getTaskDetail() {
                return taskDetail;
            }

            public String getTaskUrl() {
                return taskUrl;
            }

            public String getGlod() {
                return glod;
            }
        }
    }
}
