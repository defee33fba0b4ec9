/*
 * Shows a full-screen ad by trying a configured list of ad platforms in order until one shows an
 * ad or the list runs out. onCreate uses the awake ad config cached in AppConfig, or asks the
 * presenter for it, and showAdDetail receives that reply; both paths close at once for users
 * excluded by the VIP show flags. loadNextPlatform picks the next platform and calls its loader.
 * Each loader's error or no-ad callback calls loadNextPlatform again, while close or end callbacks
 * finish the activity. Interstitial results arrive both through a callback and through RxBus
 * AdvEvents.
 */
package cc.pelrimex.tool.ui.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import app.base.BaseActivity2
import app.binding.SplashAdBinding
import app.event.AdvEvent
import app.home.view.AdDetailView
import app.home.view.AvatarPresenter
import app.presenter.AwakenAdPresenter
import support.AppConfig
import app.support.LocaleHelper
import app.support.ProgressDialogHelper
import app.support.UserSession
import app.support.UserStateCache
import util.PreferenceStore
import core.RxBus
import utils.StatusBarUtil
import util.StringDecoder
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.utils.adv.BeiziAdManager
import cc.pelrimex.tool.utils.adv.KuaiShouAdManager
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder
import cc.pelrimex.tool.utils.adv.TencentAdManager
import cc.pelrimex.tool.utils.adv.YoutuiAdManager
import com.beizi.fusion.SplashAd
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import io.reactivex.android.schedulers.AndroidSchedulers

open class AwakeAdvActivity : BaseActivity2<SplashAdBinding, AvatarPresenter>(), AdDetailView {

    /**
     * Position in the platform list of the next platform to try; loadNextPlatform advances it by
     * one on each attempt and resets it to 0 once the list is exhausted.
     */
    private var platformIndex: Int = 0
    private var currentPlatform: AdInfoBean.Platform? = null
    private var adInfo: AdInfoBean? = null
    private var splashAd: SplashAd? = null
    private var csjSplashAd: CSJSplashAd? = null
    /**
     * Works with the Tencent close callback: onPause clears it and onResume sets it. A Tencent
     * close that arrives while it is false only sets it, so the activity closes on the next
     * resume.
     */
    private var backgrounded = false
    /**
     * Pending close posted by loadGromoreSplash, kept so the Gromore callbacks and onDestroy can
     * remove it.
     */
    private var timeoutRunnable: Runnable? = null

    /**
     * Reloaded from adInfo at the start of every loadNextPlatform call.
     */
    private var platformList: List<AdInfoBean.Platform>? = ArrayList()
    private val handler = Handler(Looper.getMainLooper())

    override fun onBack() {
        closeActivity()
    }

    override fun createPresenter(): AvatarPresenter = AwakenAdPresenter()

    /**
     * Clears App.awakeAdvShowing before finishing; every finish in this class goes through here.
     */
    private fun closeActivity() {
        App.awakeAdvShowing = false
        finish()
    }

