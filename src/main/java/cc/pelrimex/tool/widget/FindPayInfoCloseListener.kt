/*
 * When the dialog closes, asks the stage to look up payment info again, passing the stored report
 * and Alipay flags plus true.
 */
package cc.pelrimex.tool.widget

import app.dialog.ConfirmDialog

class FindPayInfoCloseListener(
    private val stage: MyPayLayoutByStage,
    private val isNeedReport: Boolean,
    private val isFromAliPay: Boolean?
) : ConfirmDialog.CloseListener {
    override fun close() {
        stage.findPayInfo(isNeedReport, isFromAliPay, true)
    }
}
