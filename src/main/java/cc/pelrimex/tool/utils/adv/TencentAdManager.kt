/*
 * Wraps the GDT ad SDK in a singleton that sets the SDK up once and loads splash, feed, banner,
 * interstitial, draw-feed and rewarded-video ads on request. Each loader builds an SDK ad object
 * with an anonymous listener, starts the load, and passes the SDK's outcomes to a small callback
 * interface supplied by the caller, putting views into the caller's container where the ad is
 * view-based. The loaders do no SDK setup themselves, so init has to have run first. State is
 * shared at object level: splashAD, feedAD and mBannerView are replaced on each call, both feed
 * loaders write feedAD, and the interstitial, draw-feed view and rewarded-video fields persist
 * between calls so later code can reuse or release them.
 */
package cc.pelrimex.tool.utils.adv

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import cc.pelrimex.tool.App
import com.blankj.utilcode.util.LogUtils
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError
import util.StringDecoder
import support.AppConfig
import app.support.UserStateCache
import util.DensityUtils
import util.DensityUtils2
import app.support.DisplayUtils

object TencentAdManager {
    /**
     * Assigned in getSplashAd and read inside that same ad's onADLoaded, so it must be set before
     * fetchFullScreenAdOnly starts the load.
     */
    lateinit var splashAD: SplashAD
    /**
     * Both getFeedAd and getDrawFeedAd write this field, so it refers only to the most recently
     * created native-express loader.
     */
    lateinit var feedAD: NativeExpressAD

    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Guards the one-time SDK setup in init and becomes true after the first call.
     */
    var sInit: Boolean = false

