/*
 * Binds home-page items of view type 14 into a poster card. convert passes each item to
 * bindModel14, which fills in the poster image, corner icon, series or listen badge and localized
 * title, then attaches a click listener. The click goes to handleBeanClick, which opens the item's
 * target through JumpHandler and reports the item's name, position number and page number to
 * EventTracker. Every item bound by one provider shares the page given at construction.
 */
package R

import app.support.AppState
import app.support.EventTracker
import android.view.View
import android.view.ViewGroup
import app.jump.HomeItem
import app.jump.JumpHandler
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.HomePageBean
import cc.pelrimex.tool.widget.view.PosterView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import util.StringDecoder

class HomeModel14Provider(private val page: HomePageBean?) : BaseItemProvider<HomeItem, BaseViewHolder>() {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Returns without jumping or reporting when the item has no home model or its model bean
         * has no content type. The page label passed to the jump is the page's name, then its
         * Uyghur name, and an empty text when there is no page.
         */
        private fun handleBeanClick(item: HomeItem?, provider: HomeModel14Provider, bean: HomeModelBean.ModelBean?, view: View) {
            val homeModel = item?.homeModel ?: return
            if (homeModel.modelBean?.contentType == null) return
            JumpHandler.jump(
                provider.mContext,
                bean,
                homeModel,
                provider.page?.name ?: if (provider.page != null) provider.page.uyghurName else ""
            )
            EventTracker.reportIntPairKeyed(
                bean?.name ?: "", homeModel.position_number, homeModel.page_number
            )
        }
    }

    private fun bindModel14(holder: BaseViewHolder, item: HomeItem?, position: Int) {
        val posterView = holder.getView<PosterView>(R.id.poster_view_model14)
        val modelBean = item?.homeModel?.modelBean
        val imgVertical = modelBean?.imgVertical ?: ""
        val imgVertical2 = modelBean?.wechatImgVertical ?: ""
        posterView.setPostImg(imgVertical, imgVertical2, 0.75f)
        val cornerImg2 = modelBean?.wechatCornerImg
        val cornerImg = modelBean?.cornerImg
        // The corner icon shows when either corner image is present, and a missing one is passed
        // as empty text.
        if (cornerImg2.isNullOrEmpty() && cornerImg.isNullOrEmpty()) {
            posterView.hideCornerIcon()
        } else {
            posterView.setCornerIcon(cornerImg ?: "", cornerImg2 ?: "", 0.08f)
        }
        val contentType = item?.homeModel?.run { modelBean?.contentType }
        // Content type 5 shows the series counts, each 0 when missing, and 3 shows the listen
        // corner. Any other value, including null, hides both, so a reused view keeps no earlier
        // item's badge.
        when (contentType) {
            5 -> posterView.setVideoSerise(modelBean?.renewSubsets ?: 0, modelBean?.subsets ?: 0)
            3 -> posterView.showListenCorner()
            else -> posterView.hideSeriseAndListenCorner()
        }
        // The name is used in Chinese mode and the Uyghur name otherwise, and either may be null.
        val name = if (AppState.chineseMode) modelBean?.name else modelBean?.uyghurName
        holder.setText(R.id.video_name_model14_tv, name)
        holder.getView<ViewGroup>(R.id.model1_layout).setOnClickListener { v ->
            handleBeanClick(item, this@HomeModel14Provider, modelBean, v)
        }
    }

    override fun viewType(): Int = 14

    override fun layout(): Int = R.layout.item_model_14

    override fun convert(helper: BaseViewHolder, data: HomeItem?, position: Int) {
        bindModel14(helper, data, position)
    }

    override fun onClick(helper: BaseViewHolder?, data: HomeItem?, position: Int) {
        // A null holder ends the call without reaching handleClick.
        handleClick(helper ?: return, data, position)
    }

    protected open fun handleClick(helper: BaseViewHolder, item: HomeItem?, position: Int) {}

    override fun onLongClick(helper: BaseViewHolder?, data: HomeItem?, position: Int): Boolean {
        // A null holder reports the long click as not handled.
        return handleLongClick(helper ?: return false, data, position)
    }

    protected open fun handleLongClick(helper: BaseViewHolder, item: HomeItem?, position: Int): Boolean = false
}
