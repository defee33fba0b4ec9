// Stand-in for jswebviewlib's BridgeWebView: a WebView with a two-way JS bridge.
// Page -> app: WebViewJavascriptBridge.callHandler(name, data, callback) reaches the JsHandler registered under
// that name (registerHandler); the handler's answer (JsCallback.send) goes back to the page's callback.
// App -> page: callHandler(name, data, callback) runs the page's WebViewJavascriptBridge.registerHandler(name, fn)
// handler and hands its answer to the callback. The page side is installed by BridgeWebViewClient.onPageFinished;
// it talks to the app through a @JavascriptInterface object, the app to it through evaluateJavascript.
package com.kys.jswebviewlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String NATIVE_NAME = "JsBridgeNative";

    private static final String PAGE_SCRIPT = "(function () {\n"
            + "  if (window.WebViewJavascriptBridge) return;\n"
            + "  var nativeSide = window." + NATIVE_NAME + ", waiting = {}, handlers = {}, seq = 0;\n"
            + "  function text(v) { return v == null ? '' : (typeof v === 'string' ? v : JSON.stringify(v)); }\n"
            + "  window.WebViewJavascriptBridge = {\n"
            + "    init: function () {},\n"
            + "    registerHandler: function (name, handler) { handlers[name] = handler; },\n"
            + "    callHandler: function (name, data, callback) {\n"
            + "      if (typeof data === 'function') { callback = data; data = null; }\n"
            + "      var id = '';\n"
            + "      if (callback) { id = 'page_' + (++seq); waiting[id] = callback; }\n"
            + "      nativeSide.call(name, text(data), id);\n"
            + "    },\n"
            + "    _answer: function (id, data) { var cb = waiting[id]; delete waiting[id]; if (cb) cb(data); },\n"
            + "    _fromNative: function (name, data, id) {\n"
            + "      var reply = function (r) { if (id) nativeSide.answer(id, text(r)); };\n"
            + "      if (handlers[name]) handlers[name](data, reply); else reply('');\n"
            + "    }\n"
            + "  };\n"
            + "  var ready = document.createEvent('Events');\n"
            + "  ready.initEvent('WebViewJavascriptBridgeReady');\n"
            + "  ready.bridge = window.WebViewJavascriptBridge;\n"
            + "  document.dispatchEvent(ready);\n"
            + "})();";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Map<String, JsHandler> handlers = new HashMap<>();
    private final Map<String, JsCallback> pendingAnswers = new HashMap<>();
    private int lastCallId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Lets the page call handler under this name. */
    public void registerHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    /** Calls the page's handler of this name; its answer goes to callback (may be null). */
    public void callHandler(String name, String data, JsCallback callback) {
        String callId = "";
        if (callback != null) {
            callId = "app_" + (++lastCallId);
            pendingAnswers.put(callId, callback);
        }
        runInPage("_fromNative(" + quote(name) + "," + quote(data) + "," + quote(callId) + ")");
    }

    /** Installs window.WebViewJavascriptBridge in the loaded page (called by BridgeWebViewClient). */
    void installPageBridge() {
        evaluateJavascript(PAGE_SCRIPT, null);
    }

    private void answerPage(String callId, String data) {
        if (callId != null && !callId.isEmpty()) {
            runInPage("_answer(" + quote(callId) + "," + quote(data) + ")");
        }
    }

    private void runInPage(String bridgeCall) {
        evaluateJavascript("window.WebViewJavascriptBridge && window.WebViewJavascriptBridge." + bridgeCall, null);
    }

    private static String quote(String value) {
        return value == null ? "null" : JSONObject.quote(value);
    }

    /** The page's way in; its methods run on a WebView thread, so the work moves to the main thread. */
    public final class PageSide {

        @JavascriptInterface
        public void call(String name, String data, String callId) {
            mainThread.post(() -> {
                JsHandler handler = handlers.get(name);
                if (handler == null) {
                    answerPage(callId, "");
                } else {
                    handler.handle(data, answer -> answerPage(callId, answer));
                }
            });
        }

        @JavascriptInterface
        public void answer(String callId, String data) {
            mainThread.post(() -> {
                JsCallback callback = pendingAnswers.remove(callId);
                if (callback != null) {
                    callback.onCallback(data);
                }
            });
        }
    }
}
