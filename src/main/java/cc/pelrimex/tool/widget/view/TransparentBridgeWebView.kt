/*
 * A web view that can let touches fall through to views beneath it: with touch-through on, a down
 * gesture outside every stored rectangle is refused. The rectangle set is replaced as a whole.
 */
package cc.pelrimex.tool.widget.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import com.kys.jswebviewlib.BridgeWebView

class TransparentBridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BridgeWebView(context, attrs) {

    /**
     * Compared against view-local event coordinates; when empty with touch-through on, every down
     * is refused.
     */
    private val hitRects = mutableListOf<RectF>()
    var isTouchThroughEnabled = false

    private fun isInHitRect(x: Float, y: Float): Boolean = hitRects.any { it.contains(x, y) }

    fun updateHitRects(rects: List<RectF>) {
        hitRects.clear()
        hitRects.addAll(rects)
    }

    fun clearHitRects() {
        hitRects.clear()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (isTouchThroughEnabled && event.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is tested; refusing it keeps the rest of that gesture away from
            // this view.
            if (!isInHitRect(event.x, event.y)) {
                return false // 不在可点击区域内，事件穿透到下层
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
