// Stand-in for jswebviewlib's JsCallback: receives one answer. Handed to a JsHandler, it sends the handler's
// answer back to the calling page; given to BridgeWebView.callHandler, it gets the page's answer.
// send, onResult and onCallBack are the other names the app uses for the same call.
package com.kys.jswebviewlib;

public interface JsCallback {

    void onCallback(String data);

    default void send(String data) {
        onCallback(data);
    }

    default void onResult(String data) {
        onCallback(data);
    }

    default void onCallBack(String data) {
        onCallback(data);
    }
}
