/*
 * Handles the membership dialog's choices: getting membership opens a web view page at a decoded
 * address, and closing notifies the stage's pay click listener.
 */
package cc.pelrimex.tool.widget

import app.dialog.MembershipDialogFragment
import app.support.WebNavigator
import util.StringDecoder

class InviteMembershipListener(private val stage: MyPayLayoutByStage) : MembershipDialogFragment.MembershipListener {
    override fun getMembership() {
        WebNavigator.startWebViewWithPage(stage.context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun close() {
        // close runs before clickBack, and both are skipped when no listener is set.
        stage.payClickListener?.close()
        stage.payClickListener?.clickBack()
    }
}
