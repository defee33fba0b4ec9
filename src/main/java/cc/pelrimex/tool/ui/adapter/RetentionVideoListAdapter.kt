/*
 * Binds each VideoInfoBean to a title, a poster with a default drawable and an optional corner
 * badge. AppConfig.showOriginalName chooses whether the title uses name or uyghurName.
 */
package cc.pelrimex.tool.ui.adapter

import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VideoInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import support.AppConfig
import app.support.ImageLoader

class RetentionVideoListAdapter : BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(R.layout.item_retention_video) {

    override fun convert(holder: BaseViewHolder, bean: VideoInfoBean) {
        val name = if (AppConfig.showOriginalName) bean.name else bean.uyghurName
        holder.setText(R.id.title_tv, name)
        ImageLoader.loadUrlImage(bean.tinyImg, bean.wechatTinyImg, holder.getView(R.id.poster_iv), R.drawable.poster_default_ico)

        val cornerImg = bean.cornerImg
        // A null or empty cornerImg hides the badge (setGone with false means GONE). This stops a
        // recycled row from keeping an earlier item's badge. Otherwise the badge is shown and
        // loaded.
        if (cornerImg == null || cornerImg.isEmpty()) {
            holder.setGone(R.id.corner_sv, false)
        } else {
            holder.setGone(R.id.corner_sv, true)
            ImageLoader.loadUrlImage(bean.cornerImg, "", holder.getView(R.id.corner_sv))
        }
    }
}
