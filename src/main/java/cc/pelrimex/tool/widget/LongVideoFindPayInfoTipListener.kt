/*
 * Opens the outer long-video layout's VIP retention dialog when the tip dialog closes.
 */
package cc.pelrimex.tool.widget

import app.dialog.TipDialog

class LongVideoFindPayInfoTipListener(
    private val outer: MyPayLayoutToLongVideo
) : TipDialog.CloseListener {
    override fun close() {
        outer.showVipRetentionDialog()
    }
}
