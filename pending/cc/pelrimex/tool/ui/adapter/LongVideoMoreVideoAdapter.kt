package cc.pelrimex.tool.ui.adapter

import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.widget.view.PosterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import util.DensityUtils2

class LongVideoMoreVideoAdapter : BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(R.layout.item_longvideo_more) {

    override fun convert(holder: BaseViewHolder, bean: VideoInfoBean) {
        holder.setText(R.id.video_name_tv, "" + bean.getUyghurName())
        holder.getView<PosterView>(R.id.poster_view).setPostImg(bean.getTinyImg() ?: "", bean.getWechatTinyImg(),
            radius = DensityUtils2.dpToPx(8f).toFloat())
        if (bean.getContentType() == 5) {
            holder.getView<PosterView>(R.id.poster_view).setVideoSerise(bean.getRenewSubsets() ?: 0, bean.getSubsets() ?: 0)
        }
    }
}
