/*
 * Runs a waterfall of banner and feed ad requests over a caller-supplied list of platform entries,
 * filling one container view and toggling a background view behind it. addAdvTaskQueue stores the
 * list and an optional listener, then a TaskQueue task calls queryAdv. queryAdv pops the head
 * entry, skips it when its per-ad-id counter in UserStateCache has reached requestNum, and
 * otherwise hands it to a loader chosen by platform and adContentType. Each loader's error or
 * no-ad callback calls queryAdv again, so entries are tried in order until one shows or the list
 * runs out, which hides the container. Feed ad objects are kept in advView so destoryAdv can
 * release them before the next load, and terminateTask cancels the queued work.
 */
package cc.pelrimex.tool.utils.adv

import app.support.TaskQueue
import app.support.UserStateCache
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import cc.pelrimex.tool.model.bean.AdInfoBean
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd
import com.beizi.fusion.NativeAd
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeExpressADView
import util.StringDecoder

/**
 * One instance holds one waterfall at a time: platforms, advPlatform and feedAdvCallBack are
 * shared by every loader callback, so calling addAdvTaskQueue again replaces the state that
 * earlier pending callbacks will read.
 */
class VideoFeedAndBannerAdvManager(var context: Context, private val marginHorizontal: Int) {
    /**
     * Only the first queryAdv of a waterfall runs through this queue; fallbacks from loader
     * callbacks call queryAdv directly.
     */
    private val taskQueue = TaskQueue()
    /**
     * Ad object returned by BeiziAdManager.getDrawAd or delivered to a feed show callback;
     * destoryAdv destroys it according to its SDK type and then clears it, so null means nothing
     * is held.
     */
    var advView: Any? = null

    /**
     * Remaining entries; queryAdv removes from the front, so the list given to addAdvTaskQueue is
     * consumed in place and is empty once every entry has been tried.
     */
    var platforms: MutableList<AdInfoBean.Platform>? = null
    /**
     * Entry currently being loaded; the banner show callbacks of the Kuaishou, Tencent and Youtui
     * loaders read it when they fire, not when the request was made.
     */
    private var advPlatform: AdInfoBean.Platform? = null
    /**
     * Receives showAdv only from the Beizi draw and feed paths; banner paths never call it.
     */
    private var feedAdvCallBack: VideoFeedAndBannerAdvCallBack? = null


    interface VideoFeedAndBannerAdvCallBack {
        fun showAdv()
        fun error()
    }



    /**
     * Defers the first platform lookup to taskQueue rather than running it inside addAdvTaskQueue.
     */
    private fun addNextAdv(advContainer: ViewGroup, bgContainer: View?) {
        LogUtils.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        taskQueue.enqueue {
            LogUtils.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            queryAdv(advContainer, bgContainer)
        }
    }


