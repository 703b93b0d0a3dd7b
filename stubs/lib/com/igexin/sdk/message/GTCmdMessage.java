/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: a command result, used by the
 * app only as a parameter type.
 */
package com.igexin.sdk.message;

/**
 * Empty here; the SDK's class carries the command result's fields.
 */
public class GTCmdMessage {
}
