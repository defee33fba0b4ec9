/*
 * Wraps an ad SDK in one singleton: init sets it up once, and each load method builds ad params
 * for a position id, asks the SDK manager for an ad handle bound to an Activity, and wires load
 * and interaction listeners that forward results to a small callback interface for that format.
 * Banner, splash and feed ads are drawn into a caller's ViewGroup, the reward video is shown here
 * once loaded, and the interstitial handle is passed back through onShow for the caller to show.
 * Banner, interstitial, reward and splash ads are kept in shared fields until a closing event runs
 * the matching destroy method. Displays are counted in UserStateCache, and reward failures are
 * sent through LogUploader.
 */
package cc.pelrimex.tool.utils.adv

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import app.log.upload.LogUploader
import support.AppConfig
import app.support.EventTracker
import app.support.ProgressDialogHelper
import app.support.ToastUtil
import app.support.UserStateCache

import display.DpConverter
import display.PxConverter
import display.ScreenMetrics

import cc.pelrimex.tool.App

import com.alliance.ssp.ad.api.SAAllianceAd
import com.alliance.ssp.ad.api.SAAllianceAdInitParams
import com.alliance.ssp.ad.api.SAAllianceAdParams
import com.alliance.ssp.ad.api.SAAllianceAdSdk
import com.alliance.ssp.ad.api.banner.SABannerAd
import com.alliance.ssp.ad.api.banner.SABannerAdInteractionListener
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener
import com.alliance.ssp.ad.api.reward.SARewardVideoAd
import com.alliance.ssp.ad.api.reward.SARewardVideoAdInteractionListener
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener
import com.alliance.ssp.ad.api.splash.SASplashAd
import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener
import com.alliance.ssp.ad.bean.RewardInfo

import com.blankj.utilcode.util.LogUtils

import java.util.HashMap

import util.StringDecoder

