/*
 * When the confirm dialog closes, asks the given MyWebView to run findPayInfo.
 */
package cc.pelrimex.tool.widget.view

import app.dialog.ConfirmDialog

class MyWebViewFindPayInfoListener1(private val webView:MyWebView) : ConfirmDialog.CloseListener{

    override fun close() {
        webView.findPayInfo()
    }
}
