/*
 * Renders home-page items of view type 10 as an auto-scrolling image carousel inside a multi-type
 * list. The list framework calls convert for each bound row. convert casts the item to HomeItem
 * and hands it to bindBanner. bindBanner hides the carousel when the item's model has no
 * resources; otherwise it feeds the resource list to ModelBannerAdapter and routes slide taps to
 * JumpHandler with the page name. Row click and long-click callbacks forward to hooks that do
 * nothing and report the press as unhandled.
 */
package R

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.jump.HomeItem
import app.jump.JumpHandler
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.HomePageBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import adapter.ModelBannerAdapter
import util.StringDecoder

/**
 * model 10
 */
class HomeBannerProvider2(private val page: HomePageBean?) : BaseItemProvider<Any, BaseViewHolder>() {
    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    }

    /**
     * Must match the view type the multi-type adapter assigns to these rows so this provider is
     * chosen for them.
     */
    override fun viewType(): Int = 10
    override fun layout(): Int = R.layout.item_model_10  // 指定 item 布局文件

    override fun convert(helper: BaseViewHolder, item: Any?, position: Int) {
        bindBanner(
            helper,
            item as HomeItem?,
            position
        )
    }

    private fun bindBanner(helper: BaseViewHolder, item: HomeItem?, position: Int) {
        val model = item?.model

        val banner = helper.getView<Banner<HomeModelBean.ModelBean, ModelBannerAdapter>>(R.id.banner)
        // isNullOrEmpty is true for a null item, a null model, a null list or an empty list, so
        // all four cases collapse the carousel and skip setup.
        if (model?.commonResourceList.isNullOrEmpty()) {
            banner.visibility = View.GONE
            return
        }
        // Set back to visible because a recycled row may come from an item that was hidden.
        banner.visibility = View.VISIBLE

        // 配置 Banner，设置数据、适配器、监听器等
        banner.addBannerLifecycleObserver((mContext as AppCompatActivity))
            .setAdapter(ModelBannerAdapter(item?.model?.commonResourceList))
            .setIndicator(CircleIndicator(mContext))

        // Delay in milliseconds between automatic page turns, so each slide shows for four
        // seconds.
        banner.setLoopTime(4000)

        // The page title passed along prefers name, falls back to uyghurName, and otherwise uses
        // an empty string.
        banner.setOnBannerListener { data, position ->
            JumpHandler.jump(mContext, data, item?.model, page?.name ?: page?.uyghurName ?: "")
        }

        // 明确设置缓存数量
        banner.viewPager2.offscreenPageLimit = 5
    }

    override fun onClick(helper: BaseViewHolder, item: Any?, position: Int) {
        onItemClicked(helper, item as HomeItem?, position)
    }

    override fun onLongClick(helper: BaseViewHolder, item: Any?, position: Int): Boolean {
        return onItemLongClicked(helper, item as HomeItem?, position)
    }

    fun onItemClicked(helper: BaseViewHolder, item: HomeItem?, position: Int) {
    }

    /**
     * Returning false reports the long press as not consumed.
     */
    fun onItemLongClicked(helper: BaseViewHolder, item: HomeItem?, position: Int): Boolean {
        return false
    }

}
