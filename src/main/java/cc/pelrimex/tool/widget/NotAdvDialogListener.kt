/*
 * Routes the no-ad dialog: dismissal reports data, and buying opens either the web buy page or a
 * single unlock.
 */
package cc.pelrimex.tool.widget

import app.dialog.NotAdvDialog

class NotAdvDialogListener(private val stage: MyPayLayoutByStage) : NotAdvDialog.Listener {

    override fun dissmiss() {
        stage.reportData()
    }

    override fun toBuy() {
        // A null rule counts both values as 0, so 0 < 0 fails and buyOneIndex(true) runs. A score
        // of 3 against 5 opens the web page.
        if ((stage.unlockRule?.score ?: 0) < (stage.unlockRule?.singleScore ?: 0)) {
            stage.toWebBuyPage()
        } else {
            stage.buyOneIndex(true)
        }
    }
}
