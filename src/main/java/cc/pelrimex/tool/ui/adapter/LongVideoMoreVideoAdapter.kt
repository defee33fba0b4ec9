/*
 * Binds each VideoInfoBean to a name label and a PosterView poster with 8dp rounding, and adds
 * series episode counts only for contentType 5 items.
 */
package cc.pelrimex.tool.ui.adapter

import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.widget.view.PosterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import util.DensityUtils2

class LongVideoMoreVideoAdapter : BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(R.layout.item_longvideo_more) {

    override fun convert(holder: BaseViewHolder, bean: VideoInfoBean) {
        holder.setText(R.id.video_name_tv, "" + bean.uyghurName)
        holder.getView<PosterView>(R.id.poster_view).setPostImg(bean.tinyImg ?: "", bean.wechatTinyImg,
            delay = DensityUtils2.dpToPx(8f).toFloat())
        // Only type 5 gets series counts, and a null renewSubsets or subsets is passed as 0.
        if (bean.contentType == 5) {
            holder.getView<PosterView>(R.id.poster_view).setVideoSerise(bean.renewSubsets ?: 0, bean.subsets ?: 0)
        }
    }
}
