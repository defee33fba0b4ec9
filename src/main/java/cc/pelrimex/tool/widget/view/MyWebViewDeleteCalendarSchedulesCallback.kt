/*
 * Turns a Boolean result into the string "true" or "false" for a JsCallback; a null callback drops
 * it.
 */
package cc.pelrimex.tool.widget.view

import com.kys.jswebviewlib.JsCallback

class MyWebViewDeleteCalendarSchedulesCallback(private val function : JsCallback?) : (Boolean) -> Unit{
    override fun invoke(result: Boolean) {
        function?.onResult(result.toString())
    }

}
