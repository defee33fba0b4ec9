/*
 * Shows a reward video by trying ad platforms in turn. load either shows the single
 * defaultPlatform directly, or resets platformIndex and queues showNextRewardVideo, which walks
 * adInfo's platformList and skips entries whose stored count has reached requestNum. Each show
 * method opens the progress dialog and hands a callback to its platform manager. Error callbacks
 * queue the next attempt through loadPlatform. finish, close and showAdv are forwarded to the
 * listener, and the end state is posted as an AdStateEvent through RxBus. platformIndex persists
 * between attempts, so the walk resumes after the failed entry until the list runs out.
 */
package app.support

import android.app.Activity
import android.content.Context
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.utils.adv.KuaiShouAdManager
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder
import cc.pelrimex.tool.utils.adv.TencentAdManager
import cc.pelrimex.tool.utils.adv.YoutuiAdManager
import app.event.AdStateEvent
import core.RxBus
import util.StringDecoder

/**
 * 奖励视频加载，按配置的平台依次尝试
 */
class RewardVideoLoader(private var context: Context, val adInfo: AdInfoBean? =null,private var sound: Boolean? = true, private var defaultPlatform: AdInfoBean.Platform? = null) {

    /**
     * Replaced on every load call, and read only when a callback fires, so a later load also
     * receives events from an ad that is still running.
     */
    private var listener: RewardVideoListener? = null
    /**
     * Every fallback from loadPlatform goes through this queue, so a platform's error callback
     * never calls showNextRewardVideo directly.
     */
    private val taskQueue = TaskQueue()
    /**
     * Index of the next platformList entry to try. It is post-incremented when an entry is taken,
     * and reset to 0 by load and when the list is exhausted.
     */
    var platformIndex = 0
    var currentPlatform: AdInfoBean.Platform? = null
    /**
     * Reassigned from adInfo.platformList on each showNextRewardVideo call past the empty check,
     * so the initial empty list matters only before the first attempt.
     */
    var platformList: List<AdInfoBean.Platform>? = mutableListOf()

