/*
 * Binds home-feed rows of view type 2 as an auto-looping banner over a card's resource list. The
 * banner has a circle indicator and a five-second page interval, and a tap sends the tapped
 * resource, its card and the page name to JumpHandler.
 */
package R

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.jump.HomeItem
import app.jump.JumpHandler
import banner.BannerAdapter
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.HomePageBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/**
 * model 2: a card's resources as a looping banner of landscape images
 */
class HomeBannerProvider(private val homePage: HomePageBean?) : BaseItemProvider<HomeItem, BaseViewHolder>() {

    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.item_model8_layout

    override fun convert(helper: BaseViewHolder, data: HomeItem?, position: Int) {
        val model = data?.model
        val banner = helper.getView<Banner<HomeModelBean.ModelBean, BannerAdapter>>(R.id.banner)
        // A null item, or a null or empty resource list, hides the banner and skips all setup.
        if (model == null || model.commonResourceList.isNullOrEmpty()) {
            banner.visibility = View.GONE
            return
        }
        // Shown again because a recycled row may have been hidden by an earlier empty bind.
        banner.visibility = View.VISIBLE
        // mContext must be an AppCompatActivity, since the cast throws otherwise.
        banner.addBannerLifecycleObserver(mContext as AppCompatActivity)
            .setAdapter(BannerAdapter(model.commonResourceList))
            .setIndicator(CircleIndicator(mContext))
            .setLoopTime(5000L)
        // The page name falls back to uyghurName, then to an empty string.
        banner.setOnBannerListener { bean, _ ->
            JumpHandler.jump(mContext, bean, model, homePage?.name ?: homePage?.uyghurName ?: "")
        }
    }
}
