/*
 * Reapplies the default locale through LocaleHelper with the stage's context when run.
 */
package cc.pelrimex.tool.widget

import app.support.LocaleHelper

class ApplyLocaleRunnable(private val stage: MyPayLayoutByStage) : Runnable {
    override fun run() {
        LocaleHelper.applyDefault(stage.context)
    }
}