    /**
     * With defaultPlatform set, one platform is shown directly, without a requestNum check. A
     * platform string matching no branch shows nothing and never calls the listener.
     */
    fun load(listener: RewardVideoListener?) {
        this.listener = listener
        val platform = defaultPlatform
        if (platform != null) {
            when (platform.platform) {
                // The two Pangle branches differ only in isRewardedUp. sound == true turns a null
                // sound into false.
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> showPangleReward(platform.androidAdId ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()), false, sound == true)

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> showPangleReward(platform.androidAdId ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()), true, sound == true)

                // toLong throws NumberFormatException on a non-numeric androidAdId; only a null id
                // falls back to the literal.
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> showKuaishouReward(platform.androidAdId?.toLong() ?: 15243000033L)

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> showTencentReward(platform.androidAdId ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> showYoutuiReward(platform.androidAdId ?: "")
            }
        } else {
            // 加载优选广告
            platformIndex = 0
            loadPlatform()
        }
    }

    // 交给任务队列加载下一个平台
    private fun loadPlatform() {
        taskQueue.enqueue { showNextRewardVideo() }
    }

    /**
     * 发送广告未完成状态.
     */
    private fun bot(){
        // Posts the not-complete state. It is used on close and on reported errors, so subscribers
        // get false whenever an attempt ends without finish.
        RxBus.getDefault().post(AdStateEvent(false))
    }

    /**
     * 发送广告完成状态并通知监听者.
     */
    private fun dismiss(){
        RxBus.getDefault().post(AdStateEvent(true))

        listener?.finish()
    }

    /**
     * 依次加载每个广告平台
     * 展示下一次奖励视频
     */
    private fun showNextRewardVideo() {
        // && binds tighter than ||, so this reads adInfo == null || (list non-null and empty).
        // With adInfo present and platformList null, size counts as 0 below, and 0 <= 0 reports an
        // error at once.
        if (adInfo == null || adInfo!!.platformList != null && adInfo!!.platformList!!.isEmpty()) {
            // 没有可用平台时加载默认广告
            showPangleReward(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false, sound == true)
            return
        }

        platformList = adInfo?.platformList

        // 遍历所有平台, 直到加载出广告或全部尝试完成
        if ((platformList?.size ?: 0) <= platformIndex) {
            ProgressDialogHelper.getInstance().dismiss()
            bot()
            listener?.error()
            platformIndex = 0
            return
        }
        // 取出当前平台
        currentPlatform = platformList?.getOrNull(platformIndex++)
        // Each branch reads its own UserStateCache counter keyed by androidAdId. A null requestNum
        // counts as 0, so any count skips that platform. Example: requestNum 5 with count 5 skips,
        // count 4 shows. Skips recurse directly instead of queueing.
        when (currentPlatform?.platform) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())-> {
                // 加载当前平台广告
                val adPlayCount = UserStateCache().getHitCount(currentPlatform?.androidAdId ?: "")
                if (adPlayCount >= (currentPlatform?.requestNum ?: 0)) {
                    // 当前平台请求次数已达上限，尝试下一个平台
                    showNextRewardVideo()
                } else showPangleReward(currentPlatform?.androidAdId ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()), false, sound == true)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf())-> {
                val adLikeCount = UserStateCache().getLikeCount(currentPlatform?.androidAdId ?: "")
                if (adLikeCount >= (currentPlatform?.requestNum ?: 0)) {
                    // 当前平台请求次数已达上限，尝试下一个平台
                    showNextRewardVideo()
                } else showPangleReward(currentPlatform?.androidAdId ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()), true, sound == true)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf())-> {
                // 加载当前平台 快手广告
                val adIperadanCount = UserStateCache().getShareCount(
                    currentPlatform?.androidAdId ?: ""
                )

                if (adIperadanCount >= (currentPlatform?.requestNum ?: 0)) {
                    // 当前平台请求次数已达上限，尝试下一个平台
                    showNextRewardVideo()
                } else showKuaishouReward(currentPlatform?.androidAdId?.toLong() ?: 15243000033L)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf())-> {
                // 加载当前平台广告
                val adRequholidayCount = UserStateCache().getCounter( StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentPlatform?.androidAdId)
                if (adRequholidayCount >= (currentPlatform?.requestNum ?: 0)) {
                    // 当前平台请求次数已达上限，尝试下一个平台
                    showNextRewardVideo()
                } else showYoutuiReward(currentPlatform?.androidAdId ?: "")
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf())-> {
                // 加载当前平台广告
                val adRequestCount = UserStateCache().getPlayCount(currentPlatform?.androidAdId ?: "")
                if (adRequestCount >= (currentPlatform?.requestNum ?: 0)) {
                    // 当前平台请求次数已达上限，尝试下一个平台
                    showNextRewardVideo()
                } else showTencentReward(currentPlatform?.androidAdId ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            else -> loadPlatform()
        }
    }

    /**
     * 加载快手奖励视频
     */
    fun showKuaishouReward(adId: Long) {
        ProgressDialogHelper.getInstance().show(context, true)
        // context is cast to Activity here and for Pangle and Youtui, so a non-Activity context
        // throws ClassCastException. Kuaishou and Youtui receive the nullable sound as is.
        KuaiShouAdManager.getRewardVideoAd(context as Activity, adId, sound, object : KuaiShouAdManager.KuaishouRewardVideoCallBack{

            override fun error() {
                // The progress dialog stays open while the next platform is tried.
                loadPlatform()
            }

            override fun finish() {
                ProgressDialogHelper.getInstance().dismiss()
                // Posts true and calls listener.finish after the dialog is closed.
                dismiss()
            }

            override fun close() {
                ProgressDialogHelper.getInstance().dismiss()
                bot()
                listener?.close()
            }

            override fun showAdv() {
                listener?.showAdv()
            }
        })
    }

    /**
     * 加载穿山甲奖励视频
     */
    fun showPangleReward(adId: String, isRewardedUp: Boolean, isSoundEnabled: Boolean) {
        ProgressDialogHelper.getInstance().show(context, true)
        TTAdManagerHolder.getRewardVideoAd(context as Activity, adId, isRewardedUp, isSoundEnabled, object : TTAdManagerHolder.PangleRewardVideoCallBack{
            override fun error() {
                // This ignores platformIndex, because exhaustion is detected in
                // showNextRewardVideo. For the default ad shown when adInfo is null or its list is
                // empty, this is false, so that failure reports an error instead of queueing the
                // same default ad again.
                val hasRemainingAdPlatform = adInfo != null && (adInfo!!.platformList == null || adInfo!!.platformList!!.isNotEmpty())
                if (hasRemainingAdPlatform) {
                    loadPlatform()
                } else {
                    ProgressDialogHelper.getInstance().dismiss()
                    bot()
                    listener?.error()
                }
            }

            override fun finish() {
                ProgressDialogHelper.getInstance().dismiss()
                dismiss()
            }

            override fun close() {
                ProgressDialogHelper.getInstance().dismiss()
                bot()
                listener?.close()
            }

            override fun showAdv() {
                listener?.showAdv()
            }
        })
    }

    /**
     * 加载腾讯奖励视频
     */
    fun showTencentReward(mAdvId: String) {
        ProgressDialogHelper.getInstance().show(context, true)
        // Tencent takes the plain Context and a non-null sound flag.
        TencentAdManager.getRewardVideoAd(context, mAdvId, sound == true, object : TencentAdManager.RewardVideoCallBack{
            override fun error() {
                loadPlatform()
            }

            override fun finish() {
                ProgressDialogHelper.getInstance().dismiss()
                dismiss()
            }

            override fun close() {
                ProgressDialogHelper.getInstance().dismiss()
                bot()
                listener?.close()
            }

            override fun showAdv() {
                listener?.showAdv()
            }
        })
    }

    /**
     * 加载 Youtui 奖励视频
     */
    fun showYoutuiReward(mAdvId: String?) {
        ProgressDialogHelper.getInstance().show(context, true)
        // A null id is passed as an empty string.
        YoutuiAdManager.getRewardVideoAd(context as Activity, mAdvId ?: "", sound, object : YoutuiAdManager.RewardVideoCallBack{
            override fun error() {
                loadPlatform()
            }

            override fun finish() {
                ProgressDialogHelper.getInstance().dismiss()
                dismiss()
            }

            override fun close() {
                ProgressDialogHelper.getInstance().dismiss()
                bot()
                listener?.close()
            }

            override fun showAdv() {
                listener?.showAdv()
            }
        })
    }

    /**
     * The show methods call error, close or finish on this interface only after dismissing the
     * progress dialog. showAdv is forwarded as soon as the platform reports it.
     */
    interface RewardVideoListener {
        /**
         * 请求广告失败
         */
        fun error()

        /**
         * 广告展示
         */
        fun showAdv()

        /**
         * 广告关闭
         */
        fun close()

        /**
         * 广告播放完成
         */
        fun finish()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
