/*
 * Remembers the last selected page so notifyPageSelected can re-apply that selection to the titles
 * on demand.
 */
package app.indicator

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 分页标题栏：一行标题，跟随 ViewPager2 翻页
 */
class TabNavigator(context: Context) : CommonNavigator(context) {

    /**
     * Starts at 0, so before any page is selected notifyPageSelected marks the first title.
     */
    private var currentIndex = 0

    override fun onPageSelected(position: Int) {
        currentIndex = position
        super.onPageSelected(position)
    }

    /** 按当前页重新设置各标题的选中状态 */
    fun notifyPageSelected() {
        super.onPageSelected(currentIndex)
    }
}
