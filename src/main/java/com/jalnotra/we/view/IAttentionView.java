/*
 * Declares no methods, so any class can implement it without adding behavior.
 */
package com.jalnotra.we.view;

public interface IAttentionView {
}
