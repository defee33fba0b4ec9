/*
 * Binds view type 0, a single title text for a card.
 */
package R

import app.jump.HomeItem
import app.support.AppState
import cc.pelrimex.tool.R
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * model 0: the name of a card, above its rows
 */
class HomeTitleProvider : BaseItemProvider<HomeItem, BaseViewHolder>() {

    override fun viewType(): Int = 0

    override fun layout(): Int = R.layout.item_home_title

    override fun convert(helper: BaseViewHolder, data: HomeItem?, position: Int) {
        val model = data?.model
        // Shows model.name in Chinese mode and model.uyghurName otherwise; a null item or model
        // sets null text.
        helper.setText(R.id.title_tv, if (AppState.chineseMode) model?.name else model?.uyghurName)
    }
}
