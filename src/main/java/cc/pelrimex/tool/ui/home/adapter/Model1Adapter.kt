/*
 * Binds home-section content items into item_model_1 rows, each with a poster, a localized title
 * and up to two labels. convert reads the item's labels, jump type, content type and image URLs
 * and drives the PosterView and label views from them. The global AppState.chineseMode picks name
 * or uyghurName for every text shown. The two constructor flags are fixed per adapter: hideLabels
 * removes the whole label layout, and showLabels decides whether labels appear inside a visible
 * layout.
 */
package cc.pelrimex.tool.ui.home.adapter

import android.view.View
import android.widget.TextView
import app.support.AppState
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.widget.view.ObservableEllipsizingTextView
import cc.pelrimex.tool.widget.view.PosterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * hideLabels wins over showLabels: with hideLabels true the layout is hidden whatever showLabels
 * says, and with both false the layout stays visible but both labels are gone.
 */
class Model1Adapter(val showLabels: Boolean, val hideLabels: Boolean) : BaseQuickAdapter<HomeModelBean.ModelBean, BaseViewHolder>(R.layout.item_model_1) {

    override fun convert(helper: BaseViewHolder, item: HomeModelBean.ModelBean?) {
        // A null item binds nothing, so the recycled row keeps whatever the previous binding set.
        if (item == null) {
            return
        }
        val posterView = helper.getView<PosterView>(R.id.poster_view_model1)
        if (hideLabels) {
            helper.setVisible(R.id.label_layout,false)
        } else {
            helper.setVisible(R.id.label_layout,true)
            val lable1 = helper.getView<TextView>(R.id.lable_model1_tv)
            val lable2 = helper.getView<ObservableEllipsizingTextView>(R.id.lable2_model1_tv)
            if (showLabels) {
                if (item.labelList != null && item.labelList!!.isNotEmpty()) {
                    lable1.visibility = View.VISIBLE
                    if (item.labelList!![0] != null) {
                        lable1.text = if (AppState.chineseMode)
                            item.labelList!![0]!!.name
                        else
                            item.labelList!![0]!!.uyghurName
                    }
                    if (item.labelList!!.size > 1 && item.labelList!![1] != null) {
                        lable2.visibility = View.VISIBLE
                        lable2.text = if (AppState.chineseMode)
                            item.labelList!![1]!!.name
                        else
                            item.labelList!![1]!!.uyghurName
                        // The second label hides itself once its text ellipsizes, so it shows only
                        // when the whole name fits.
                        lable2.setOnEllipsisStateChangedListener(object : ObservableEllipsizingTextView.OnEllipsisStateChangedListener {
                            override fun onEllipsisStateChanged(ellipsized: Boolean) {
                                lable2.visibility = if (!ellipsized) View.VISIBLE else View.GONE
                            }
                        })
                    } else {
                        lable2.visibility = View.GONE
                    }
                } else {
                    lable1.visibility = View.GONE
                    lable2.visibility = View.GONE
                }
            } else {
                lable1.visibility = View.GONE
                lable2.visibility = View.GONE
            }
        }
        // Jump types other than 0 and 1 use the corner image as the poster itself
        if (item.jumpType != null && item.jumpType != 1 && item.jumpType != 0) {
            posterView.hideCornerIcon()
            // For example, jumpType 2 shows cornerImg as the main image with no corner overlay; a
            // null jumpType takes the else branch like 0 and 1.
            posterView.setPostImg(item.cornerImg ?: "", item.wechatCornerImg ?: "")
        } else {
            posterView.setPostImg(item.imgVertical ?: "", item.wechatImgVertical ?: "")
            // The corner icon is shown when either the normal or the wechat corner URL is
            // non-empty; missing ones are passed as empty strings.
            if (item.cornerImg != null && item.cornerImg!!.isNotEmpty() || item.wechatCornerImg != null && item.wechatCornerImg!!.isNotEmpty()) {
                posterView.setCornerIcon(item.cornerImg ?: "", item.wechatCornerImg
                        ?: "", 0.11f)
            } else {
                posterView.hideCornerIcon()
            }
        }
        helper.setText(R.id.name_model1_tv, if (AppState.chineseMode) item.name else item.uyghurName)
        // contentType 5 shows series counts with null counts read as 0, 3 shows the listen corner,
        // and any other value clears both so a recycled row drops stale badges.
        if (item.contentType == 5) {
            posterView.setVideoSerise(item.renewSubsets ?: 0, item.subsets ?: 0)
        } else if (item.contentType == 3) {
            posterView.showListenCorner()
        } else {
            posterView.hideSeriseAndListenCorner()
        }
    }
}
