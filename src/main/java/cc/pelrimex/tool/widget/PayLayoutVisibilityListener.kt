/*
 * Mirrors the pay layout's visibility into the stage and, once the layout hides, reapplies the
 * default locale 500 ms later.
 */
package cc.pelrimex.tool.widget

import android.view.View

internal class PayLayoutVisibilityListener(private val stage: MyPayLayoutByStage) : (View, Boolean) -> Unit {
    override fun invoke(view: View, isShow: Boolean) {
        stage.realVisible = isShow
        if (!isShow) {
            stage.binding.buyOneTv.postDelayed(ApplyLocaleRunnable(stage), 500)
        }
    }
}
