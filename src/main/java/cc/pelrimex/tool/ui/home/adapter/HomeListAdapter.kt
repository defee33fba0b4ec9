/*
 * Drives the multi-type home page list: each HomeItem's viewType selects one of the providers
 * registered here, and most of them share the homePage bean. Nearly every override checks the
 * position against 0 until itemCount and catches exceptions. Instead of throwing, they return
 * null, -2 or 0, or they skip the work. When the layout manager is a StaggeredGridLayoutManager,
 * items of types 3, 9 and 14 take one column and all others span the full width. Recycled ad card
 * rows are passed to their provider's releaseAd.
 */
package cc.pelrimex.tool.ui.home.adapter

import R.HomeBannerProvider
import R.HomeBannerProvider2
import R.HomeModel14Provider
import R.HomeModel3Provider
import R.HomeModelItemProvider
import R.HomeSectionProvider
import R.HomeSpaceProvider
import R.HomeTitleProvider
import R.AdCardProvider
import R.BannerProvider
import R.Model11Provider
import R.ModelOneProvider
import R.ModelSevenProvider
import R.TabTemplateProvider
import R.VipCardProvider
import android.content.Context
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.jump.HomeItem
import cc.pelrimex.tool.model.bean.HomePageBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * @ClassName HomeListAdapter
 * @Description 首页 适配器
 */
class HomeListAdapter(data: MutableList<HomeItem>?, context: Context?, val homePage: HomePageBean?, val pageType: Int) : MultipleItemRvAdapter<HomeItem, BaseViewHolder>(data) {

    /**
     * Copied from the constructor argument only when that argument is non-null; otherwise it stays
     * null.
     */
    var context: Context? = null

    init {
        context?.let {
            this.context = it
        }

        // It is called from init, after homePage is already assigned, because registerItemProvider
        // builds providers from homePage.
        finishInitialize()
    }

    /**
     * Out-of-range positions return null rather than throwing, so callers must handle a null item.
     */
    override fun getItem(position: Int): HomeItem? {
        return try {
            if (position >= 0 && position < itemCount) {
                super.getItem(position)
            } else {
                null
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * The provider is looked up by view type from the delegate. Null is returned if the lookup
     * throws.
     */
    fun getProvider(viewType: Int): BaseItemProvider<*, *>? {
        return try {
            mProviderDelegate.itemProviders[viewType]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The view type comes straight from the item, so it must match a registered provider's type.
     */
    override fun getViewType(item: HomeItem): Int {
        return item.viewType
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        try {
            // Holders with a position outside the range, such as -1, return here before the base
            // recycle and releaseAd.
            if (holder.adapterPosition < 0 || holder.adapterPosition >= itemCount) {
                return
            }
            super.onViewRecycled(holder)
            val provider = getProvider(holder.itemViewType)
            // Only AdCardProvider rows get this extra release step, which runs after the base
            // recycle.
            if (provider is AdCardProvider) {
                provider.releaseAd(holder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The count is clamped to 0 or more, and it is 0 if the base count throws. The range checks in
     * the other overrides depend on it.
     */
    override fun getItemCount(): Int {
        return try {
            val count = super.getItemCount()
            if (count >= 0) count else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Out-of-range positions and failures both give the view type -2.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            if (position >= 0 && position < itemCount) {
                super.getItemViewType(position)
            } else {
                -2
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            -2
        } catch (e: Exception) {
            e.printStackTrace()
            -2
        }
    }

    /**
     * Every provider except the title and space providers receives the same homePage bean.
     */
    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(HomeTitleProvider())
        mProviderDelegate.registerProvider(HomeBannerProvider(homePage))
        mProviderDelegate.registerProvider(HomeModel3Provider(homePage))
        mProviderDelegate.registerProvider(HomeModelItemProvider(homePage))
        mProviderDelegate.registerProvider(TabTemplateProvider(homePage))
        mProviderDelegate.registerProvider(ModelSevenProvider(homePage))
        mProviderDelegate.registerProvider(BannerProvider(homePage))
        mProviderDelegate.registerProvider(HomeSectionProvider(homePage))
        mProviderDelegate.registerProvider(HomeBannerProvider2(homePage))
        mProviderDelegate.registerProvider(Model11Provider(homePage))

        mProviderDelegate.registerProvider(VipCardProvider(homePage))
        mProviderDelegate.registerProvider(AdCardProvider(homePage))
        mProviderDelegate.registerProvider(HomeModel14Provider(homePage))
        mProviderDelegate.registerProvider(ModelOneProvider(homePage))
        mProviderDelegate.registerProvider(HomeSpaceProvider())
    }

    /**
     * An out-of-range bind does nothing, so the holder keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (position < 0 || position >= itemCount) {
            return
        }
        try {
            super.onBindViewHolder(holder, position)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        try {
            if (holder.adapterPosition < 0 || holder.adapterPosition >= itemCount) {
                return
            }
            super.onViewAttachedToWindow(holder)
            val lp = holder.itemView.layoutParams
            val layoutParams =
                if (lp is StaggeredGridLayoutManager.LayoutParams) lp else null
            // Other layout managers have no span setting, so nothing more is done.
            if (layoutParams == null) {
                return
            }
            // For example, viewType 9 sets isFullSpan to false, so the item fills one column.
            // viewType 1 spans every column.
            val isContainItem = holder.itemViewType == 3 || holder.itemViewType == 9 || holder.itemViewType == 14
            layoutParams.isFullSpan = !isContainItem
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
