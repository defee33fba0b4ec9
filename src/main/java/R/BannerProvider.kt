/*
 * Renders a home-page list item of view type 8 as an auto-scrolling banner built from the item's
 * commonResourceList. Each bind does one of two things. When there is nothing to show, it hides
 * the banner. Otherwise it wires a BannerAdapter, a circle indicator and a click listener that
 * passes the tapped entry to JumpHandler along with the page name.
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
import com.youth.banner.listener.OnBannerListener

import banner.BannerAdapter

import util.StringDecoder

/**
 * homePage may be null and is only read to get the page name passed on with each jump.
 */
class BannerProvider(val homePage: HomePageBean?) : BaseItemProvider<HomeItem, BaseViewHolder>() {
    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun layout(): Int = R.layout.item_model8_layout

    override fun viewType(): Int = 8

    override fun convert(holder: BaseViewHolder, data: HomeItem?, position: Int) {
        bindBanner(holder, data, position)
    }

    /**
     * The context must be an AppCompatActivity, because it is cast to one so the banner can follow
     * the activity lifecycle.
     */
    private fun bindBanner(holder: BaseViewHolder, data: HomeItem?, position: Int) {
        val item: HomeModelBean? = data?.model
        val banner = holder.getView<Banner<HomeModelBean.ModelBean, BannerAdapter>>(R.id.banner)
        // A missing model or a null or empty resource list sets the banner to GONE so it takes no
        // space in the list.
        if (item == null || item.commonResourceList.isNullOrEmpty()) {
            banner.visibility = View.GONE
            return
        }
        // After this, pages advance every 8000 ms, and ViewPager2 keeps up to 5 pages on each side
        // offscreen.
        banner.visibility = View.VISIBLE

        // 1. 基础初始化
        banner.addBannerLifecycleObserver(mContext as AppCompatActivity)
            .setAdapter(BannerAdapter(item.commonResourceList))
            .setIndicator(CircleIndicator(mContext))
            .setLoopTime(8000L)
            .setOnBannerListener(object : OnBannerListener<HomeModelBean.ModelBean> {
                // The page name falls back from name to uyghurName to an empty string, and the
                // bound item's model is passed along with the tapped entry.
                override fun OnBannerClick(bannerItem: HomeModelBean.ModelBean?, bannerPosition: Int) {
                    JumpHandler.jump(
                        mContext,
                        bannerItem,
                        data?.model,
                        homePage?.name ?: homePage?.uyghurName ?: "",
                    )
                }
            })
            .viewPager2.setOffscreenPageLimit(5)
    }

    /**
     * Row-level taps and long presses do nothing; only clicks on banner pages navigate.
     */
    override fun onClick(holder: BaseViewHolder, data: HomeItem?, position: Int) {}

    override fun onLongClick(holder: BaseViewHolder, data: HomeItem?, position: Int): Boolean = false
}
