/*
 * Binds a video list row: a poster loaded from tinyImg and wechatTinyImg with a default drawable,
 * plus an optional corner badge image.
 */
package cc.pelrimex.tool.ui.adapter

import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VideoInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import app.support.ImageLoader

class VideoDetailsRetentionListAdapter : BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(R.layout.item_video_details_retention) {
    override fun convert(helper: BaseViewHolder, item: VideoInfoBean) {
        ImageLoader.loadUrlImage(
            item.tinyImg, item.wechatTinyImg, helper.getView<SimpleDraweeView>(R.id.poster_iv), R.drawable.poster_default_ico
        )

        // The corner view is hidden when cornerImg is null or empty, and shown and loaded
        // otherwise. Setting it both ways keeps a recycled row from showing another video's badge.
        if (item.cornerImg.isNullOrEmpty()) {
            helper.setGone(R.id.corner_sv, false)
        } else {
            helper.setGone(R.id.corner_sv, true)
            ImageLoader.loadUrlImage(
                item.cornerImg, "", helper.getView<SimpleDraweeView>(R.id.corner_sv)
            )
        }
    }
}
