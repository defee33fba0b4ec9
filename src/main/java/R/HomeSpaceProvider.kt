/*
 * Supplies view type 5, a fixed blank row from item_home_space that sits between cards.
 */
package R

import app.jump.HomeItem
import cc.pelrimex.tool.R
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * model 5: an empty gap between cards
 */
class HomeSpaceProvider : BaseItemProvider<HomeItem, BaseViewHolder>() {

    override fun viewType(): Int = 5

    override fun layout(): Int = R.layout.item_home_space

    /**
     * Nothing to bind, because the layout alone makes the gap.
     */
    override fun convert(helper: BaseViewHolder, data: HomeItem?, position: Int) {}
}
