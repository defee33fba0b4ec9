/*
 * When the confirm dialog closes, reruns the outer layout's findPayInfo with the stored flag and
 * true.
 */
package cc.pelrimex.tool.widget

import app.dialog.ConfirmDialog

class BookFindPayInfoConfirmListener(
    private val outer: MyPayLayoutToBooklistener,
    private val isNeedShowDialog: Boolean
) : ConfirmDialog.CloseListener {
    override fun close() {
        outer.findPayInfo(isNeedShowDialog, true)
    }
}
