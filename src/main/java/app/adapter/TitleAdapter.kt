/*
 * Builds one tab title view per string for a MagicIndicator navigator, coloured by selection
 * state. A tap is forwarded as the tab index to the listener given to setOnTabClickListener.
 */
package app.adapter

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import cc.pelrimex.tool.R
import cc.pelrimex.tool.widget.ScalePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 分页标题栏的标题：每页一个文字标题，选中的放大显示，点击切到该页
 */
class TitleAdapter(private val titles: List<String>) : CommonNavigatorAdapter() {

    private var onTabClickListener: ((Int) -> Unit)? = null

    fun setOnTabClickListener(listener: (Int) -> Unit) {
        onTabClickListener = listener
    }

    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = ScalePagerTitleView(context)
        titleView.text = titles[index]
        // State sets are tried in order, so the selected set must come first: a selected title
        // gets main_color, and the empty set then matches every other state with color_666666.
        titleView.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.main_color),
                    ContextCompat.getColor(context, R.color.color_666666)
                )
            )
        )
        // Each view keeps its own index; when no listener is set, the tap does nothing.
        titleView.setOnClickListener { onTabClickListener?.invoke(index) }
        return titleView
    }
}
