/*
 * A pager tab title that switches to a selected text size when its page is entered and back to a
 * normal size when it is left, both in sp. The defaults are 20 and 14. Selection is forwarded to
 * an optional listener.
 */
package cc.pelrimex.tool.widget

import android.content.Context
import android.util.TypedValue
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ScalePagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    private var mSelectedSize = 20
    private var mNormalSize = 14
    var onSelectedListener: ((Int, Int) -> Unit)? = null

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // Posted, so the size change runs after the current callback through the view's message
        // queue.
        post { this.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize.toFloat()) }
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        post { this.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize.toFloat()) }
    }

    override fun onSelected(index: Int, totalCount: Int) {
        onSelectedListener?.invoke(index, totalCount)
    }

    /**
     * An empty override, so deselection has no effect here.
     */
    override fun onDeselected(index: Int, totalCount: Int) {}

    /**
     * Takes effect at the next onLeave; the current text size is not changed.
     */
    fun setNormalSize(normalSize: Int) {
        mNormalSize = normalSize
    }

    fun setSelectedSize(selectedSize: Int) {
        mSelectedSize = selectedSize
    }

}
