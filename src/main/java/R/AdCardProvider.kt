/*
 * Shows a feed ad inside each list row of view type 13. Each bind builds a new FeedAdvManager for
 * the row's position, stops and removes any manager already stored for that position, and queues
 * an ad into the adv_view. adManagers is shared by loadAd and releaseAd and maps positions to live
 * managers. Clicks do nothing.
 */
package R

import android.util.SparseArray
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomePageBean
import cc.pelrimex.tool.utils.adv.FeedAdvManager
import util.StringDecoder
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import app.jump.HomeItem
import support.AppConfig

class AdCardProvider(val homePage: HomePageBean?) :
    BaseItemProvider<HomeItem, BaseViewHolder>() {
    /**
     * Live ad managers keyed by adapter position; a missing key reads back as null.
     */
    val adManagers = SparseArray<FeedAdvManager>()

    override fun layout(): Int = R.layout.item_model_13
    override fun viewType(): Int = 13

    override fun convert(holder: BaseViewHolder, item: HomeItem?, position: Int) = loadAd(holder, item, position)
    override fun onClick(helper: BaseViewHolder?, item: HomeItem?, position: Int) = onItemClick(helper, item, position)
    override fun onLongClick(helper: BaseViewHolder?, item: HomeItem?, position: Int): Boolean = onItemLongClick(helper, item, position)

    fun loadAd(holder: BaseViewHolder, item: HomeItem?, position: Int) {
        // A negative position is never stored as a key.
        if (position < 0) return
        try {
            val newManager = FeedAdvManager(mContext, AppConfig.feedAdInfo, 15)
            // The earlier manager for this position is stopped and its ad cleared before the new
            // one replaces it, so only one manager per position stays active.
            val oldManager = adManagers[position]
            oldManager?.terminateTask()
            oldManager?.destoryAdv(holder.getView(R.id.adv_view))
            adManagers.put(position, newManager)
            newManager.addAdvTaskQueue(holder.getView(R.id.adv_view), 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun releaseAd(holder: BaseViewHolder?) {
        holder?.let {
            try {
                val adapterPosition = it.getAdapterPosition()
                // -1 means the holder has no adapter position
                if (adapterPosition == -1) return
                // indexOfKey is negative when nothing is stored, so release does nothing then.
                val index = adManagers.indexOfKey(adapterPosition)
                if (index >= 0) {
                    val manager = adManagers.valueAt(index)
                    manager?.terminateTask()
                    manager?.destoryAdv(holder.getView(R.id.adv_view))
                    // Removing the key lets the next bind at this position start fresh.
                    adManagers.delete(adapterPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onItemClick(holder: BaseViewHolder?, item: HomeItem?, position: Int) = Unit

    /**
     * Returning false leaves the long press unconsumed.
     */
    fun onItemLongClick(holder: BaseViewHolder?, item: HomeItem?, position: Int): Boolean = false

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
