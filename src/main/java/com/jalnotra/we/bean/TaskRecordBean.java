/*
 * Task calendar reply nested as data.data: a list of day entries with past and hasTask values,
 * plus a separate list of strings, read through getters.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class TaskRecordBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<DayListBean> dayList;
            /**
             * Kept apart from dayList; nothing here ties a string to a day entry by position.
             */
            private List<String> strList;

            public List<DayListBean> getDayList() {
                return dayList;
            }

            public List<String> getStrList() {
                return strList;
            }

            public static class DayListBean {
                /**
                 * past and hasTask are ints, so either reads as 0 when the reply leaves it out.
                 */
                private int past;
                private int hasTask;

                public int getPast() {
                    return past;
                }

                public int getHasTask() {
                    return hasTask;
                }
            }
        }
    }
}
