/*
 * When invoked, reports unlock success to the stage's pay click listener, if one is set.
 */
package cc.pelrimex.tool.widget

internal class BuySucCallback(private val stage: MyPayLayoutByStage) : () -> Unit {
    override fun invoke() {
        stage.payClickListener?.unLockSuc()
    }
}