    /**
     * Tries the platform at platformIndex, then advances. With three platforms that all fail,
     * calls load indexes 0, 1 and 2; the fourth call sees 3 <= 3, dismisses the progress dialog,
     * closes and resets the index to 0. Loaders call back here on error, so the chain continues
     * until an ad shows or the list ends.
     */
    private fun loadNextPlatform() {
        platformList = adInfo?.platformList
        val list = platformList
        if (list != null && list.size <= platformIndex) {
            ProgressDialogHelper.getInstance().dismiss()
            closeActivity()
            platformIndex = 0
            return
        }
        currentPlatform = platformList?.get(platformIndex)
        platformIndex++
        val platform = currentPlatform ?: return
        // Each branch compares the platform identifier with a decoded constant, and an unmatched
        // identifier moves straight on to the next platform. Two branches share loadGromoreSplash,
        // one passing false and one passing true.
        when (platform.platform) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadTencentSplash(platform.androidAdId.trim())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadYoutuiSplash(platform.androidAdId.trim())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadGromoreSplash(platform.androidAdId.trim(), false)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadBeiziSplash(platform.androidAdId.trim())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadGromoreSplash(platform.androidAdId.trim(), true)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadKuaiShouSplash(platform.androidAdId.trim())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                // Skip this platform once its request limit has been reached
                if (UserStateCache().getHitCount(platform.androidAdId.trim()) >= platform.requestNum) {
                    loadNextPlatform()
                } else {
                    loadInterstitialAd(platform.androidAdId.trim())
                }
            }
            else -> loadNextPlatform()
        }
    }

    // 加载广告
    private fun loadBeiziSplash(placementId: String) {
        // Keeps the returned ad so onDestroy can cancel it; a click or the end of the ad closes
        // the activity, and no ad moves to the next platform.
        val b = binding ?: return
        splashAd = BeiziAdManager.getSplashAd(this, placementId, b.splashAdLayout,
            object : BeiziAdManager.BZSplashCallback {
                override fun clickToJump() = closeActivity()
                override fun endAd() = closeActivity()
                override fun noAd() = loadNextPlatform()
                override fun showAd() {}
            })
    }

    private fun loadInterstitialAd(codeId: String) {
        binding ?: return

        // If a DialogAdvActivity or VideoActivity is anywhere in the activity list, no
        // interstitial is requested and the next platform is tried.
        val activities = ActivityUtils.getActivityList()
        for (activity in activities) {
            if (activity is DialogAdvActivity ||
                activity is VideoActivity) {
                loadNextPlatform()
                return
            }
        }

        TTAdManagerHolder.getInterstitialFullAd(
            this, codeId, false, TTAdManagerHolder.AdvType.ADV_TYPE_AWAKE, false,
            object : TTAdManagerHolder.GromoreAdvCallBack {
                // Close and error both clear AppConfig.interstitialShowing; initViews clears the
                // same flag for RxBus events.
                override fun close() {
                    AppConfig.interstitialShowing = false
                    closeActivity()
                }

                override fun error() {
                    AppConfig.interstitialShowing = false
                    loadNextPlatform()
                }

                // Hides the container view and records one display under codeId in UserStateCache.
                override fun onShow(ad: TTFullScreenVideoAd?) {
                    binding?.container?.visibility = View.GONE
                    UserStateCache().incrementCommentCount(codeId)
                }
            })
    }

    private fun loadKuaiShouSplash(placementId: String) {
        binding ?: return
        try {
            // toLong throws for a non-numeric id; the catch below treats that, or any exception
            // from getSplashAd, as no ad and moves on.
            val posId = placementId.toLong()
            KuaiShouAdManager.getSplashAd(this, posId, binding?.splashAdLayout,
                object : KuaiShouAdManager.KuaiShouSplashCallback {
                    override fun endAd() = closeActivity()
                    override fun noAd() = loadNextPlatform()
                    override fun showAd() {}
                })
        } catch (e: Exception) {
            loadNextPlatform()
        }
    }

    private fun loadGromoreSplash(codeId: String, isBidding: Boolean) {
        binding ?: return

        // If no callback removes this in time, the activity closes instead of trying later
        // platforms.
        timeoutRunnable = Runnable { closeActivity() }

        // Passed to postDelayed, so the value is in milliseconds; 5000 is used when the preference
        // has no value.
        val timeout = PreferenceStore.getInstance().getLong(AppConfig.splashTimeoutKey, 5000L)
        timeoutRunnable?.let { handler.postDelayed(it, timeout) }

        TTAdManagerHolder.getSplashAd(this, codeId, binding?.splashAdLayout,
            object : TTAdManagerHolder.GromoreSplashCallBack {
                override fun close() {
                    timeoutRunnable?.let { handler.removeCallbacks(it) }
                    closeActivity()
                }

                override fun error() {
                    timeoutRunnable?.let { handler.removeCallbacks(it) }
                    loadNextPlatform()
                }

                // Held so onDestroy can destroy its mediation manager.
                override fun getCSJSplashAd(ad: CSJSplashAd) {
                    csjSplashAd = ad
                }

                // Rendering or showing only cancels the timeout; the activity stays open until
                // close.
                override fun renderSuccess() {
                    timeoutRunnable?.let { handler.removeCallbacks(it) }
                }

                override fun showAdv() {
                    timeoutRunnable?.let { handler.removeCallbacks(it) }
                }
            })
    }

    private fun skipAds() {
        loadNextPlatform()
    }

    private fun loadTencentSplash(placementId: String) {
        binding ?: return
        TencentAdManager.getSplashAd(this, placementId, binding!!.splashAdLayout,
            object : TencentAdManager.TencentSplashCallBack {
                override fun close() {
                    // If the flag is true (the activity is resumed), the close finishes at once.
                    // If it is false (the activity is paused), setting the flag makes the next
                    // onResume close it.
                    if (backgrounded) closeActivity() else backgrounded = true
                }

                override fun error() = loadNextPlatform()
            })
    }

    private fun loadYoutuiSplash(placementId: String) {
        binding ?: return
        YoutuiAdManager.getSplashAd(this, placementId, binding!!.splashAdLayout,
            object : YoutuiAdManager.YoutuiSplashCallBack {
                override fun close() = closeActivity()
                override fun error() = loadNextPlatform()
            })
    }

    // 接口视图
    override fun bindView(view: View): SplashAdBinding = SplashAdBinding.bind(view)

    override fun getLayoutId(): Int = R.layout.activity_awake_adv

    override fun onInit(bundle: Bundle?) {
        super.onInit(bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)

        // A fixed portrait orientation is requested on every SDK level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Without a cached platform list, the presenter fetches the config and showAdDetail
        // continues from there; otherwise the cached config is used directly.
        val platformList = AppConfig.awakeAdInfo?.platformList
        if (platformList.isNullOrEmpty()) {
            presenter?.loadProfile()
        } else {
            adInfo = AppConfig.awakeAdInfo
            // Closes without an ad when vipShow is 0 and the session reports an expired VIP, or
            // when svipShow is 0 and the session reports an active VIP. A null session matches
            // neither case.
            if ((adInfo?.vipShow == 0 && UserSession.getInstance()?.isVipExpired == true) ||
                (AppConfig.awakeAdInfo != null && AppConfig.awakeAdInfo?.svipShow == 0 &&
                        UserSession.getInstance()?.isVipActive == true)) {
                closeActivity()
            } else {
                // skipAds only calls loadNextPlatform, which starts at index 0 on a fresh
                // activity.
                skipAds()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the held ad objects and removes any pending timeout, so closeActivity is not
        // called after destruction.
        splashAd?.let { it.cancel(this) }
        splashAd = null
        csjSplashAd?.mediationManager?.destroy()
        csjSplashAd = null
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        LocaleHelper.resetLocale()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed by returning true, so it never reaches the default handling; Home, like
        // any other key, goes to super.
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause, so a plain resume after leaving does not close the activity by itself.
        backgrounded = false
    }

    override fun onResume() {
        super.onResume()
        // Closes when the flag was set while paused, which only the Tencent close callback does;
        // otherwise it marks the activity as in front.
        if (backgrounded) closeActivity()
        backgrounded = true
    }

    override fun onStop() {
        super.onStop()
    }

    // 广告详情
    override fun showAdDetail(adInfo: AdInfoBean?) {
        // Same VIP rules as onCreate, plus a missing or empty platform list. Otherwise the fetched
        // config is stored in AppConfig.awakeAdInfo, so later instances of this activity use it
        // without fetching.
        if (adInfo?.platformList.isNullOrEmpty() ||
            (adInfo?.vipShow == 0 && UserSession.getInstance()?.isVipExpired == true) ||
            (adInfo?.svipShow == 0 && UserSession.getInstance()?.isVipActive == true)) {
            closeActivity()
        } else {
            this.adInfo = adInfo
            AppConfig.awakeAdInfo = adInfo
            skipAds()
        }
    }

    // 广告事件
    override fun initViews() {
        super.initViews()
        // Interstitial results can also arrive as RxBus AdvEvents. Only awake-type events are
        // handled, on the main thread: errors move to the next platform, closes finish the
        // activity, and other states are ignored.
        addDisposable(
            RxBus.getInstance().toObservable(AdvEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.type != TTAdManagerHolder.AdvType.ADV_TYPE_AWAKE) return@subscribe
                    when (event.state) {
                        TTAdManagerHolder.AdvState.ADV_ERROR -> {
                            AppConfig.interstitialShowing = false
                            loadNextPlatform()
                        }
                        TTAdManagerHolder.AdvState.ADV_CLOSE -> {
                            AppConfig.interstitialShowing = false
                            closeActivity()
                        }
                        else -> {}
                    }
                }
        )
    }

    override fun initListeners() {
        super.initListeners()
    }

    companion object
}