object YoutuiAdManager {
    /**
     * Log tag used by every LogUtils call in this object.
     */
    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmStatic
    fun init() {
        // Runs the SDK setup only on the first call. sInit becomes true as soon as the init call
        // returns, whatever its callback later reports, so a failed setup is only logged and later
        // calls do not retry it.
        if(!sInit){
            val ad = SAAllianceAdInitParams.Builder() // debug开关
                .setDebug(false) // 是否可以使用OAID
                .setCanUseOaid(true) // 自定义OAID
                .setCustomOaid(AppConfig.oaid)
                .build()
            // The result callback only logs the success flag and message; nothing in this object
            // waits for it.
            SAAllianceAdSdk.init(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.getStaticContext(), ad) { success, msg ->
                LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + success + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg)
            }
            sInit = true
        }
    }

    /**
     * Set only by init; false means setup has not been attempted yet.
     */
    var sInit = false

    //广告加载相关
    var bannerAd: SABannerAd? = null
    /**
     * Each destroy method can be called repeatedly: the safe call skips a null field and the field
     * is nulled after destroy, so a second call only logs.
     */
    fun destroyBannerAd() {
        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        bannerAd?.destroy()
        bannerAd = null
    }

    /**
     * Holds the latest loaded interstitial; a new load replaces the reference without destroying
     * the previous ad.
     */
    var interstitialAd: SAInterstitialAd? = null
    fun destroyInterstitialAd() {
        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        interstitialAd?.destroy()
        interstitialAd = null
    }

    /**
     * Holds the latest reward video, set on load and cleared on close.
     */
    var rewardVideoAd: SARewardVideoAd? = null
    fun destroyRewardVideoAd() {
        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        rewardVideoAd?.destroy()
        rewardVideoAd = null
    }

    /**
     * Holds the latest splash ad, cleared on skip or when its countdown ends.
     */
    var splashAd: SASplashAd? = null
    fun destroySplashAd() {
        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        splashAd?.destroy()
        splashAd = null
    }
    /**
     * onShow fires when loading succeeds and carries the SDK handle the caller must use to show
     * the ad; adShowed fires later, on the actual display.
     */
    interface YoutuiInterstitialCallBack {
        fun close()
        fun adShowed()
        fun onShow(ad: SAAllianceAd)
        fun error()
    }
    /**
     * show fires on the SDK display event; close comes after the banner has been removed from its
     * parent.
     */
    interface YoutuiBannerCallBack {
        fun close()
        fun show()
        fun error()
    }
    /**
     * show receives the rendered feed ad, which this object does not keep, so the caller owns its
     * lifetime.
     */
    interface YoutuiFeedCallBack {
        fun close()
        fun show(ad: SAExpressFeedAd)
        fun error()
    }
    /**
     * close covers both skip and end of countdown; error covers a load error and a load timeout.
     */
    interface YoutuiSplashCallBack {
        fun close()
        fun error()
    }
    /**
     * On ad close exactly one of finish or close fires, finish only if the reward was verified
     * first; showAdv fires when playback starts.
     */
    interface RewardVideoCallBack {
        fun close()
        fun error()
        fun finish()
        fun showAdv()
    }
    /**
     * Loads only and never displays the ad. If createSAAllianceAd returns null, no callback is
     * ever made.
     */
    fun loadInterstitialAd(activity: Activity, codeId: String, callBack: YoutuiInterstitialCallBack?) {
        val adParams = SAAllianceAdParams()
        // aip id
        adParams.setPosId(codeId)
        // 是否静音
        adParams.setMute(true)
        val saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity)
        saAllianceAd?.loadSAInterstitialAd(adParams, object : SAInterstitialAdLoadListener {
            override fun onResourceLoad() {
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorMsg)
                callBack?.error()
            }

            override fun onInterstitialAdLoad(ad: SAInterstitialAd?) {
                // A successful load with no ad object is reported as an error.
                if (ad == null) {
                    LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    callBack?.error()
                    return
                }
                // Stored before the listener is attached, so the dismiss and skip handlers can
                // release it through destroyInterstitialAd.
                interstitialAd = ad
                ad.setInterstitialAdInteractionListener(object : SAInterstitialAdInteractionListener {
                    // Dismiss and skip both notify close and then release the stored ad; onAdError
                    // only reports, leaving the field set.
                    override fun onAdDismiss() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        callBack?.close()
                        destroyInterstitialAd()
                    }

                    override fun onAdError(errorCode: Int, errorMsg: String) {
                        callBack?.error()
                        LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorMsg)
                    }

                    override fun onAdShow() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        callBack?.adShowed()
                        // Counts each real display per codeId through a fresh UserStateCache
                        // instance.
                        val three = UserStateCache()
                        three.incrementWatchCount(codeId)
                    }

                    override fun onAdClick() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                    override fun onSkippedVideo() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        callBack?.close()
                        destroyInterstitialAd()
                    }

                })
                // Runs right after loading, before any display, handing the caller the handle that
                // loaded the ad.
                callBack?.onShow(saAllianceAd)
            }
        });
    }

    /**
     * Loads a banner and shows it in parent at once. A null handle from createSAAllianceAd means
     * no callback fires.
     */
    fun loadBannerAd(activity: Activity, codeId: String, parent: ViewGroup, callBack: YoutuiBannerCallBack?) {
        val adParams = SAAllianceAdParams()
        adParams.setPosId(codeId)
        val saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity)
        saAllianceAd?.loadSABannerAd(adParams, null, object : SABannerAdLoadListener {
            override fun onError(errorCode: Int, errorMsg: String) {
                LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorMsg)
                callBack?.error()
            }

            override fun onBannerAdLoad(ad: SABannerAd?, view: View?) {
                if (ad == null) {
                    LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    callBack?.error()
                    return;
                }
                bannerAd = ad;
                ad.let {
                    it.setBannerAdInteractionListener(object : SABannerAdInteractionListener {
                        override fun onAdError(errorCode: Int, errorMsg: String) {
                            LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorMsg)
                            callBack?.error()
                        }

                        override fun onAdShow() {
                            LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            callBack?.show()
                        }

                        override fun onAdClick() {
                            LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }

                        // Empties parent before close and before releasing the ad, so the
                        // container is already empty when the caller's close runs.
                        override fun onAdClose() {
                            LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            parent.removeAllViews()
                            callBack?.close()
                            destroyBannerAd()
                        }

                    })
                    // Clearing first keeps at most one banner in parent when the same container is
                    // reused for reloads.
                    parent.removeAllViews()
                    saAllianceAd.showBanner(parent)
                }
            }

            override fun onResourceLoad() {
            }

        })
    }

    /**
     * Loads a reward video and shows it as soon as it loads. Unlike the banner and interstitial
     * loaders, a null handle is reported as error. AppConfig.rewardAdFlag is set to false here at
     * the start and again on close and on video error.
     */
    fun getRewardVideoAd(
        activity: Activity,
        codeId: String,
        isFromVideo: Boolean? = false,
        callBack: RewardVideoCallBack?
    ) {
        // 激励广告
        AppConfig.rewardAdFlag = false
        val adParams = SAAllianceAdParams()
        adParams.setPosId(codeId) // aip id
        adParams.setMute(true) // 是否静音
        adParams.setUserId(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        adParams.setExtraInfo(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
        if (saAllianceAd == null) {
            LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            callBack?.error()
            return
        }
        saAllianceAd.loadSARewardAd(adParams, object : SARewardVideoAdLoadListener {
            override fun onResourceLoad() {
            }

            // A load failure is logged, sent to LogUploader with the message and code in a string
            // map, and then reported as error.
            override fun onError(errorCode: Int, errorMsg: String) {
                LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorMsg)
                val g = HashMap<String,String>()
                g[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                g[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = errorMsg
                g[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = "" + errorCode
                LogUploader.getInstance().reportLog(100005, g)
                callBack?.error()
            }

            override fun onRewardVideoAdLoad(ad: SARewardVideoAd) {
                // Kept so destroyRewardVideoAd on close can release it.
                rewardVideoAd = ad
                ad.getECPM()

                ad.setRewardVideoAdInteractionListener(object : SARewardVideoAdInteractionListener {
                    // Always clears the flag and releases the ad first, then picks the callback by
                    // isFinish: onRewardVerify followed by onAdClose gives finish, while closing
                    // before verification gives close.
                    override fun onAdClose() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        AppConfig.rewardAdFlag = false
                        destroyRewardVideoAd()
                        if (isFinish) {
                            callBack?.finish()
                        } else {
                            callBack?.close()
                        }
                    }


                    // A new listener object is created for each load, so one ad's verification
                    // never carries over to the next.
                    var isFinish = false;
                    override fun onVideoComplete() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                    override fun onAdClick() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                    // After the reward is verified, a video error only clears the flag. Before
                    // that it is reported through LogUploader with the same code as load errors
                    // and error fires; the ad is not released here.
                    override fun onVideoError() {
                        LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        AppConfig.rewardAdFlag = false
                        if (isFinish) {
                            return
                        }
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val g = HashMap<String,String>()
                        g[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        g[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        LogUploader.getInstance().reportLog(100005, g)
                        callBack?.error()
                    }

                    // Playback has begun, so the ProgressDialogHelper dialog is dismissed before
                    // the caller is told.
                    override fun onAdShow() {
                        // 广告开始播放
                        ProgressDialogHelper.getInstance().dismiss()
                        callBack?.showAdv()
                        // 激励
                        EventTracker.reporter
                            .reportEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        // Counter key is a prefix plus codeId, separate from the interstitial
                        // watch count.
                        val two = UserStateCache()
                        two.incrementCounter(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + codeId
                        )
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                    // Marks the reward as earned for onAdClose and onVideoError. The toast shows
                    // only when isFromVideo is true; a null value fails the == true test.
                    override fun onRewardVerify(rewardInfo: RewardInfo?) {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        isFinish = true;
                        if (isFromVideo == true) {
                            ToastUtil.showMessage(StringDecoder.decode(byteArrayOf(), byteArrayOf()));
                        }
                    }
                })
                // The listener is attached before showRewardAd, so the show and close events reach
                // it.
                saAllianceAd.showRewardAd(activity)
            }
        });
    }

    /**
     * context must be an Activity, because the cast throws ClassCastException otherwise. The feed
     * ad's width is fitted to the screen minus the margin on both sides.
     */
    @JvmStatic
    fun getFeedAd(
        context: Context,
        posId: String,
        viewGroup: ViewGroup,
        margin: Int,
        location: String,
        callBack: YoutuiFeedCallBack?
    ) {
        // 可用宽度：屏幕宽度减去两侧边距
        val adWidth = PxConverter.px2dp(ScreenMetrics.getScreenWidth() - DpConverter.dp2px(margin) * 2)
        val adParams = SAAllianceAdParams()
        adParams.setPosId(posId)
        adParams.setMute(true)
        // adWidth is in dp. For example, a 1080 px screen at density 3 with margin 16 gives 1080 -
        // 48 * 2 = 984 px, which converts to 328 dp.
        adParams.setImageAcceptedWidth(adWidth)
        adParams.setImageAcceptedHeight(0)
        // This call chain uses the handle directly, with no null check as in the banner path.
        SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(context as Activity)
            .loadSAExpressFeedAd(adParams, null, object : SAExpressFeedAdLoadListener {
                override fun onError(errorCode: Int, errorMsg: String) {
                    LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorMsg)
                    callBack?.error()
                }

                override fun onExpressFeedAdLoad(list: List<SAExpressFeedAd>?) {
                    // A null or empty result is reported as error; only the first ad is used after
                    // that.
                    if (list.isNullOrEmpty()) {
                        LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        callBack?.error()
                        return
                    }
                    val ad = list.firstOrNull()
                    if (ad == null) {
                        LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        callBack?.error()
                        return
                    }
                    // The listener is attached before render, so the render result reaches it.
                    ad.setExpressFeedAdInteractionListener(object : SAExpressFeedAdInteractionListener {
                        override fun onAdClick() {
                            LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }

                        // Empties the container and notifies close; the feed ad itself is not
                        // destroyed here.
                        override fun onAdClose() {
                            LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            viewGroup.removeAllViews()
                            callBack?.close()
                        }

                        override fun onAdShow() {
                            LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }

                        // A render failure reports error and leaves the container as it was.
                        override fun onRenderFail(errorCode: Int, errorMsg: String) {
                            LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorMsg)
                            callBack?.error()
                        }

                        // Counts the display under location, a separator and posId. The container
                        // is replaced only when a view comes back, but show(ad) fires either way.
                        override fun onRenderSuccess(view: View?) {
                            LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            UserStateCache().incrementCounter(location + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + posId)
                            if (view != null) {
                                viewGroup.removeAllViews()
                                viewGroup.addView(view)
                            }
                            callBack?.show(ad)
                        }
                    })
                    // Rendering produces the view delivered to onRenderSuccess.
                    ad.render()
                }

                override fun onResourceLoad() {
                }
            })
    }

    /**
     * context must be an Activity for the cast. A null handle from createSAAllianceAd means no
     * callback fires.
     */
    @JvmStatic
    fun getSplashAd(context: Context, codeId: String, viewGroup: ViewGroup, callBack: YoutuiSplashCallBack?) {
        val adParams = SAAllianceAdParams()
        adParams.setPosId(codeId)
        adParams.setMute(true)
        val saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(context as Activity)
        // 3000 goes to the SDK with the listener, whose onTimeOut reports the load as failed.
        saAllianceAd?.loadSASplashAd(adParams, null, 3000, object : SASplashAdLoadListener {
            override fun onError(errorCode: Int, errorMsg: String) {
                LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorMsg)
                callBack?.error()
            }

            // The ad is stored, the listener attached, then the container cleared and the splash
            // drawn into it, leaving only the splash there.
            override fun onSplashAdLoad(ad: SASplashAd) {
                splashAd = ad
                ad.getECPM()
                ad.setSplashAdInteractionListener(object : SASplashAdInteractionListener {
                    override fun onAdClick() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                    // Only logged; the caller gets no display callback for a splash.
                    override fun onAdShow() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                    // Skip and end of countdown both notify close and then release the stored ad.
                    override fun onAdSkip() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        callBack?.close()
                        destroySplashAd()
                    }

                    override fun onAdTimeOver() {
                        LogUtils.iTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        callBack?.close()
                        destroySplashAd()
                    }
                })
                viewGroup.removeAllViews()
                saAllianceAd.showSplash(viewGroup)
            }

            // A load timeout is reported the same way as a load error.
            override fun onTimeOut() {
                LogUtils.eTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                callBack?.error()
            }

            override fun onResourceLoad() {
            }
        })
    }
}