    /**
     * Advances the waterfall by one entry, recursing past skipped and unknown entries. Example:
     * with three entries where the first has requestNum 2 and a counter of 2, the first is dropped
     * and the second is tried in the same call; if all three are skipped the recursion ends at the
     * empty-list check and hides the slot.
     */
    private fun queryAdv(advContainer: ViewGroup, bgContainer: View?) {
        LogUtils.v(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // An exhausted or null list hides the container and shows the background.
        if (platforms.isNullOrEmpty()) {
            hideAdv(advContainer, bgContainer)
            LogUtils.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }

        // Popping before loading means a later error callback resumes at the next entry instead of
        // retrying this one.
        advPlatform = platforms!!.removeAt(0)
        LogUtils.v(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.platform
        )
        // Each platform is skipped once its request counter has reached the configured limit
        when (advPlatform?.platform) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                // A null requestNum counts as a limit of 0, so a counter of 0 already meets it and
                // the entry is skipped.
                val num = UserStateCache().getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId)
                if (num >= (advPlatform?.requestNum ?: 0)) {
                    queryAdv(advContainer, bgContainer)
                    return
                }
                showBzFeedAdv(advContainer, bgContainer)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                val num = UserStateCache().getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId)
                if (num >= (advPlatform?.requestNum ?: 0)) {
                    queryAdv(advContainer, bgContainer)
                    return
                }
                // This branch and the next both go to showCsjAdv and differ only in isTpl, false
                // here and true there.
                showCsjAdv(advContainer, bgContainer,false)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                val num = UserStateCache().getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId)
                if (num >= (advPlatform?.requestNum ?: 0)) {
                    queryAdv(advContainer, bgContainer)
                    return
                }
                showCsjAdv(advContainer, bgContainer,true)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                val num = UserStateCache().getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId)
                if (num >= (advPlatform?.requestNum ?: 0)) {
                    queryAdv(advContainer, bgContainer)
                    return
                }
                showYoutuiAdv(advContainer, bgContainer)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                val num = UserStateCache().getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId)
                if (num >= (advPlatform?.requestNum ?: 0)) {
                    queryAdv(advContainer, bgContainer)
                    return
                }
                showTencentAdv(advContainer, bgContainer)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                val num = UserStateCache().getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId)
                if (num >= (advPlatform?.requestNum ?: 0)) {
                    queryAdv(advContainer, bgContainer)
                    return
                }
                showKuaishouAdv(advContainer, bgContainer)
            }


            else -> {
                // Entries whose platform matches no branch are dropped and the next one is tried.
                try {
                    queryAdv(advContainer, bgContainer)
                } catch (e: Throwable) {
                    throw e
                }
            }
        }
    }

    /**
     * Hiding is the same as destroying: destoryAdv leaves the container INVISIBLE and the
     * background VISIBLE.
     */
    private fun hideAdv(advContainer: ViewGroup, bgContainer: View?) {
        destoryAdv(advContainer, bgContainer)
    }


    /**
     * The background becomes GONE so it takes no layout space, while a hidden container stays
     * INVISIBLE and keeps its space.
     */
    private fun showAdvContainer(advContainer: ViewGroup, bgContainer: View?) {
        advContainer.visibility = View.VISIBLE
        bgContainer?.visibility = View.GONE
    }

    /**
     * Clears any previous ad, then stores getDrawAd's return value in advView so the next
     * destoryAdv can release it; sizeType falls back to 3 when unset. No counter is incremented
     * when this ad shows.
     */
    private fun showBzFeedAdv(advContainer: ViewGroup, bgContainer: View?) {
        destoryAdv(advContainer, bgContainer)
        advView = BeiziAdManager.getDrawAd(
            context,
            advPlatform?.androidAdId ?: "",
            advContainer,
            advPlatform?.sizeType ?: 3,
            marginHorizontal,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            object : BeiziAdManager.BZDarwCallback {
                override fun show() {
                    showAdvContainer(advContainer, bgContainer)
                    feedAdvCallBack?.showAdv()
                }

                override fun close() {
                    hideAdv(advContainer, bgContainer)
                }

                override fun error() {
                    queryAdv(advContainer, bgContainer)
                }
            }
        )
    }

    /**
     * The adContentType prefix picks banner or feed; a null or unmatched type skips to the next
     * entry.
     */
    private fun showCsjAdv(advContainer: ViewGroup, bgContainer: View?,isTpl: Boolean) {
        if (advPlatform?.adContentType?.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            showCsjBannerAdv(advContainer, bgContainer,isTpl)
        } else if (advPlatform?.adContentType?.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            showCsjFeedAdv(advContainer, bgContainer,isTpl)
        } else {
            queryAdv(advContainer, bgContainer)
        }
    }

    /**
     * The counter key is built before loading, so it uses the entry current at request time, with
     * isTpl choosing the key prefix. context must be an Activity or the cast throws
     * ClassCastException.
     */
    private fun showCsjBannerAdv(advContainer: ViewGroup, bgContainer: View?,isTpl: Boolean) {
        // 广告缓存KEY
        val count = if(isTpl){
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId
        }else{
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId
        }
        TTAdManagerHolder.getBannerAd(
            context as Activity, isTpl,marginHorizontal,  advPlatform?.androidAdId ?: null, advContainer,
            object : TTAdManagerHolder.GromoreBannerCallBack {
                override fun showDisLikeDialog(

                ) {

                }


                // Each shown banner increments the counter that queryAdv compares with requestNum,
                // so after requestNum shows this ad id is skipped in later waterfalls.
                override fun showAdv() {
                    showAdvContainer(advContainer, bgContainer)
                    // 更新次数
                    UserStateCache().incrementCounter(count)
                }


                override fun close() {
                    hideAdv(advContainer, bgContainer)
                }

                override fun error() {
                    queryAdv(advContainer, bgContainer)
                }
            })
    }

    private fun showCsjFeedAdv(advContainer: ViewGroup, bgContainer: View?,isTpl: Boolean) {
        destoryAdv(advContainer, bgContainer)
        // With no ad id the method returns after destoryAdv, leaving the container hidden with the
        // background showing, and no further entry is tried.
        if (advPlatform == null || advPlatform?.androidAdId == null) {
            return
        }
        TTAdManagerHolder.getFeedAd(
            context as Activity,
            advPlatform?.androidAdId, isTpl,
            advContainer,
            marginHorizontal,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            object : TTAdManagerHolder.FeedAdvCallBack {
                // The view is kept for destoryAdv, which destroys it only if it is one of the SDK
                // types it checks.
                override fun onShow(view: Any?) {
                    advView = view
                    showAdvContainer(advContainer, bgContainer)
                    feedAdvCallBack?.showAdv()
                }

                override fun error() {
                    queryAdv(advContainer, bgContainer)
                }
            }
        )
    }

    private fun showKuaishouAdv(advContainer: ViewGroup, bgContainer: View?) {
        if (advPlatform?.adContentType?.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            showKuaishouBannerAdv(advContainer, bgContainer)
        } else if (advPlatform?.adContentType?.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            showKuaishouFeedAdv(advContainer, bgContainer)
        } else {
            queryAdv(advContainer, bgContainer)
        }
    }

    /**
     * androidAdId is parsed with toLong, so a non-numeric id throws NumberFormatException and a
     * null id becomes 0.
     */
    private fun showKuaishouBannerAdv(advContainer: ViewGroup, bgContainer: View?) {
        KuaiShouAdManager.getBannerAd(
            context,
            advPlatform?.androidAdId?.toLong() ?: 0,
            advContainer,
            object : KuaiShouAdManager.KuaiShouBannerCallback {
                override fun show() {
                    showAdvContainer(advContainer, bgContainer)
                    // The key is built from advPlatform when the callback fires.
                    UserStateCache().incrementCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId)
                }

                override fun endAd() {
                    hideAdv(advContainer, bgContainer)
                }

                override fun noAd() {
                    queryAdv(advContainer, bgContainer)
                }

            }
        )
    }

    /**
     * Neither clears the container first nor sets advView, so destoryAdv can only remove this ad's
     * views.
     */
    private fun showKuaishouFeedAdv(advContainer: ViewGroup, bgContainer: View?) {
        KuaiShouAdManager.getFeedAd(
            context,
            advPlatform?.androidAdId?.toLong() ?: 0,
            advContainer,
            marginHorizontal,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            object : KuaiShouAdManager.KuaiShouFeedCallback {
                override fun show() {
                    showAdvContainer(advContainer, bgContainer)
                    feedAdvCallBack?.showAdv()
                }

                override fun endAd() {
                    hideAdv(advContainer, bgContainer)
                }

                override fun noAd() {
                    queryAdv(advContainer, bgContainer)
                }
            }
        )
    }

    /**
     * Same banner-or-feed selection as showCsjAdv, falling through to the next entry on an
     * unmatched type.
     */
    private fun showTencentAdv(advContainer: ViewGroup, bgContainer: View?) {
        if (advPlatform?.adContentType?.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            showTencentBannerAdv(advContainer, bgContainer)
        } else if (advPlatform?.adContentType?.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            showTencentFeedAdv(advContainer, bgContainer)
        } else {
            queryAdv(advContainer, bgContainer)
        }
    }

    /**
     * context must be an Activity here; a null ad id is passed as an empty string rather than
     * skipped.
     */
    private fun showTencentBannerAdv(advContainer: ViewGroup, bgContainer: View?) {
        TencentAdManager.getBannerAd(
            context as Activity,
            advPlatform?.androidAdId ?: "",
            advContainer,
            object : TencentAdManager.TencentBannerCallBack {
                override fun show() {
                    showAdvContainer(advContainer, bgContainer)
                    UserStateCache().incrementCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId)
                }

                override fun close() {
                    hideAdv(advContainer, bgContainer)
                }

                override fun error() {
                    queryAdv(advContainer, bgContainer)
                }
            }
        )
    }

    /**
     * Releases any previous advView first; the NativeExpressADView given to show is stored so
     * destoryAdv can destroy it later.
     */
    private fun showTencentFeedAdv(advContainer: ViewGroup, bgContainer: View?) {
        destoryAdv(advContainer, bgContainer)
        TencentAdManager.getFeedAd(
            context,
            advPlatform?.androidAdId ?: "",
            advContainer,
            marginHorizontal,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            object : TencentAdManager.TencentFeedCallBack {
                override fun show(view: NativeExpressADView) {
                    advView = view
                    showAdvContainer(advContainer, bgContainer)
                    feedAdvCallBack?.showAdv()
                }

                override fun close() {
                    hideAdv(advContainer, bgContainer)
                }

                override fun error() {
                    queryAdv(advContainer, bgContainer)
                }
            }
        )
    }

    /**
     * Same banner-or-feed selection as the other platforms, falling through to the next entry on
     * an unmatched type.
     */
    private fun showYoutuiAdv(advContainer: ViewGroup, bgContainer: View?) {
        if (advPlatform?.adContentType?.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            showYoutuiBannerAdv(advContainer, bgContainer)
        } else if (advPlatform?.adContentType?.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            showYoutuiFeedAdv(advContainer, bgContainer)
        } else {
            queryAdv(advContainer, bgContainer)
        }
    }

    /**
     * Shows through the common container handlers and increments the per-ad-id counter on show,
     * like the other banner loaders.
     */
    private fun showYoutuiBannerAdv(advContainer: ViewGroup, bgContainer: View?) {
        YoutuiAdManager.loadBannerAd(
            context as Activity,
            advPlatform?.androidAdId ?: "",
            advContainer,
            object : YoutuiAdManager.YoutuiBannerCallBack {
                override fun show() {
                    showAdvContainer(advContainer, bgContainer)
                    UserStateCache().incrementCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + advPlatform?.androidAdId)
                }

                override fun close() {
                    hideAdv(advContainer, bgContainer)
                }

                override fun error() {
                    queryAdv(advContainer, bgContainer)
                }

            })
    }

    /**
     * Releases any previous advView first; the SAExpressFeedAd given to show is stored for
     * destoryAdv.
     */
    private fun showYoutuiFeedAdv(advContainer: ViewGroup, bgContainer: View?) {
        destoryAdv(advContainer, bgContainer)
        YoutuiAdManager.getFeedAd(
            context,
            advPlatform?.androidAdId ?: "",
            advContainer,
            marginHorizontal,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            object : YoutuiAdManager.YoutuiFeedCallBack {
                override fun show(view: SAExpressFeedAd) {
                    advView = view
                    showAdvContainer(advContainer, bgContainer)
                    feedAdvCallBack?.showAdv()
                }

                override fun close() {
                    hideAdv(advContainer, bgContainer)
                }

                override fun error() {
                    queryAdv(advContainer, bgContainer)
                }

            })
    }



    /**
     * Overload without a listener, so feed shows report to nobody.
     */
    fun addAdvTaskQueue(platforms: MutableList<AdInfoBean.Platform>?, advContainer: ViewGroup, bgContainer: View?) {
        addAdvTaskQueue(platforms, advContainer, bgContainer, null)
    }

    fun addAdvTaskQueue(
        platforms: MutableList<AdInfoBean.Platform>?,
        advContainer: ViewGroup,
        bgContainer: View?,
        feedAdvCallBack: VideoFeedAndBannerAdvCallBack?
    ) {
        // A null or empty list hides the slot and leaves the previously stored platforms and
        // listener unchanged.
        if (platforms.isNullOrEmpty()) {
            hideAdv(advContainer, bgContainer)
            return
        }
        // The caller's list object itself is stored, so the caller sees it shrink as entries are
        // tried.
        this.platforms = platforms
        this.feedAdvCallBack = feedAdvCallBack
        addNextAdv(advContainer, bgContainer)
    }

    /**
     * Views are removed and visibility reset even when advView is null; an advView of any type
     * outside the checked ones is cleared without being destroyed.
     */
    fun destoryAdv(advContainer: ViewGroup, bgContainer: View?) {
        advContainer.removeAllViews()
        advContainer.visibility = View.INVISIBLE
        bgContainer?.visibility = View.VISIBLE
        if (advView == null) {
            return
        }
        advContainer.removeAllViews()
        if (advView is NativeExpressADView) {
            (advView as NativeExpressADView).destroy()
        } else if (advView is TTFeedAd) {
            (advView as TTFeedAd).destroy()
        } else if (advView is TTNativeExpressAd) {
            (advView as TTNativeExpressAd).destroy()
        } else if (advView is SAExpressFeedAd) {
            (advView as SAExpressFeedAd).destroy()
        } else if (advView is NativeAd) {
            (advView as NativeAd).destroy()
        }
        // Cleared in every case so a later call cannot destroy the same object twice.
        advView = null
    }

    /**
     * Only taskQueue is cancelled; nothing here detaches callbacks of a load already handed to a
     * loader.
     */
    fun terminateTask() {
        taskQueue.cancel()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
