/*
 * Closing this tip dialog also opens the outer layout's VIP retention dialog.
 */
package cc.pelrimex.tool.widget

import app.dialog.TipDialog

class BookFindPayInfoTipListener2(
    private val outer: MyPayLayoutToBooklistener
) : TipDialog.CloseListener {
    override fun close() {
        outer.showVipRetentionDialog()
    }
}
