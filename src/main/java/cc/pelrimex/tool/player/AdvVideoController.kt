/*
 * Plays a run of native ads over a thumbnail and reports the outcome to its host through
 * AdvCallback. requestAd picks a placement id, loads up to adNum ads and sums their lengths into a
 * countdown budget. playNextAd and playAd then walk the loaded list by currentAdIndex, binding
 * each ad to the container and media view. Video callbacks drive the run: onVideoStart starts
 * ProgressHandler ticking every 500 ms, completion or error moves to the next ad, and a countdown
 * reaching zero ends everything. onPlayerDestroy stops ticks and releases ads, both at run end and
 * on ON_DESTROY once registerLifecycle has been called.
 */
package cc.pelrimex.tool.player

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.AdVideoControllerBinding
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import util.StringDecoder
import app.support.DisplayUtils
import app.support.ImageLoader
import player.ui.ScreenOrientation
import java.lang.ref.WeakReference

/**
 * The layout is inflated in init, so binding is ready before any public method can run.
 */
class AdvVideoController(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), LifecycleObserver, View.OnClickListener {

    private lateinit var binding: AdVideoControllerBinding

    /**
     * 倒计时刷新，每 500ms 更新一次，直到没有当前广告
     */
    class ProgressHandler(controller: AdvVideoController) : Handler() {
        /**
         * The weak reference keeps a queued tick from holding the controller and its Context
         * alive; once it is collected, the next tick clears the queue instead.
         */
        private var controllerRef: WeakReference<AdvVideoController>? = WeakReference(controller)

        fun cancelProgress() {
            // A null token matches every pending message, so this stops the 500 ms loop at once.
            removeCallbacksAndMessages(null)
        }

