/*
 * Plain mutable holder with a getter and setter for each field: message text, header, name, time
 * text, and two ints, type and sendState.
 */
package com.jalnotra.we.bean;

/**
 * 聊天室的一条消息（不从接口解析，由ChatFragment组装）
 */
public class MessageInfo {

    private String content;
    private String header;
    private String name;
    private String time;
    /**
     * No range is enforced on type or sendState; either one reads as 0 until it is set.
     */
    private int type;
    private int sendState;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }
}
