/*
 * Keeps a MagicIndicator in step with a ViewPager2 by forwarding the pager's scroll-state,
 * scroll-offset and page-selection events to the matching indicator methods.
 */
package app.support

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

abstract class IndicatorPagerBinder {
    companion object {
        fun bindIndicator(indicator: MagicIndicator, pager: ViewPager2) {
            // Each call registers a new callback that is never removed, so binding the same pager
            // twice forwards every event twice.
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    indicator.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    indicator.onPageSelected(position)
                }
            })
        }
    }
}
