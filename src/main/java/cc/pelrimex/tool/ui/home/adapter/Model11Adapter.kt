/*
 * Binds one module-11 poster cell. The jumpType picks which image becomes the poster and whether a
 * corner icon is shown. The name text follows AppState.chineseMode. The contentType decides
 * between a series count, a listen corner, or neither.
 */
package cc.pelrimex.tool.ui.home.adapter

import app.support.AppState
import support.AppConfig
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.widget.view.PosterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @ClassName Model11Adapter
 * @Description 首页 模块 11
 */
class Model11Adapter : BaseQuickAdapter<HomeModelBean.ModelBean, BaseViewHolder>(R.layout.item_model_11) {

    override fun convert(helper: BaseViewHolder, item: HomeModelBean.ModelBean?) {
        // A null item leaves the cell unbound.
        val bean = item ?: return

        val view = helper.getView<PosterView>(R.id.poster_view_model11)

        // A null, 0 or 1 jumpType shows the vertical poster plus an optional corner icon at 0.11f.
        // Any other jumpType uses the corner image as the poster and hides the separate icon.
        if (bean.jumpType == null || bean.jumpType == 1 || bean.jumpType == 0) {
            view.setPostImg(
                bean.imgVertical ?: "",
                bean.wechatImgVertical ?: ""
            )

            if (!bean.cornerImg.isNullOrEmpty() || !bean.wechatCornerImg.isNullOrEmpty()) {
                view.setCornerIcon(bean.cornerImg ?: "", bean.wechatCornerImg ?: "", 0.11f)
            } else {
                view.hideCornerIcon()
            }
        } else {
            view.hideCornerIcon()

            view.setPostImg(
                bean.cornerImg ?: "",
                bean.wechatCornerImg ?: ""
            )
        }

        // name
        helper.setText(
            R.id.video_name_model11_tv,
            if (AppState.chineseMode) bean.name else bean.uyghurName
        )

        // contentType 5 shows renewSubsets against subsets, with nulls as 0, and 3 shows the
        // listen corner. Any other value hides both.
        if (bean.contentType == 5) {
            view.setVideoSerise(bean.renewSubsets ?: 0, bean.subsets ?: 0)
        } else if (bean.contentType == 3) {
            view.showListenCorner()
        } else {
            view.hideSeriseAndListenCorner()
        }
    }
}
