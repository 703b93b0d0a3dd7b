/*
 * Response model whose list entries at data.data declare no fields, so only the list's size is
 * usable.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class FastNewsTypeListBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
        }
    }
}
