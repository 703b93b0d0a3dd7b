package com.jalnotra.we.bean;

public class QIniuTokenBean {

    public DataBean data;

    public static class DataBean {
        public String token;
    }
}