    @JvmStatic
    fun init() {
        // Only the first call sets the conversion option, initializes and starts the SDK and sets
        // the channel; every call, first or later, sets the mediation flag below.
        if (sInit.not()) {
            GlobalSetting.setConvOptimizeInfo(hashMapOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to false))
            // initWithoutStart registers the app context and app id, and start then launches the
            // SDK; a start failure is only logged, so init still marks itself done.
            GDTAdSdk.initWithoutStart(App.getStaticContext(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                override fun onStartSuccess() {
                }

                override fun onStartFailed(e: Exception) {
                    LogUtils.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), e.toString())
                }
            })
            // 按应用渠道设置 SDK 渠道号，未匹配的渠道使用 999
            if (!TextUtils.isEmpty(AppConfig.channel)) {
                // Each decoded channel name maps to a fixed SDK channel number; when
                // AppConfig.channel is empty, no channel is set at all.
                when (AppConfig.channel) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> GlobalSetting.setChannel(10)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> GlobalSetting.setChannel(6)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> GlobalSetting.setChannel(7)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> GlobalSetting.setChannel(9)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> GlobalSetting.setChannel(8)
                    else -> GlobalSetting.setChannel(999)
                }
            }
        }
        GlobalSetting.setEnableMediationTool(true)
        sInit = true
    }

    /**
     * 开屏广告
     */
    @JvmStatic
    fun getSplashAd(context: Context, posId: String, container: ViewGroup, tencentSplashCallBack: TencentSplashCallBack?=null) {
        splashAD = SplashAD(context, posId, object : SplashADListener {
            override fun onADDismissed() {
                LogUtils.v(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // Dismissal is the only path that reports close; click and the other display
                // events are ignored or only logged.
                tencentSplashCallBack?.close()
            }

            override fun onADClicked() {
                LogUtils.v(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

            override fun onADPresent() {
            }

            override fun onADTick(l: Long) {
            }

            override fun onADExposure() {
            }

            override fun onNoAD(adError: AdError?) {
                // A failed fetch reaches the caller only as error(); the SDK's code and message
                // are just logged.
                LogUtils.v(TAG, "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${adError?.errorCode}${adError?.errorMsg}")
                tencentSplashCallBack?.error()
            }

            // The ad is shown from this callback, so it appears in container as soon as the fetch
            // below finishes; the Long argument is unused.
            @Deprecated(message = "Deprecated in Java")
            override fun onADLoaded(l: Long) {
                // 展示全屏开屏广告
                splashAD.showFullScreenAd(container)
            }
        }, 0)

        // This only starts the fetch; display waits for onADLoaded above.
        splashAD.fetchFullScreenAdOnly()
    }


    /**
     * 加载信息流广告
     */

    @JvmStatic
    fun getFeedAd(
        context: Context, posId: String, container: ViewGroup, margin: Int,
        tag: String,
        tencentFeedCallBack: TencentFeedCallBack? = null
    ) {
        // Screen width minus the margin on both sides, converted to dp: for example, 1080 px at
        // density 3 with margin 16 gives 1080 - 48*2 = 984 px, which is 328 dp.
        val adWidth = DensityUtils.px2dp(DisplayUtils.screenWidth() - DensityUtils2.dp2px(margin) * 2) //dp
        feedAD = NativeExpressAD(
            context,
            ADSize(adWidth, ADSize.AUTO_HEIGHT),
            posId,
            object : NativeExpressAD.NativeExpressADListener {
                override fun onNoAD(p0: AdError?) {
                    LogUtils.v(TAG, "${p0?.errorMsg}  ${p0?.errorCode}")
                    tencentFeedCallBack?.error()
                }

                override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {
                    // A null or empty result is treated like no ad at all.
                    if (p0.isNullOrEmpty()) {
                        tencentFeedCallBack?.error()
                        return
                    }
                    // Old content is cleared before the validity check, so an invalid ad leaves
                    // the container empty and reports error.
                    container.removeAllViews()
                    val nativeAdView = p0[0]
                    if (nativeAdView.isValid) {
                        container.addView(nativeAdView)
                        // The view is attached before render(); the result arrives later through
                        // onRenderSuccess or onRenderFail.
                        nativeAdView.render()
                    } else {
                        tencentFeedCallBack?.error()
                    }
                }

                override fun onRenderFail(p0: NativeExpressADView?) {
                    LogUtils.v(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    tencentFeedCallBack?.error()
                }

                override fun onRenderSuccess(p0: NativeExpressADView?) {
                    // Counts each successful render under a key built from tag, a decoded constant
                    // and posId, so the same slot used under different tags is counted separately.
                    UserStateCache().incrementCounter("$tag${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$posId")
                    // p0 is asserted non-null; the caller receives a view that is already attached
                    // to container.
                    tencentFeedCallBack?.show(p0!!)
                }

                override fun onADExposure(p0: NativeExpressADView?) {
                }

                override fun onADClicked(p0: NativeExpressADView?) {
                }

                // Closing removes every child of container, not only the ad view.
                override fun onADClosed(p0: NativeExpressADView?) {
                    container.removeAllViews()
                    tencentFeedCallBack?.close()
                }

                override fun onADLeftApplication(p0: NativeExpressADView?) {
                }
            }
        )
        // Requests one ad; onADLoaded uses only the first entry.
        feedAD.loadAD(1)
    }

    /**
     * Outcomes of getFeedAd: show after a successful render, error for no ad, an invalid view or a
     * failed render, and close when the ad is closed.
     */
    interface TencentFeedCallBack {
        fun close()
        fun error()
        fun show(ad: NativeExpressADView)
    }

    /**
     * Outcomes of getSplashAd: close on dismissal, error when no ad can be fetched.
     */
    interface TencentSplashCallBack {
        fun close()
        fun error()
    }

    /**
     * 横幅广告
     */
    lateinit var mBannerView: UnifiedBannerView

    /**
     * Unlike the feed loaders, the banner view goes into container right away, before loadAD
     * completes; show() fires once onADReceive arrives.
     */
    fun getBannerAd(
        activity: Activity,
        posId: String,
        container: ViewGroup,
        tencentBannerCallBack: TencentBannerCallBack? = null
    ) {
        // Declared lateinit so the listener, built inside the constructor call, can refer to its
        // own banner and destroy it on close.
        lateinit var banner: UnifiedBannerView
        banner = UnifiedBannerView(
            activity,
            posId, object : UnifiedBannerADListener {
                override fun onADReceive() {
                    tencentBannerCallBack?.show()
                }

                override fun onADClosed() {
                    tencentBannerCallBack?.close()
                    // 横幅被用户关闭后销毁广告对象
                    banner.destroy()
                }

                override fun onADClicked() {
                }

                override fun onADLeftApplication() {
                }

                override fun onADExposure() {
                }

                override fun onNoAD(adError: AdError?) {
                    tencentBannerCallBack?.error()
                }
            }
        )
        mBannerView = banner
        mBannerView.setRefresh(0)
        mBannerView.loadAD()
        // 将广告条加入到容器中
        container.visibility = View.VISIBLE
        // Visibility is forced on and old children are removed, so container ends up holding only
        // this banner.
        container.removeAllViews()
        container.addView(mBannerView)
    }

    interface TencentBannerCallBack {
        fun close()
        fun error()

        fun show()
    }

    /**
     * 插屏广告
     */
    var tencentDialogAdv: UnifiedInterstitialAD? = null

    /**
     * Returns the cached interstitial when one exists and starts no new load in that case;
     * otherwise it builds one, wires its listeners and video options, starts loadAD and returns it
     * before it has loaded.
     */
    fun getDialogAd(
        activity: FragmentActivity,
        posId: String,
        tencentDialogAdCall: TencentDialogAdvCallBack? = null
    ): UnifiedInterstitialAD {
        // The field goes back to null on no-ad, render failure and close, so the next call builds
        // and loads a fresh ad; while it is non-null, a later call's callback is not used, because
        // the listener keeps the first caller's.
        if (tencentDialogAdv == null) {
            tencentDialogAdv =
                UnifiedInterstitialAD(
                    activity,
                    posId,
                    object : UnifiedInterstitialADListener {
                        override fun onADReceive() {
                            // The caller receives the ad object in onShow and is the one to
                            // display it; this method never calls show.
                            tencentDialogAdv?.let { tencentDialogAdCall?.onShow(it) }
                        }

                        override fun onVideoCached() {
                        }

                        override fun onNoAD(adError: AdError?) {
                            tencentDialogAdv = null
                            tencentDialogAdCall?.error()
                        }

                        override fun onADOpened() {
                        }

                        override fun onADExposure() {
                        }

                        override fun onADClicked() {
                        }

                        override fun onADLeftApplication() {
                        }

                        override fun onADClosed() {
                            tencentDialogAdv = null
                            tencentDialogAdCall?.close()
                        }

                        override fun onRenderSuccess() {
                        }

                        override fun onRenderFail() {
                            tencentDialogAdv = null
                            tencentDialogAdCall?.error()
                        }
                    }
                )
            tencentDialogAdv!!.setMediaListener(object : UnifiedInterstitialMediaListener {
                override fun onVideoInit() {
                }

                override fun onVideoLoading() {
                }

                override fun onVideoReady(videoDuration: Long) {
                }

                override fun onVideoStart() {
                }

                override fun onVideoPause() {
                }

                override fun onVideoComplete() {
                }

                override fun onVideoError(adError: AdError?) {
                    // A video error reports error but keeps tencentDialogAdv set, so the next call
                    // returns this same instance.
                    tencentDialogAdCall?.error()
                }

                override fun onVideoPageOpen() {
                }

                override fun onVideoPageClose() {
                }
            })
            tencentDialogAdv!!.setVideoOption(
                VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1)
                    .setEnableUserControl(true) // 是否显示自定义的控制条按钮
                    .setNeedProgressBar(false) // 是否需要显示控制条的进度条
                    .setNeedCoverImage(true) // 是否需要显示控制条的首帧
                    .build()
            )
            tencentDialogAdv!!.loadAD()
            // Returned right after loadAD, before any listener has fired.
            return tencentDialogAdv!!
        } else {
            return tencentDialogAdv!!
        }
    }

    /**
     * Draw 信息流广告
     */
    var feedDrawAdView: NativeExpressADView? = null

    /**
     * Loads one native-express ad as wide as the screen, keeps its view in feedDrawAdView so
     * feedDrawAdvDestroy can release it, and reports outcomes through TencentDrawFeedCallBack.
     */
    fun getDrawFeedAd(
        context: Context,
        posId: String,
        container: ViewGroup,
        tencentDrawFeedCallBack: TencentDrawFeedCallBack?
    ) {
        // Replaces the shared feedAD, so it no longer refers to any loader that getFeedAd created.
        feedAD = NativeExpressAD(
            context,
            ADSize(DisplayUtils.screenWidth(), ADSize.AUTO_HEIGHT),
            posId,
            object : NativeExpressAD.NativeExpressADListener {
                override fun onNoAD(p0: AdError?) {
                    tencentDrawFeedCallBack?.error()
                }

                override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {
                    if (p0.isNullOrEmpty()) {
                        tencentDrawFeedCallBack?.error()
                        return
                    }
                    // The previous draw view is destroyed before the new one is stored, so at most
                    // one draw ad is held at a time.
                    feedDrawAdvDestroy()
                    val drawAdView = p0[0]
                    feedDrawAdView = drawAdView
                    container.removeAllViews()
                    container.addView(drawAdView)
                    // Attached first, then rendered; the render callbacks below report show or
                    // error.
                    drawAdView.render()
                }

                override fun onRenderFail(p0: NativeExpressADView?) {
                    tencentDrawFeedCallBack?.error()
                }

                override fun onRenderSuccess(p0: NativeExpressADView?) {
                    tencentDrawFeedCallBack?.show()
                }

                override fun onADExposure(p0: NativeExpressADView?) {
                }

                override fun onADClicked(p0: NativeExpressADView?) {
                }

                override fun onADClosed(p0: NativeExpressADView?) {
                    container.removeAllViews()
                    tencentDrawFeedCallBack?.close()
                }

                override fun onADLeftApplication(p0: NativeExpressADView?) {
                }
            }
        )
        // Here video plays with sound and shows a progress bar; its length is bounded by 30 at
        // most and the configured closeDuration at least.
        feedAD.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .setNeedProgressBar(true)
                .setNeedCoverImage(false)
                .setEnableUserControl(true)
                .setMaxVideoDuration(30)
                .setMinVideoDuration(AppConfig.adConfig.closeDuration)
                .build()
        )
        feedAD.loadAD(1)
    }

    /**
     * Destroys and clears the held draw view; when nothing is held it does nothing, so a second
     * call destroys nothing.
     */
    fun feedDrawAdvDestroy() {
        if (feedDrawAdView != null) {
            feedDrawAdView?.destroy()
            feedDrawAdView = null
        }
    }

    /**
     * 激励视频广告
     */
    var rewardVideoAD: RewardVideoAD? = null
    /**
     * True once onADLoad fires; getRewardVideoAd resets it, so it tells whether the current
     * request has loaded.
     */
    var isLoadAd: Boolean = false

    fun getRewardVideoAd(
        context: Context,
        posId: String,
        autoShow: Boolean,
        rewardVideoCallBack: RewardVideoCallBack?
    ) {
        // Both flags are reset for each request, so a reward or load from an earlier ad does not
        // carry over.
        AppConfig.rewardVerified = false
        isLoadAd = false
        rewardVideoAD = RewardVideoAD(context, posId, object : RewardVideoADListener {
            override fun onADLoad() {
                isLoadAd = true
            }

            // With autoShow set, the ad is shown as soon as its video is cached; otherwise this
            // loader never calls showAD, and showing depends on code that holds rewardVideoAD.
            override fun onVideoCached() {
                if (autoShow) {
                    rewardVideoAD?.showAD()
                }
            }

            override fun onADShow() {
                rewardVideoCallBack?.showAdv()
            }

            override fun onADExpose() {
            }

            override fun onReward(map: MutableMap<String, Any>?) {
                // No callback method reports the reward, so callers learn whether it was granted
                // only from AppConfig.rewardVerified.
                AppConfig.rewardVerified = true
            }

            override fun onADClick() {
            }

            override fun onVideoComplete() {
                // finish marks video completion, which is reported separately from reward
                // verification and from close.
                rewardVideoCallBack?.finish()
            }

            override fun onADClose() {
                rewardVideoCallBack?.close()
            }

            override fun onError(adError: AdError?) {
                rewardVideoCallBack?.error()
            }
        })
        // The new RewardVideoAD replaces any earlier one in this field before its load starts.
        rewardVideoAD?.loadAD()
    }

    /**
     * Outcomes of getRewardVideoAd: showAdv when shown, finish on video completion, close on
     * close, error on any SDK error.
     */
    interface RewardVideoCallBack {
        fun close()
        fun error()
        fun finish()
        fun showAdv()
    }

    /**
     * Outcomes of getDrawFeedAd; this object calls only close, error and show.
     */
    interface TencentDrawFeedCallBack {
        fun close()
        fun error()
        fun paused()
        fun show()
        fun videoContinuePlay()
        fun videoPlay()
        fun videoPlayComplete()
    }

    /**
     * Outcomes of getDialogAd; onShow hands over the loaded ad so the caller can display it.
     */
    interface TencentDialogAdvCallBack {
        fun close()
        fun error()
        fun onShow(ad: UnifiedInterstitialAD)
    }
}
