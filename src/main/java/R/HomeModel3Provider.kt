/*
 * Binds home-page items of view type 3 into a poster card with up to two text labels. convert
 * hands each item to bindModel3, which sets the poster, corner icon, content-type badge and
 * localized title and attaches a click that opens the item through JumpHandler. It then shows the
 * first one or two entries of labelList. The second label gets an EllipsisListener, so it
 * disappears when its text gets ellipsized. Unlike HomeModel14Provider, a click here sends no
 * EventTracker report.
 */
package R

import app.support.AppState
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.jump.HomeItem
import app.jump.JumpHandler
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.HomePageBean
import cc.pelrimex.tool.widget.view.ObservableEllipsizingTextView
import cc.pelrimex.tool.widget.view.PosterView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import util.StringDecoder

class HomeModel3Provider(private val page: HomePageBean?) : BaseItemProvider<HomeItem, BaseViewHolder>() {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private fun handleBeanClick(
            item: HomeItem?,
            provider: HomeModel3Provider,
            bean: HomeModelBean.ModelBean?,
            view: View
        ) {
            // Returns without jumping when the item has no home model or its model bean has no
            // content type.
            val homeModel = item?.homeModel ?: return
            if (homeModel.modelBean?.contentType == null) return
            JumpHandler.jump(
                provider.mContext,
                bean,
                homeModel,
                provider.page?.name ?: if (provider.page != null) provider.page.uyghurName else ""
            )
        }
    }

    private fun bindModel3(holder: BaseViewHolder, item: HomeItem?, position: Int) {
        val posterView = holder.getView<PosterView>(R.id.poster_view_model3)
        val modelBean = item?.homeModel?.modelBean
        val isFirst = item?.homeModel?.isFirst == true
        // Only the item whose home model is flagged first gets 0.55737704 as the poster factor,
        // and every other item gets 0.75.
        val imgHeight = if (isFirst) 0.55737704f else 0.75f
        val imgVertical = modelBean?.imgVertical ?: ""
        val imgVertical2 = modelBean?.wechatImgVertical ?: ""
        posterView.setPostImg(imgVertical, imgVertical2, imgHeight)
        val cornerImg2 = modelBean?.wechatCornerImg
        val cornerImg = modelBean?.cornerImg
        // The corner icon is hidden only when both corner images are null or empty, and a missing
        // one is passed as empty text.
        if (cornerImg2.isNullOrEmpty() && cornerImg.isNullOrEmpty()) {
            posterView.hideCornerIcon()
        } else {
            posterView.setCornerIcon(cornerImg ?: "", cornerImg2 ?: "", 0.08f)
        }
        val contentType = item?.homeModel?.run { modelBean?.contentType }
        // Content type 5 shows the series counts, 3 shows the listen corner, and any other value
        // or null clears both.
        when (contentType) {
            5 -> posterView.setVideoSerise(modelBean?.renewSubsets ?: 0, modelBean?.subsets ?: 0)
            3 -> posterView.showListenCorner()
            else -> posterView.hideSeriseAndListenCorner()
        }
        val name = if (AppState.chineseMode) modelBean?.name else modelBean?.uyghurName
        holder.setText(R.id.video_name_model3_tv, name)
        // The click listener is set before the label steps, because those steps can return early.
        holder.getView<ViewGroup>(R.id.model1_layout).setOnClickListener { v ->
            handleBeanClick(item, this@HomeModel3Provider, modelBean, v)
        }
        val labelList = modelBean?.labelList
        val view = holder.getView<TextView>(R.id.lable_model3_tv)
        val view2 = holder.getView<ObservableEllipsizingTextView>(R.id.lable2_model3_tv)
        // With no labels, both label views are hidden and binding ends. Each label view has to be
        // set explicitly, because a reused view would otherwise keep an earlier item's labels.
        if (labelList.isNullOrEmpty()) {
            view.visibility = View.GONE
            view2.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // The first label's text is written only when that entry is non-null.
        if (labelList.get(0) != null) {
            val lableShow = if (AppState.chineseMode) labelList.get(0)?.name else labelList.get(0)?.uyghurName
            view.text = lableShow
        }
        // For example, a list of one entry hides the second label through the size check, and a
        // list of two with a null second entry hides it as well.
        if (labelList.size <= 1 || labelList.get(1) == null) {
            view2.visibility = View.GONE
            return
        }
        view2.visibility = View.VISIBLE
        val lable2Show = if (AppState.chineseMode) labelList.get(1)?.name else labelList.get(1)?.uyghurName
        view2.text = lable2Show
        // The view was just made visible, so the listener's ellipsis result for this text decides
        // whether the second label stays.
        view2.setOnEllipsisStateChangedListener(EllipsisListener(view2))
    }

    override fun viewType(): Int = 3

    override fun layout(): Int = R.layout.item_model_3

    override fun convert(helper: BaseViewHolder, data: HomeItem?, position: Int) {
        bindModel3(helper, data, position)
    }

    // Hides the second label once its text no longer fits.
    class EllipsisListener(private val view: ObservableEllipsizingTextView) :
        ObservableEllipsizingTextView.OnEllipsisStateChangedListener {

        override fun onEllipsisStateChanged(ellipsized: Boolean) {
            // A label that has been hidden is shown again if a later check reports that its text
            // is not ellipsized.
            view.visibility = if (!ellipsized) View.VISIBLE else View.GONE
        }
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
