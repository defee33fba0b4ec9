/*
 * Turns a finished touch on the image into one of four swipe directions. The press point from
 * ACTION_DOWN is kept in fields and compared with the release point on ACTION_UP. The larger axis
 * of movement picks horizontal or vertical, and that axis must exceed SWIPE_THRESHOLD pixels. Only
 * up and left swipes reach the registered SwipeListener; down and right are only logged.
 */
package cc.pelrimex.tool.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.LogUtils
import util.StringDecoder
import kotlin.math.abs

class SwipeDetectImageView : AppCompatImageView {
    private var downX = 0f
    private var downY = 0f

    private var swipeListener: SwipeListener? = null

    interface SwipeListener {
        fun onSwipeUp()
        fun onSwipeLeft()
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true on DOWN claims the gesture so that the matching UP is delivered here.
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                return true
            }
            MotionEvent.ACTION_UP -> {
                val upX = event.x
                val upY = event.y
                // Down minus up, so a positive delta means the finger moved left or up.
                val deltaX = downX - upX
                val deltaY = downY - upY

                // The dominant axis decides whether the swipe is horizontal or vertical
                if (abs(deltaX) > abs(deltaY)) {
                    if (deltaX > SWIPE_THRESHOLD) {
                        onSwipeLeft()
                    } else if (deltaX < -SWIPE_THRESHOLD) {
                        onSwipeRight()
                    }
                } else {
                    if (deltaY > SWIPE_THRESHOLD) {
                        onSwipeUp()
                    } else if (deltaY < -SWIPE_THRESHOLD) {
                        onSwipeDown()
                    }
                }
            }
        }
        // UP, and every action other than DOWN, also goes through the base class, and its result
        // is returned.
        return super.onTouchEvent(event)
    }

    fun onSwipeUp() {
        LogUtils.dTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        swipeListener?.onSwipeUp()
    }

    /**
     * Down and right swipes have no listener callback.
     */
    fun onSwipeDown() {
        LogUtils.dTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun onSwipeLeft() {
        LogUtils.dTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        swipeListener?.onSwipeLeft()
    }

    fun onSwipeRight() {
        LogUtils.dTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun setSwipeListener(listener: SwipeListener) {
        swipeListener = listener
    }
}
