/*
 * Generic response envelope holding a message, a success flag and a payload; success is text, not
 * a boolean.
 */
package com.jalnotra.we.base;

/**
 * 接口返回的通用结构
 */
public class ResultResponse<T> {

    public String message;
    public String success;
    public T data;
}
