/*
 * Declares an empty bean type that carries no fields or data.
 */
package com.jalnotra.we.bean;

public class MessageDetailBean {
}
