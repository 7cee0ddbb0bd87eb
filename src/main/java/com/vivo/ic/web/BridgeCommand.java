/*
 * A command the page can call, given the JSON argument string and the callback id to answer.
 */
package com.vivo.ic.web;

/**
 * 页面可调用的命令
 */
public interface BridgeCommand {

    void execute(String json, String callbackId);
}
