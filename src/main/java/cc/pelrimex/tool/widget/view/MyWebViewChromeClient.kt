/*
 * Passes each page-load progress update straight to the default WebChromeClient handling, adding
 * nothing.
 */
package cc.pelrimex.tool.widget.view

import android.webkit.WebChromeClient
import android.webkit.WebView

class MyWebViewChromeClient : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

}
