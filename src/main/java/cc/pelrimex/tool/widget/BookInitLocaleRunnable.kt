/*
 * When run, applies the default locale to the outer layout's context.
 */
package cc.pelrimex.tool.widget

import app.support.LocaleHelper

class BookInitLocaleRunnable(
    private val outer: MyPayLayoutToBooklistener
) : Runnable {
    override fun run() {
        LocaleHelper.applyDefault(outer.context)
    }
}
