// Stand-in for jswebviewlib's JsHandler: native code a page can call by name (BridgeWebView.registerHandler);
// it answers the page through the callback.
package com.kys.jswebviewlib;

public interface JsHandler {
    void handle(String data, JsCallback callback);
}