        override fun handleMessage(msg: Message) {
            // Only message 1 is a countdown tick; other codes are ignored.
            if (msg.what == 1) {
                val controller = controllerRef?.get()
                if (controller != null) {
                    try {
                        controller.updateCountdown()

                        // The tick re-posts itself only while an ad is current, and
                        // onPlayerDestroy nulls currentAd, so the loop ends after the last tick.
                        if (controller.currentAd != null) {
                            sendEmptyMessageDelayed(1, 500)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    removeCallbacksAndMessages(null)
                }
            }
        }

        companion object
    }

    private var nativeAd: NativeUnifiedAD? = null
    private var adList: List<NativeUnifiedADData>? = null
    /**
     * The ad now bound to the views; null means none is active, which also stops the ticker and
     * makes mute clicks act on nothing.
     */
    private var currentAd: NativeUnifiedADData? = null

    /**
     * Capped by adInfo.adDuration in calculateTotalDuration and reduced as each ad completes.
     */
    private var totalDuration = 0  // 所有广告的总时长（秒）
    private var remainingSeconds = 0  // 剩余秒数

    /**
     * Index of the next ad to play; playAd increments it before binding, so it points one past the
     * ad on screen.
     */
    private var currentAdIndex = 0
    private var progressHandler: ProgressHandler? = null
    private var advListener: AdvCallback? = null
    var current = 0

    var mOrientation: ScreenOrientation = ScreenOrientation.PORTRAIT

    init {
        initView()
    }

    fun handleBackPressed() {
        // In landscape a back press only returns to portrait; otherwise it is forwarded to every
        // LongVideoActivity in the activity stack.
        if (DisplayUtils.isLandscape()) {
            enterPortrait()
        } else {
            ActivityUtils.getActivityList().run {
                if (!isEmpty()) {
                    if (size > 0) {
                        for (act in this) {
                            if (act != null && act is LongVideoActivity) {
                                act.onBackPressed()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册生命周期监听
     */
    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    /**
     * 请求广告
     */
    fun requestAd(adInfo: AdInfoBean?, thumReviewImg: String?, defThumReviewImg: String?) {
        // The thumbnail and an unmuted button state are set on every request, even when no ad will
        // play.
        ImageLoader.loadUrlImage(thumReviewImg, defThumReviewImg, binding.thumdIv)
        binding.voiceIv.isSelected = false
        updateVoiceIcon()

        // Missing info, an empty platform list or a non-positive adNum ends the run immediately,
        // without creating a loader.
        if (adInfo == null || adInfo.platformList.isNullOrEmpty() || adInfo.adNum <= 0) {
            advListener?.onAdEnded()
            return
        }

        currentAdIndex = 0

        //如果没有正确的广告位id，直接返回
        var placementId:String = "";
        val platformList = adInfo.platformList
         platformList?.let{
            // Each entry whose androidAdId differs from the decoded value overwrites placementId,
            // so the last such entry wins; matching entries are skipped.
            for (item in platformList)
            {
                if(StringDecoder.decode(byteArrayOf(), byteArrayOf()) == item.androidAdId ){
                    continue
                }
                placementId = item.androidAdId
            }
        }

        // No usable id means no request is made and the host is told the ads are over.
        if(placementId.isNullOrEmpty()){
            advListener?.onAdEnded()
            return;
        }

        //请求广告流程
        nativeAd = NativeUnifiedAD(
            context,
            placementId,
            object : NativeADUnifiedListener {
                // The total is computed before the first ad plays, so the countdown has its budget
                // from the first tick.
                override fun onADLoaded(adList: MutableList<NativeUnifiedADData>) {
                    if (adList.isEmpty()) {
                        advListener?.onAdEnded()
                        return
                    }
                    this@AdvVideoController.adList = adList
                    calculateTotalDuration(adInfo)
                    playNextAd()
                }

                override fun onNoAD(error: AdError?) {
                    LogUtils.eTag(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + error?.errorMsg
                    )
                    // The index is bumped and playback retried; if adList is still null or empty,
                    // playNextAd reports onAdEnded and cleans up.
                    currentAdIndex++
                    playNextAd()
                }
            })

        // adNum is the number of ads requested from the SDK in one load.
        nativeAd?.loadData(adInfo.adNum)
    }

    /**
     * 按钮监听
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.full_screen_iv -> {
                enterFullScreen()
            }

            R.id.back_iv -> {
                handleBackPressed()
            }

            R.id.voice_iv -> {
                // Selected means muted; a click flips both the SDK mute state and the selected
                // flag, then redraws the icon.
                val isMute = binding.voiceIv.isSelected
                currentAd?.setVideoMute(!isMute)
                binding.voiceIv.isSelected = !isMute
                updateVoiceIcon()
            }

            R.id.buy_tv -> {
                advListener?.onBuyClick()
            }
        }
    }

    /**
     * Destory 生命周期的回调
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onPlayerDestroy() {
        // 停止进度更新
        progressHandler?.cancelProgress()

        // 停止并销毁当前广告
        currentAd?.stopVideo()
        // This can run several times in one run (countdown end, ad error, exhausted list,
        // ON_DESTROY), and adList is not cleared, so its ads get destroy called on each pass.
        currentAd?.destroy()
        currentAd = null

        // 销毁广告列表中的所有广告
        adList?.forEach { ad ->
            ad.destroy()
        }

        // 清理 NativeAd 引用
        nativeAd = null
    }

    /**
     * SDK durations are milliseconds and integer division truncates: ads of 15500 and 30000 ms
     * give 15 + 30 = 45, and with adDuration 30 the budget becomes 30.
     */
    private fun calculateTotalDuration(adInfo: AdInfoBean) {
        var totalDuration = 0
        adList?.forEach { ad ->
            val durationSeconds = ad.videoDuration / 1000
            totalDuration += durationSeconds
        }

        this.totalDuration = minOf(totalDuration, adInfo.adDuration)
    }


    fun updateCountdown() {
        // Remaining time is the budget minus the current ad's position; since each completed ad's
        // length is subtracted from totalDuration, a budget of 45 becomes 30 after a 15 s ad, and
        // 12000 ms into the next ad shows 30 - 12 = 18.
        remainingSeconds = totalDuration - (currentAd?.videoCurrentPosition ?: 0 ) / 1000
        binding.countDownTv.text = remainingSeconds.toString()

        // Reaching zero ends the whole run even mid-ad; cleanup runs before onAdEnded, so the host
        // gets the callback with the ads already released.
        if (remainingSeconds <= 0) {
            this.onPlayerDestroy()
            advListener?.onAdEnded()
        }
    }

    private fun updateVoiceIcon() {
        // An unselected button means sound is on, so it shows the open icon.
        if (!binding.voiceIv.isSelected) {
            binding.voiceIv.setImageResource(R.drawable.open_voice_ico)
        } else {
            binding.voiceIv.setImageResource(R.drawable.close_voice_ico)
        }
    }

    private fun initView() {
        binding =
            AdVideoControllerBinding.inflate(LayoutInflater.from(context), this, true)
        currentAdIndex = 0
        bindClickListeners()
        HandlerThread(StringDecoder.decode(byteArrayOf(), byteArrayOf())).start()
        // The handler binds to the Looper of the constructing thread, so the controller must be
        // built on such a thread; ticks then run there and may touch views.
        progressHandler = ProgressHandler(this)
    }

    fun setAdvListener(listener: AdvCallback) {
        advListener = listener
    }

    private fun playAd(index: Int) {

        // Incrementing before the lookup leaves currentAdIndex at index + 1, which is what
        // playNextAd uses next.
        ++this.currentAdIndex

        val clickViews = mutableListOf<View>()

        // Callers only pass an index below adList.size, checked in playNextAd.
        currentAd = adList?.get(index)

        currentAd?.let { ad ->
            binding.tencentAdContainer.visibility = VISIBLE
            // 绑定广告到主容器
            currentAd?.run {

                // The click-view list is empty here.
                bindAdToView(context, binding.tencentAdContainer, null, clickViews)
            }

            currentAd?.run{

                setNativeAdEventListener(object : NativeADEventListener {

                    override fun onADExposed() {
                        LogUtils.eTag(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }

                    override fun onADClicked() {
                        LogUtils.eTag(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }

                    override fun onADError(error: AdError) {
                        LogUtils.eTag(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + error.errorMsg
                        )
                        // An ad-level error ends the whole run instead of moving to the next ad.
                        advListener?.onAdEnded()
                        this@AdvVideoController.onPlayerDestroy()
                    }

                    override fun onADStatusChanged() {
                        LogUtils.eTag(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                })
            }

            // The mute state is read at bind time, so each new ad starts with the user's current
            // choice.
            val isMuted = binding.voiceIv.isSelected


            // 如果是视频广告，处理视频相关设置（如禁音、控制等）
            if (currentAd?.adPatternType == 2) {

                currentAd?.run{
                    bindMediaView(binding.tencentMediaView, VideoOption.Builder()
                        .setAutoPlayMuted(isMuted)
                        .setNeedProgressBar(false)
                        .setAutoPlayPolicy(1)
                        .build(), object : NativeADMediaListener {
                        override fun onVideoInit() {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }

                        override fun onVideoLoading() {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }

                        override fun onVideoReady() {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                            // Playback is resumed explicitly once the video is ready.
                            currentAd?.resumeVideo()

                        }

                        override fun onVideoLoaded(videoDuration: Int) {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }

                        override fun onVideoStart() {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )

                            // The first tick runs at once and then repeats every 500 ms via
                            // ProgressHandler.
                            progressHandler?.sendEmptyMessage(1)
                        }

                        override fun onVideoPause() {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }

                        override fun onVideoResume() {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }

                        override fun onVideoCompleted() {
                            LogUtils.iTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )

                            // Ticks stop before the ad is swapped, so none reads a destroyed ad's
                            // position.
                            progressHandler?.cancelProgress()

                            // The finished ad's full length leaves the budget, so the next ad's
                            // position counts against what remains.
                            totalDuration -= (currentAd?.videoDuration ?: 0) / 1000
                            currentAd?.destroy()
                            playNextAd()
                        }

                        override fun onVideoError(error: AdError) {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + error.errorMsg
                            )
                            // A failed video is skipped with no change to totalDuration, so its
                            // seconds stay in the budget.
                            currentAd?.destroy()
                            playNextAd()
                        }

                        override fun onVideoStop() {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }

                        override fun onVideoClicked() {
                            LogUtils.eTag(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }
                    })
                }
            }
        } ?: run {
            // No ad at the index (adList null) falls through to playNextAd, which then ends the
            // run.
            playNextAd()
        }

    }

    /**
     * 全屏切换
     */
    private fun enterFullScreen() {
        // Forces landscape on the top activity and hides the button; returning to portrait goes
        // through handleBackPressed.
        ActivityUtils.getTopActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        advListener?.onFullScreenChanged(true)
        binding.fullScreenIv.visibility = View.INVISIBLE
    }

    private fun bindClickListeners() {
        binding.fullScreenIv.setOnClickListener(this)
        binding.backIv.setOnClickListener(this)
        binding.voiceIv.setOnClickListener(this)
        binding.buyTv.setOnClickListener(this)
    }

    private fun enterPortrait() {
        ActivityUtils.getTopActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The host hears of the portrait switch 200 ms after it is requested, while the
        // full-screen button reappears at once.
        binding.fullScreenIv.postDelayed({
            advListener?.onFullScreenChanged(false)
        }, 200)
        binding.fullScreenIv.visibility = View.VISIBLE
    }

    fun setFullScreenButtonVisible(visible: Boolean) {
        // Hiding uses GONE, unlike enterFullScreen, which keeps the button's space with INVISIBLE.
        binding.fullScreenIv.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun playNextAd() {
        // A missing or empty list ends the run and releases resources.
        if (adList == null || adList!!.isEmpty()) {
            advListener?.onAdEnded()
            onPlayerDestroy()
            return
        }

        // 首先检查是否已经看完所有广告
        if (currentAdIndex < (adList?.size ?: 0)) {
            playAd(currentAdIndex)
        } else {
            advListener?.onAdEnded()
            onPlayerDestroy()
        }
    }

    /**
     * Implemented by the host; onAdEnded is its signal to move on from the ad area.
     */
    interface AdvCallback {
        fun onBuyClick()
        fun onAdEnded()
        fun onFullScreenChanged(isFullScreen: Boolean)
    }

    companion object

}
