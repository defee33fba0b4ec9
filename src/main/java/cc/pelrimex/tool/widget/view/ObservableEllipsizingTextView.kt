/*
 * Reports to one listener, after each layout pass, whether the last laid-out line ends in an
 * ellipsis. The check reads the Layout that the text view built, so the result matches what is on
 * screen.
 */
package cc.pelrimex.tool.widget.view

import android.content.Context
import android.util.AttributeSet

class ObservableEllipsizingTextView : SongTiTextView_New {
    private var mListener: OnEllipsisStateChangedListener? = null

    // True when the last line of the laid-out text is cut off with an ellipsis
    private fun isEllipsized(): Boolean {
        val layout = layout
        if (layout != null) {
            // No layout yet, or zero lines, counts as not ellipsized.
            val lines: Int = layout.lineCount
            if (lines > 0) {
                val ellipsisCount: Int = layout.getEllipsisCount(lines - 1)
                if (ellipsisCount > 0) return true
            }
        }
        return false
    }

    /**
     * The state is sent on every layout pass, even when unchanged, so listeners may get the same
     * value repeatedly. A listener set later hears nothing until the next layout.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val ellipsized = isEllipsized()
        if (mListener != null) {
            mListener!!.onEllipsisStateChanged(ellipsized)
        }
    }

    fun setOnEllipsisStateChangedListener(listener: OnEllipsisStateChangedListener) {
        mListener = listener
    }

    interface OnEllipsisStateChangedListener {
        fun onEllipsisStateChanged(ellipsized: Boolean)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context,
        attrs,
        defStyle)
}
