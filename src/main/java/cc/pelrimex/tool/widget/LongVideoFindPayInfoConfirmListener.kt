/*
 * When the confirm dialog closes, reruns the outer long-video layout's findPayInfo with both
 * stored flags and true.
 */
package cc.pelrimex.tool.widget

import app.dialog.ConfirmDialog

class LongVideoFindPayInfoConfirmListener(
    private val outer: MyPayLayoutToLongVideo,
    private val isNeedReport: Boolean,
    private val isFromAliPay: Boolean?
) : ConfirmDialog.CloseListener {
    override fun close() {
        outer.findPayInfo(isNeedReport, isFromAliPay, true)
    }
}
