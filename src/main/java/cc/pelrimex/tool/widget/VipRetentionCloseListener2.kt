/*
 * Closing the tip dialog makes the stage show its VIP retention dialog.
 */
package cc.pelrimex.tool.widget

import app.dialog.TipDialog

class VipRetentionCloseListener2(private val stage: MyPayLayoutByStage) : TipDialog.CloseListener {
    override fun close() {
        stage.showVipRetentionDialog()
    }
}
