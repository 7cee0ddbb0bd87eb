/*
 * Dispatches a bridge URL from the page: setUrl must come first, then execute splits it through
 * UriUtils into command name, JSON argument and callback id. A registered command runs; otherwise
 * the CachingWebViewClient gets the call. invokeCallback answers the page by loading a javascript:
 * URL.
 */
package com.vivo.ic.web;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 解析页面发来的桥接url, 执行对应的命令并回调页面
 */
public class UrlHandler {

    private final HashMap<String, BridgeCommand> commands = new HashMap<>();
    private final BridgeConfig webView;
    private CachingWebViewClient client;
    private String url;

    public UrlHandler(BridgeConfig webView) {
        this.webView = webView;
    }

    void setClient(CachingWebViewClient client) {
        this.client = client;
    }

    public void addCommand(String name, BridgeCommand command) {
        // A later registration under the same name replaces the earlier one.
        commands.put(name, command);
    }

    public BridgeCommand getCommand(String name) {
        return commands.get(name);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void execute() {
        String name = UriUtils.getUriPath(url);
        String json = UriUtils.getJsonParam(url);
        String callbackId = UriUtils.getCallbackIdParam(url);
        BridgeCommand command = getCommand(name);
        if (command != null) {
            command.execute(json, callbackId);
        } else if (client != null) {
            client.invokeBridge(name, json, callbackId);
        }
    }

    public void invokeCallback(String callbackId, String error, String result) {
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }
        // error becomes a quoted JSON string or the literal null, while result is inserted as is:
        // callback cb, null error and result {"a":1} load javascript:cb(null,{"a":1}).
        webView.loadUrl("javascript:" + callbackId + "(" + (error == null ? null : JSONObject.quote(error)) + "," + result + ")");
    }
}
