/*
 * Tries an ordered list of ad platforms for one feed slot, moving through them until one shows an
 * ad in the given container. addAdvTaskQueue checks the hide switch, the VIP rules and the open
 * type, then resets advIndex and enqueues queryAdv on the task queue. queryAdv takes the platform
 * at advIndex and skips it when its stored request counter has reached requestNum; otherwise it
 * asks that platform's manager to load into parent. Every load-error callback calls queryAdv again
 * to try the next entry. advIndex and advView are shared across these calls, and destoryAdv
 * releases whatever advView holds.
 */
package cc.pelrimex.tool.utils.adv

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import support.AppConfig
import app.support.ProgressDialogHelper
import app.support.TaskQueue
import app.support.UserSession
import app.support.UserStateCache
import cc.pelrimex.tool.model.bean.AdInfoBean
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeExpressADView
import util.StringDecoder

/**
 * marginHorizontal is passed unchanged to every platform loader. context must be an Activity for
 * the showCsjAdv path, because it is cast there.
 */
class FeedAdvManager(
    var context: Context,
    var adInfoBean: AdInfoBean? = null,
    val marginHorizontal: Int
) {
    /**
     * Keeps the SDK ad object from the last successful show so destoryAdv can destroy it. Only the
     * showCsjAdv, Youtui and Tencent callbacks set it; the Kuaishou and Beizi paths leave it
     * untouched.
     */
    var advView //广告view
            : Any? = null
    /**
     * Reassigned from adInfoBean.platformList on every queryAdv call, so each attempt reads the
     * current list.
     */
    private var advList: List<AdInfoBean.Platform?>? = ArrayList()

    /**
     * 顺序广告任务队列
     */
    private val taskQueue = TaskQueue()
    /**
     * Index of the next platform to try. It is incremented before the load starts, so while entry
     * 0 is loading it already reads 1. It is reset to 0 when a run starts and when the list runs
     * out.
     */
    var advIndex = 0
    private var advPlatform: AdInfoBean.Platform? = null

    /**
     * Set by addAdvTaskQueue on each run and may be null, hence the safe calls on every use.
     */
    private var feedAdvCallBack: FeedVideoCallBack? = null


    interface FeedVideoCallBack {
        fun error();
        fun showAdv();
    }

    /**
     * Only the first attempt goes through the queue; later attempts call queryAdv directly from
     * callbacks or skips.
     */
    private fun addNextAdv(parent: ViewGroup) {
        val task: () -> Unit = { queryAdv(parent) }
        taskQueue.enqueue(task)
    }

    /**
     * destoryAdv already sets GONE; the second assignment keeps the container hidden whatever
     * destoryAdv does.
     */
    private fun hideAdv(parent: ViewGroup) {
        destoryAdv(parent)
        parent.visibility = View.GONE
    }

    private fun queryAdv(parent: ViewGroup) {
        // A null platformList passes this guard. advList then becomes null, its size counts as 0
        // in the next check, and the run ends on the error path.
        if (adInfoBean == null || (adInfoBean?.platformList != null && adInfoBean?.platformList?.isEmpty() == true)) {
            hideAdv(parent)
            return
        }
        parent.visibility = View.VISIBLE
        advList = adInfoBean?.platformList
        // Running out of platforms ends the run. Example: with 3 entries, indices 0, 1 and 2 are
        // tried; on the next call 3 <= 3, so the dialog is dismissed, error is reported, the index
        // goes back to 0 and the container is hidden.
        if (advList?.size ?: 0 <= advIndex) {
            ProgressDialogHelper.getInstance().dismiss()
            feedAdvCallBack?.error()
            advIndex = 0
            hideAdv(parent)
            return
        }
        // getOrNull gives null for a null entry. A null platform falls to the else branch, which
        // moves on to the next index.
        advPlatform = advList?.getOrNull(advIndex)
        advIndex++
        when (advPlatform?.platform) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                // The counter key is a decoded prefix plus the ad id. A missing requestNum counts
                // as 0, so a counter of 0 already meets the limit and the platform is skipped.
                if (UserStateCache().getCounter(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + advPlatform?.androidAdId
                    ) >= (advPlatform?.requestNum
                        ?: 0)
                ) {
                    //达到请求次数，加载下一个广告
                    queryAdv(parent)
                    return
                }
                // This branch and the next differ only in the isExpressAd flag passed to
                // showCsjAdv.
                showCsjAdv(parent, true)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                if (UserStateCache().getCounter(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + advPlatform?.androidAdId
                    ) >= (advPlatform?.requestNum
                        ?: 0)
                ) {
                    //达到请求次数，加载下一个广告
                    queryAdv(parent)
                    return
                }
                showCsjAdv(parent, false)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                if (UserStateCache().getCounter(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + advPlatform?.androidAdId
                    ) >= (advPlatform?.requestNum
                        ?: 0)
                ) {
                    //达到请求次数，加载下一个广告
                    queryAdv(parent)
                    return
                }
                // On a show, the SAExpressFeedAd is kept in advView so destoryAdv can destroy it
                // later.
                YoutuiAdManager.getFeedAd(context!!, advPlatform?.androidAdId ?: "", parent,
                    marginHorizontal, "",
                    object : YoutuiAdManager.YoutuiFeedCallBack {
                        override fun show(saExpressFeedAd: SAExpressFeedAd) {
                            advView = saExpressFeedAd
                            feedAdvCallBack?.showAdv()
                        }

                        override fun error() {
                           // The next platform is requested before the caller hears about this
                           // failure, so error can fire several times during one run.
                           queryAdv(parent)
                            feedAdvCallBack?.error()

                        }

                        override fun close() {

                        }
                    }
                )
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                if (UserStateCache().getCounter(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + advPlatform?.androidAdId
                    ) >= (advPlatform?.requestNum
                        ?: 0)
                ) {
                    //达到请求次数，加载下一个广告
                    queryAdv(parent)
                    return
                }
                // On a show, the NativeExpressADView is kept in advView for destoryAdv.
                TencentAdManager.getFeedAd(context!!, advPlatform?.androidAdId ?: "", parent,
                    marginHorizontal, "",
                    object : TencentAdManager.TencentFeedCallBack {
                        override fun show(nativeExpressADView: NativeExpressADView) {
                            advView = nativeExpressADView
                            feedAdvCallBack?.showAdv()
                        }

                        override fun error() {
                            queryAdv(parent)
                            feedAdvCallBack?.error()

                        }

                        override fun close() {

                        }
                    }
                )
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                if (UserStateCache().getCounter(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + advPlatform?.androidAdId
                    ) >= (advPlatform?.requestNum
                        ?: 0)
                ) {
                    //达到请求次数，加载下一个广告
                    queryAdv(parent)
                    return
                }
                // The ad id is parsed with toLong, which throws if it is not numeric. A null id
                // becomes 0L.
                KuaiShouAdManager.getFeedAd(
                    context!!,
                    advPlatform?.androidAdId?.toLong() ?: 0L,
                    parent,
                    marginHorizontal,
                    "",
                    object : KuaiShouAdManager.KuaiShouFeedCallback {
                        override fun show() {
                            feedAdvCallBack?.showAdv()

                        }

                        // Unlike the other platforms, this one reports error before requesting the
                        // next platform.
                        override fun noAd() {
                            feedAdvCallBack?.error()

                            queryAdv(parent)
                        }

                        override fun endAd() {

                        }

                    })
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                if (UserStateCache().getCounter(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + advPlatform?.androidAdId
                    ) >= (advPlatform?.requestNum
                        ?: 0)
                ) {
                    //达到请求次数，加载下一个广告
                    queryAdv(parent)
                    return
                }
                // sizeType defaults to 3 when the platform gives none.
                BeiziAdManager.getDrawAd(
                    context!!, advPlatform?.androidAdId ?: "", parent,
                    advPlatform?.sizeType ?: 3, marginHorizontal, "",
                    object : BeiziAdManager.BZDarwCallback {
                        override fun error() {
                            queryAdv(parent)
                            feedAdvCallBack?.error()

                        }

                        override fun show() {
                            feedAdvCallBack?.showAdv()

                        }

                        override fun close() {

                        }
                    }
                )
            }

            else -> queryAdv(parent)
        }
    }

    private fun showCsjAdv(parent: ViewGroup, isExpressAd: Boolean) {
        // A null ad id ends the attempt here: no next platform is tried and no callback fires.
        if (advPlatform?.androidAdId == null) {
            return
        }

        // The cast throws ClassCastException when context is not an Activity.
        TTAdManagerHolder.getFeedAd(
            context as Activity, advPlatform?.androidAdId, isExpressAd, parent,
            marginHorizontal, "",
            object : TTAdManagerHolder.FeedAdvCallBack {
                // The parameter shadows the field, so the qualified this is needed to store it.
                override fun onShow(advView: Any?) {
                    this@FeedAdvManager.advView = advView
                    feedAdvCallBack?.showAdv()

                }

                override fun error() {
                    queryAdv(parent)
                    feedAdvCallBack?.error()

                }
            }
        )
    }

    fun destoryAdv(parent: ViewGroup) {
        // Views are removed and hidden even when no SDK object is held, which covers the Kuaishou
        // and Beizi ads.
        parent.removeAllViews()
        parent.setVisibility(View.GONE)
        if (advView == null) {
            return
        }
        parent.removeAllViews()
        // Only these four SDK types are destroyed. Any other value is just dropped when advView is
        // cleared below.
        when (advView) {
            is NativeExpressADView -> {
                (advView as NativeExpressADView).destroy()
            }

            is TTFeedAd -> {
                (advView as TTFeedAd).destroy()
            }

            is TTNativeExpressAd -> {
                (advView as TTNativeExpressAd).destroy()
            }
            is SAExpressFeedAd -> {
                (advView as SAExpressFeedAd).destroy()
            }
        }
        // Clearing the field keeps a later destoryAdv call from destroying the same object twice.
        advView = null
    }

    fun terminateTask() {
        // Cancels the queue held by this manager. Retries already started from SDK callbacks call
        // queryAdv directly, not through the queue.
        taskQueue.cancel()
    }

    /**
     * JvmOverloads creates a two-argument overload for Java callers that pass no callback.
     */
    @JvmOverloads
    fun addAdvTaskQueue(
        parent: ViewGroup,
        openType: Int,
        feedAdvCallBack: FeedVideoCallBack? = null
    ) {
        //判断权限
        if (AppConfig.hideAds ||
            adInfoBean?.vipShow == 0 &&
            UserSession.getInstance()?.isVipExpired == true ||
            adInfoBean?.svipShow == 0 &&
            UserSession.getInstance()?.isVipActive == true ||
            adInfoBean?.platformList.isNullOrEmpty() ||
            adInfoBean?.openTypeList.isNullOrEmpty()
        ) {
            // && binds tighter than ||, so the ad is hidden when: hideAds is on, or vipShow is 0
            // for an expired VIP, or svipShow is 0 for an active VIP, or either list is empty or
            // null.
            hideAdv(parent)
            return
        }
        //开关是否开启
        var isCan = false
        // The caller's openType must appear in openTypeList, otherwise the slot is hidden.
        adInfoBean?.openTypeList?.forEach {
            if (openType == it) {
                isCan = true
            }
        }
        if (!isCan) {
            hideAdv(parent)
            return
        }

        this.feedAdvCallBack = feedAdvCallBack


        //开启任务
        advIndex = 0
        // The index is reset so every run starts from the first platform, whatever a previous run
        // left behind.
        addNextAdv(parent)

    }

    companion object {
        /**
         * Decoded once, when the companion object is first used.
         */
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

}
