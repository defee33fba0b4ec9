// Stand-in for jswebviewlib's BridgeWebViewClient: the WebViewClient of a BridgeWebView; when a page has
// loaded it installs the page side of the bridge (window.WebViewJavascriptBridge).
package com.kys.jswebviewlib;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.installPageBridge();
    }
}
