/*
 * A player overlay built on BasePlayerController draws a portrait and a landscape set of controls
 * over a TXVodPlayer, keeps both seek bars in step with playback, and caps playback at 300 seconds
 * when isTryMovie is set. It also drives casting through the CastManager singleton.
 * startScreenShare either reconnects to the last device or opens a device search, after
 * checkAndRun has picked a playable URL, and the cast callbacks feed progress back into the seek
 * bars or tear the cast UI down. A staged paywall layout can cover the video and keeps the
 * controls hidden until hideBuyLayout runs. The paths share sharing, progress, current and
 * mScreenUrl, while needPlayNext and needReportShareResult act as re-armable gates for end
 * handling and result reporting.
 */
package cc.pelrimex.tool.player

import support.AppConfig
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import device.CastDevice
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.DeviceBean
import cc.pelrimex.tool.model.bean.MediaShareBean
import cc.pelrimex.tool.model.bean.ShareBean
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.ui.activity.MainActivity
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import cc.pelrimex.tool.ui.activity.ScreenSearchDeviceActivity
import cc.pelrimex.tool.ui.activity.VideoActivity
import cc.pelrimex.tool.widget.MyPayLayoutByStage
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import core.RxBus
import util.StringDecoder
import app.binding.VideoControllerBinding
import app.dialog.SpeedDialogFragment
import app.dialog.VipBuyDialog
import app.event.BackToHomeEvent
import com.facebook.drawee.drawable.ScalingUtils
import app.log.upload.LogUploader
import player.ui.BasePlayerController
import player.ui.BasePlayerController.PlaybackFormat
import player.ui.PlayerOptions
import player.ui.PlayerState
import player.ui.ScreenOrientation
import player.ui.VideoControllerHideAnimation
import player.ui.VideoControllerShowAnimation
import wechat.WeChatShareHelper
import app.support.AppState
import app.support.CastManager
import app.support.DisplayUtils2
import app.support.EventTracker
import app.support.ImageLoader
import app.support.NetSpeedMonitor
import app.support.PlayUrlSigner
import app.support.ProgressDialogHelper
import app.support.ToastUtil
import app.support.UserStateCache
import util.ColorResolver
import app.support.DisplayUtils
import util.PreferenceStore
import java.util.HashMap
import java.util.Locale

/**
 * Implements the two CastManager callback interfaces so it can register itself: startCastUi adds
 * it as a playback callback, hideCastUi removes it, and startDeviceSearch adds it as a device
 * callback so that onDeviceSelected is called.
 */
class VideoController(
    context: Context,
    attrs: AttributeSet?
) : BasePlayerController(context, attrs), View.OnClickListener, CastManager.PlaybackCallback, CastManager.DeviceCallback {

    /**
     * Set while the user drags a seek bar, and it stops onProgressUpdated from moving the thumb
     * under the finger. A local drag clears it on release, but a drag during casting leaves it set
     * until hideCastUi clears it.
     */
    var mIsUseChange = false
    /**
     * Remembered so that updateControllerUi can restore the full-screen text in portrait after the
     * controls were hidden.
     */
    private var isFullScreenBtnShown = false
    /**
     * Set to true each time this class itself triggers an orientation change (back, the
     * full-screen toggle, end of playback); it is never cleared here.
     */
    var isChangeOrientation = false
    var videoInfoBean: VideoInfoBean? = null
    /**
     * When true, onProgressUpdated and the seek listener both stop playback at 300 seconds.
     */
    var isTryMovie = false
    var isShowBuyLayout = false
    private var lastPosition = 0L
    /**
     * True only while the user drags a seek bar during casting; it makes onPosition skip its UI
     * update so the thumb does not jump back to the device's position.
     */
    private var isSeeking = false
    /**
     * Cast position in milliseconds, taken from onPosition and capped at the duration. It is used
     * to seek the local player back when casting stops and to decide in onStop whether the cast
     * item finished.
     */
    private var progress = 0
    private var shareInfo: ShareBean? = null
    private var backupShareInfo: ShareBean? = null
    /**
     * Kept so that hideSharePrompt can cancel the endlessly repeating prompt animation.
     */
    private var pulseAnimator: ObjectAnimator? = null
    private lateinit var binding: VideoControllerBinding
    /**
     * Only read here; while true, both speed labels stay hidden.
     */
    private var isLocked = false
    /**
     * Start position in milliseconds for media sent to a cast device. Local progress updates set
     * it, and progress is copied into it before a device or line switch so the new session resumes
     * where the cast was.
     */
    var current = 0
    /**
     * Snapshot of sharing taken just before the device search screen opens.
     */
    var beforDeviceSearchisSharing = false
    var needShowFullScreenBtn = true
    /**
     * Cleared by onPause and set again by startScreenShare; onPlaying reports cast success and the
     * line-switch toast only while it is set.
     */
    private var needReportShareResult = true
    private var isDisplayHint = true
    /**
     * This flag and the next record explicit hide calls, so that updateControllerUi does not
     * re-show a share or cast button that was hidden on purpose.
     */
    private var isShareButtonVisible = true
    private var isCastButtonVisible = true

    /**
     * Used only for the 5-second auto-hide of the share prompt; hideSharePrompt clears every
     * callback posted to it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val showAnim: Animation by lazy(VideoControllerShowAnimation(this))
    private val hideAnim: Animation by lazy(VideoControllerHideAnimation(this))

    /**
     * Gate for the end-of-cast handling in onStop, which runs once and then closes the gate; init,
     * onPlayStart and onPlaying open it again.
     */
    var needPlayNext: Boolean

    init {
        // Must run first: every other member reaches the views through binding, which only exists
        // after inflation.
        initView()
        needPlayNext = true
    }

    fun initView() {
        // Inflated with this as parent and attached, so the layout's views become children of the
        // controller.
        binding = VideoControllerBinding.inflate(LayoutInflater.from(context), this, true)
        if (AppState.fullScreenTextVariant) {
            binding.fullScreenText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            binding.fullScreenText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        setListener()
        val showValue = AppState.configBean?.mapData?.app_screen_mirroring_config?.isShow?.itemValue
        // The cast button is hidden only when the configured value equals the fixed string; a
        // missing config (null) leaves it visible.
        isCastButtonVisible = showValue != StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val options = PlayerOptions()
        // Controls hide on their own 3000 ms after being shown, unless stopAutoHide is called, as
        // the paywall does.
        options.autoHide = true
        options.controlsHideDelay = 3000L
        mPlayerConfigure = options
    }

    /**
     * Any status report ends casting and seeks the local player back, whatever the code; the work
     * is moved to the UI thread because it touches views.
     */
    override fun onDeviceStatus(device: CastDevice, code: Int, extra: Int) {
        ThreadUtils.runOnUiThread { stopScreenShare(true) }
    }

    override fun onNetSpeedUpdated(speed: Int, extra: Any?) {
        super.onNetSpeedUpdated(speed, extra)
        // The raw speed goes through NetSpeedMonitor.formatSpeed before it reaches netSpeedText,
        // which showLoading makes visible.
        setNetSpeed(NetSpeedMonitor.formatSpeed(speed))
    }

    /**
     * Writes the same truncated speed to both labels; for example, a speed of 1.25 is shown as
     * 1.2.
     */
    fun refreshSpeedLabels() {
        binding.speedText.text = "${roundToOneDecimal(AppState.playSpeed)}"
        binding.landscapeControls.speedCircleText.text = "${roundToOneDecimal(AppState.playSpeed)}"
    }

    override fun onDevicesUpdated(list: List<CastDevice>) {}

    fun showSubtitle(url: String?, thumbnail: String?) = showCover(url, thumbnail)

    /**
     * The image view is made visible even when url is empty; only the load is skipped, so any
     * previous image stays on screen.
     */
    fun showCover(url: String?, thumbnail: String?) {
        binding.thumbnailImage.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadUrlImageInternal(url, thumbnail, binding.thumbnailImage, ScalingUtils.ScaleType.CENTER_CROP)
        }
    }

    /**
     * Computes a 0..1 ratio from the local position and pushes it to both seek bars, unless the
     * user is dragging.
     */
    override fun onProgressUpdated(position: Int, buffered: Int, duration: Int) {
        super.onProgressUpdated(position, buffered, duration)
        current = position
        // trial playback stops after 300 seconds
        if (isTryMovie && position / 1000 >= 300) {
            stopPlayback()
            // Returning here also skips the listener's onProgress for this tick.
            return
        }
        var ratio = 1.0f
        // Within the last 500 ms the ratio stays 1.0 so the bar shows full. For example, duration
        // 60000 and position 59600 leave 400 ms, so the bar is filled; position 30000 gives 0.5,
        // which is 50 on a bar with max 100.
        if (duration - position > 500) {
            if (position == 0) {
                ratio = 0.0f
            } else if (duration > 0) {
                ratio = position.toFloat() / duration
            }
        }
        // Filters out negative ratios, which a negative position would produce.
        if (ratio.toDouble() in 0.0..1.0) {
            val expectProgress = (ratio * binding.seekBar.max).toInt()
            if (!mIsUseChange) {
                binding.seekBar.progress = expectProgress
                binding.landscapeControls.seekBarFull.progress = expectProgress
            }
        }
        // The listener is only reached after the 300-second check, so it never sees positions past
        // the trial limit.
        playerListener?.onProgress(position, buffered, duration)
    }

    override fun onStateChanged(state: PlayerState, extra: Any?) {
        super.onStateChanged(state, extra)
        // The pause overlay shows only in PAUSED; every other state hides it.
        binding.pauseButton.visibility = if (state == PlayerState.PAUSED) View.VISIBLE else View.GONE
        if (state == PlayerState.PAUSED || state == PlayerState.ENDED) {
            playerListener?.onPlayStateChanged()
        }
    }

    fun showFullScreenBtnUi() = showFullScreenBtn()

    /**
     * Does nothing when needShowFullScreenBtn is false, so the remembered flag is not set either.
     */
    fun showFullScreenBtn() {
        if (!needShowFullScreenBtn) return
        binding.fullScreenText.visibility = View.VISIBLE
        isFullScreenBtnShown = true
    }

    fun showShareButton() {
        isShareButtonVisible = true
        binding.shareButton.visibility = View.VISIBLE
    }

    /**
     * Switches the overlay into cast mode: it marks sharing, shows the cast panel (the banner only
     * when AppState.showBackHome is set), pauses the local player and registers for cast playback
     * updates.
     */
    fun startCastUi() {
        sharing = true
        binding.shareScreenGroup.visibility = View.VISIBLE
        binding.bannerImage.visibility = if (!AppState.showBackHome) View.GONE else View.VISIBLE
        updateControllerUi()
        var deviceName: String
        try {
            // The device name comes from the current renderer first, then the last device, and
            // falls back to an empty string, which is also used if either lookup throws.
            deviceName = if (CastManager.getInstance().currentRenderer != null) {
                CastManager.getInstance().currentRenderer.name
            } else if (CastManager.getInstance().lastDevice != null) {
                CastManager.getInstance().lastDevice.name
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            deviceName = ""
        }
        binding.shareScreenLayout.screenDeviceName.text = deviceName
        pause()
        CastManager.getInstance().addPlaybackCallback(this)
        playerListener?.onSharingStarted()
    }

    /**
     * Shows the staged paywall over the video, binds it to the activity lifecycle, and then hides
     * the controls and seek bar and stops auto-hide so the controls do not come back over it.
     */
    fun showBuyLayout(
        activity: ComponentActivity,
        videoInfo: VideoInfoBean?,
        buyTitle: String?,
        buyDesc: String?,
        episode: Int,
        totalEpisode: Int,
        unlockedList: List<*>?,
        autoUnlock: Boolean
    ) {
        this.videoInfoBean = videoInfo
        binding.videoBuyLayout.visibility = View.VISIBLE
        isShowBuyLayout = true
        binding.videoBuyLayout.bindActivityLifecycle(activity.lifecycle)
        binding.videoBuyLayout.showBuyLayout(
            buyTitle ?: "",
            buyDesc ?: "",
            videoInfo?.id ?: 0,
            episode,
            minOf(videoInfo?.adRule?.adFirstNum ?: 0, videoInfo?.billingRule?.firstNum ?: 0),
            totalEpisode,
            unlockedList,
            autoUnlock,
            videoInfo?.adRule,
            videoInfo?.billingRule,
            !AppState.payConfigFlag,
            isTryMovie,
            this.videoInfoBean?.contentType == 5 || this.videoInfoBean?.contentType == 6,
            this.videoInfoBean?.contentType ?: 1,
            videoInfo
        )
        // Routes paywall actions: back and background taps stay in this controller, and everything
        // else goes to playerListener.
        binding.videoBuyLayout.setClickListener(object : MyPayLayoutByStage.PayClickListener {
            override fun clickBack() {
                handleBack()
            }

            override fun clickBg() {
                toggleController()
            }

            override fun onWechatShareReturnForTopWebView() {
                playerListener?.onWechatShareReturn()
            }

            override fun toTiktok(url: String) {
                playerListener?.onTiktokClick(url)
            }

            override fun toWebBuyPage() {
                playerListener?.onBuyRequested()
            }

            override fun unLockSuc() {
                playerListener?.onUnlockSuccess()
            }

            override fun close() {}
        })
        hideControls()
        binding.seekBar.visibility = View.GONE
        stopAutoHide()
    }

    /**
     * In landscape, back leaves full screen and redraws the controls. In portrait it calls
     * onBackPressed on every VideoActivity in the activity stack, not only the top one.
     */
    fun handleBack() {
        if (mOrientation == ScreenOrientation.LANDSCAPE) {
            isChangeOrientation = true
            exitFullScreen()
            updateControllerUi()
        } else {
            val list = ActivityUtils.getActivityList()
            if (list.isNotEmpty()) {
                for (activity in list) {
                    if (activity is VideoActivity) {
                        activity.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * A new click listener is set on each call; without a network only a toast is shown.
     */
    fun showVipLayout() {
        binding.vipLayout.visibility = View.VISIBLE
        binding.buyVipButton.setOnClickListener {
            if (isNetworkAvailable()) {
                playerListener?.onBuyRequested()
            } else {
                Toast.makeText(
                    context,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun initPlayer(
        player: TXVodPlayer,
        videoView: TXCloudVideoView?,
        indexBean: VideoIndexBean?,
        infoBean: VideoInfoBean?,
        shareBean: ShareBean?,
        backupShareBean: ShareBean?
    ) {
        // The last argument is false while a cast is running.
        super.bindPlayer(player, videoView, infoBean, indexBean, !sharing)
        this.videoInfoBean = infoBean
        shareInfo = shareBean
        backupShareInfo = backupShareBean
        refreshSpeedLabels()
    }

    /**
     * Besides hiding the prompt, this drops every pending task on mainHandler, including the
     * scheduled auto-hide.
     */
    fun hideSharePrompt() {
        binding.videoSharePrompt.visibility = View.GONE
        pulseAnimator?.cancel()
        pulseAnimator = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun showSharePrompt() {
        // The prompt appears only when the cached share flag is not set, nothing is being cast,
        // the screen is not landscape, the share button is not INVISIBLE, and a backup share bean
        // exists.
        if (!UserStateCache().isShareFlagSet && !sharing && mOrientation != ScreenOrientation.LANDSCAPE) {
            if (binding.shareButton.visibility != View.INVISIBLE && backupShareInfo != null) {
                UserStateCache().markStepOneDone()
                binding.videoSharePrompt.visibility = View.VISIBLE
                binding.videoSharePromptText.text =
                    "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${AppConfig.vipLevelDiscountInfo?.levelNum}"
                // Swings the prompt through 0, 20, 0, -20 and back to 0 every 1000 ms, on the
                // property named by the decoded string.
                val animator = ObjectAnimator.ofFloat(
                    binding.videoSharePrompt,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    0.0f, 20.0f, 0.0f, -20.0f, 0.0f
                )
                animator.duration = 1000L
                // -1 is ValueAnimator.INFINITE, so the animation runs until hideSharePrompt
                // cancels it.
                animator.repeatCount = -1
                animator.interpolator = AccelerateDecelerateInterpolator()
                pulseAnimator = animator
                animator.start()
                // The prompt hides itself after 5 seconds unless hideSharePrompt has already run.
                mainHandler.postDelayed({ hideSharePrompt() }, 5000L)
            }
        }
    }

    override fun onPlayStart() {
        needPlayNext = true
    }

    fun releasePayLayout() {
        binding.videoBuyLayout.onDestroy()
    }

    /**
     * A cast playback error, handled on the UI thread: it reports a line-switch failure if one was
     * in progress, stops casting with a seek back, tracks the failure, and uploads log 100011 with
     * the video id, cast URL and both error codes.
     */
    override fun onError(what: Int, extra: Int) {
        post {
            if (sharingSwitchLine) {
                ToastUtil.show(resources.getString(R.string.switch_fail))
                sharingSwitchLine = false
            }
            stopScreenShare(true)
            EventTracker.reportToggleCoded(false, videoInfoBean?.name, videoInfoBean?.contentType ?: 5)
            val map = HashMap<String, String>()
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = videoInfoBean?.id.toString()
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = mScreenUrl
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = what.toString()
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = extra.toString()
            LogUploader.getInstance().reportLog(100011, map)
        }
    }

    /**
     * Re-checks a playable URL before reconnecting to the last device; if no URL is found,
     * checkAndRun has already torn the cast down.
     */
    fun retryCast() {
        checkAndRun { success ->
            if (success) {
                connectDevice()
            }
        }
    }

    /**
     * Cast positions arrive in seconds and are scaled to milliseconds. For example, position 90
     * and duration 600 give progress 90000 on a bar whose max is 600000; a zero position or
     * duration is ignored.
     */
    override fun onPosition(duration: Long, position: Long) {
        if (position != 0L && duration != 0L) {
            // progress is updated outside post, so onStop and hideCastUi see the newest value even
            // while isSeeking skips the UI refresh.
            progress = minOf((1000 * position).toInt(), duration.toInt() * 1000)
            post {
                if (position < lastPosition) {
                    lastPosition = 0L
                }
                // Both bars get the cast-scale max here, which is why onStopTrackingTouch can
                // divide bar.progress by 1000 to get seconds.
                if (!isSeeking) {
                    val max = duration.toInt() * 1000
                    binding.seekBar.max = max
                    binding.seekBar.progress = progress
                    binding.landscapeControls.seekBarFull.max = max
                    binding.landscapeControls.seekBarFull.progress = progress
                    val progressText = DisplayUtils2.formatDuration(progress.toLong())
                    val durationText = DisplayUtils2.formatDuration(duration * 1000)
                    binding.progressText.text =
                        progressText + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + durationText
                    binding.landscapeControls.progressTextFull.text =
                        progressText + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + durationText
                    binding.landscapeControls.videoTimeText.text =
                        progressText + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + durationText
                }
            }
        }
    }

    fun pausePayLayout() {
        binding.videoBuyLayout.onPause()
    }

    /**
     * Handles the end of cast playback once per arming of needPlayNext. Within 5000 ms of
     * mDuration counts as finished; for example, mDuration 600000 and progress 596000 pass, since
     * the threshold is 595000. Anything earlier stops casting and seeks back.
     */
    override fun onStop() {
        if (!needPlayNext) return
        needPlayNext = false
        post {
            if (progress >= mDuration - 5000) {
                // The play-end callback fires only when no activity is on top or the top one is a
                // VideoActivity.
                if (ActivityUtils.getTopActivity() == null || ActivityUtils.getTopActivity() is VideoActivity) {
                    CastManager.getInstance().updatePlaying(true)
                    playerListener?.onPlayEnd()
                }
            } else {
                stopScreenShare(true)
            }
        }
    }

    /**
     * If casting is on when a new item is prepared, the cast restarts from 0. The URL check runs
     * again and connects only if sharing is still true when its callback arrives.
     */
    override fun onPlayPrepared(url: String, title: String?, cover: String?, index: Int, position: Long?) {
        super.onPlayPrepared(url, title, cover, index, position)
        if (sharing) {
            progress = 0
            startCastUi()
            checkAndRun { success ->
                if (success && sharing) {
                    connectDevice()
                }
            }
        }
    }

    /**
     * Disconnects first and then restores the local UI; with seekBack the local player jumps to
     * the last cast position.
     */
    fun stopScreenShare(seekBack: Boolean) {
        ThreadUtils.runOnUiThread {
            CastManager.getInstance().disconnectDevice()
            hideCastUi(seekBack)
        }
    }

    override fun onPlaying() {
        // Reports success on every onPlaying call while the flag is set, and shows the line-switch
        // success toast at most once, because the flag it checks is cleared here.
        if (needReportShareResult) {
            EventTracker.reportToggleCoded(true, videoInfoBean?.name, videoInfoBean?.contentType ?: 5)
            if (sharingSwitchLine) {
                ToastUtil.show(resources.getString(R.string.switch_suc))
                sharingSwitchLine = false
            }
        }
        needPlayNext = true
    }

    fun hideFullScreenBtn() {
        isFullScreenBtnShown = false
        binding.fullScreenText.visibility = View.GONE
    }

    /**
     * Only clears the reporting flag, so later onPlaying calls stay silent until startScreenShare
     * sets it again.
     */
    override fun onPause() {
        needReportShareResult = false
    }

    fun hideCastButton() {
        isCastButtonVisible = false
        binding.landscapeControls.shareScreenButton.visibility = View.GONE
        binding.shareScreenButton.visibility = View.GONE
    }

    /**
     * Redraws the control set for the current orientation and respects the remembered visibility
     * flags for the share, cast and full-screen buttons.
     */
    override fun updateControllerUi() {
        super.updateControllerUi()
        if (isControllerDisabled()) return
        if (mOrientation == ScreenOrientation.PORTRAIT) {
            binding.landscapeControls.root.visibility = View.GONE
            if (isShareButtonVisible) {
                binding.shareButton.visibility = View.VISIBLE
            }
            if (isCastButtonVisible) {
                binding.shareScreenButton.visibility = View.VISIBLE
            }
            // The portrait speed label stays hidden while casting or locked.
            if (!sharing && !isLocked) {
                binding.speedText.visibility = View.VISIBLE
            }
            binding.fullScreenText.visibility = if (isFullScreenBtnShown) View.VISIBLE else View.GONE
            // Returns early when the panel is already shown, so the show animation only plays on a
            // real transition. In that case the needShowFullScreenBtn check at the end is skipped
            // too.
            if (binding.verticalControls.visibility == View.VISIBLE) return
            binding.verticalControls.visibility = View.VISIBLE
            binding.verticalControls.startAnimation(showAnim)
            binding.seekBar.visibility = View.VISIBLE
            binding.landscapeControls.shareScreenButton.visibility = View.GONE
        } else {
            binding.fullScreenText.visibility = View.GONE
            binding.verticalControls.visibility = View.GONE
            binding.shareButton.visibility = View.GONE
            binding.shareScreenButton.visibility = View.GONE
            if (isCastButtonVisible) {
                binding.landscapeControls.shareScreenButton.visibility = View.VISIBLE
            }
            binding.speedText.visibility = View.GONE
            binding.seekBar.visibility = View.GONE
            // Same early return for the landscape panel; the buttons above are already set for
            // landscape before it.
            if (binding.landscapeControls.root.visibility == View.VISIBLE) return
            binding.landscapeControls.root.visibility = View.VISIBLE
            binding.landscapeControls.root.startAnimation(showAnim)
        }
        if (!needShowFullScreenBtn) {
            binding.fullScreenText.visibility = View.GONE
        }
    }

    fun hideAllButtons() {
        hideShareButton()
        hideCastButton()
        // INVISIBLE keeps the label's space in the layout.
        binding.speedText.visibility = View.INVISIBLE
    }

    val payLayout: MyPayLayoutByStage
        get() = binding.videoBuyLayout

    override fun showLoading() {
        super.showLoading()
        binding.netSpeedText.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
    }

    fun hideShareButton() {
        isShareButtonVisible = false
        // INVISIBLE rather than GONE matters here: showSharePrompt tests for exactly INVISIBLE to
        // decide that sharing is hidden.
        binding.shareButton.visibility = View.INVISIBLE
    }

    /**
     * Enters casting. If a last device exists, its UDN equals the stored id, and nothing is
     * casting yet, it logs and reconnects directly; every other case, including a second press
     * while casting, opens the device search.
     */
    fun startScreenShare() {
        needReportShareResult = true
        binding.speedText.visibility = View.GONE
        binding.landscapeControls.speedCircleText.visibility = View.GONE
        val lastDeviceId = PreferenceStore.getInstance()
            .getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
        if (CastManager.getInstance().lastDevice != null
            && TextUtils.equals(
                lastDeviceId,
                CastManager.getInstance().lastDevice.device.identity.udn.identifierString
            )
            && !sharing
        ) {
            val map = HashMap<String, String>()
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + CastManager.getInstance().lastDevice.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
            LogUploader.getInstance().reportLog(100011, map)
            retryCast()
        } else {
            startDeviceSearch()
        }
    }

    /**
     * Leaves cast mode and puts back the speed label for the current orientation: portrait and
     * unlocked shows the portrait label, landscape and unlocked shows the circle label.
     */
    fun hideCastUi(seekBack: Boolean) {
        binding.shareScreenGroup.visibility = View.GONE
        binding.thumbnailImage.visibility = View.VISIBLE
        binding.speedText.visibility =
            if (mOrientation == ScreenOrientation.PORTRAIT && !isLocked) View.VISIBLE else View.GONE
        binding.landscapeControls.speedCircleText.visibility =
            if (mOrientation == ScreenOrientation.PORTRAIT || isLocked) View.GONE else View.VISIBLE
        mIsUseChange = false
        sharing = false
        CastManager.getInstance().removePlaybackCallback(this)
        if (seekBack) {
            // progress is in milliseconds, so 90000 seeks the local player to 90.0 seconds.
            seekTo(progress.toFloat() / 1000, seekBack)
        }
        // playerListener hears onSharingStopped on every call, including the one from release.
        playerListener?.onSharingStopped()
    }

    /**
     * Besides hiding the paywall, this releases it and clears alwaysHiddeController so the
     * controls can show again.
     */
    fun hideBuyLayout() {
        isShowBuyLayout = false
        binding.videoBuyLayout.visibility = View.GONE
        releasePayLayout()
        binding.seekBar.visibility = View.VISIBLE
        alwaysHiddeController = false
    }

    /**
     * Truncates toward zero rather than rounding: 1.25 becomes 1.2 and 0.99 becomes 0.9.
     */
    fun roundToOneDecimal(value: Float): Float {
        return (value * 10).toInt() / 10.0f
    }

    override fun showTip() {
        super.showTip()
        binding.speedCircleText.visibility = View.VISIBLE
    }

    fun hideVipLayout() {
        binding.vipLayout.visibility = View.GONE
    }

    /**
     * True when the cast media's vodId equals the current index id as a string; for example, id 42
     * and vodId "42" match. An index id of 0 or an empty vodId gives false, and any exception also
     * yields false.
     */
    fun isSharingCurrentVideo(): Boolean {
        val bean = CastManager.getInstance().currentMedia
        var result = false
        if (bean != null) {
            try {
                val indexInfo = mVideoIndexInfo
                if ((indexInfo == null || indexInfo.id != 0) && !TextUtils.isEmpty(bean.vodId)) {
                    if (mVideoIndexInfo?.id.toString() == bean.vodId) {
                        result = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * True only when the paywall is at STAGE3 with the ADV_AND_PAY unlock type.
     */
    fun isAdvAndPayStage3(): Boolean {
        var result = false
        if (binding.videoBuyLayout.unLockStage == MyPayLayoutByStage.UnLockStage.STAGE3) {
            if (binding.videoBuyLayout.unLockType == MyPayLayoutByStage.UnLockType.ADV_AND_PAY) {
                result = true
            }
        }
        return result
    }

    override fun onClick(view: View?) {
        view?.id
    }

    /**
     * Also runs on the lifecycle's ON_DESTROY event; after the base cleanup the controller removes
     * itself from its parent view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onPlayerDestroy() {
        super.onPlayerDestroy()
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    override fun hideControls() {
        super.hideControls()
        // When isKeepShowing is true the panels stay; otherwise it returns early if neither panel
        // is visible, so the hide animation never replays on hidden views.
        if (!isKeepShowing()) {
            if (binding.verticalControls.visibility != View.VISIBLE &&
                binding.landscapeControls.root.visibility != View.VISIBLE
            ) {
                return
            }
            binding.verticalControls.visibility = View.GONE
            binding.landscapeControls.root.visibility = View.GONE
            // Both panels go GONE, but only the panel for the current orientation plays the hide
            // animation.
            if (mOrientation == ScreenOrientation.LANDSCAPE) {
                binding.landscapeControls.root.startAnimation(hideAnim)
            } else {
                binding.verticalControls.startAnimation(hideAnim)
            }
        }
    }

    fun isShowAutoUnlockView(): Boolean {
        return binding.videoBuyLayout.isShowAutoUnlockView()
    }

    override fun hidePlayEndLayout() {
        binding.playEndLayout.visibility = View.GONE
    }

    override fun hideLoading() {
        super.hideLoading()
        // The listener is told first, then the speed text and spinner that showLoading made
        // visible are hidden.
        playerListener?.onLoadingHidden()
        binding.netSpeedText.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Full reset: it leaves cast mode without seeking back (which also unregisters the cast
     * callback), cancels the share prompt and zeroes both seek bars.
     */
    override fun release() {
        super.release()
        sharing = false
        hideSharePrompt()
        hideCastUi(false)
        binding.seekBar.progress = 0
        binding.landscapeControls.seekBarFull.progress = 0
    }

    override fun resume() {
        // While the paywall is visible, resume does nothing, so playback cannot restart behind it.
        if (binding.videoBuyLayout.visibility == View.VISIBLE) {
            return
        }
        super.resume()
    }

    override fun hidePauseButton() {
        binding.pauseButton.visibility = View.GONE
    }

    /**
     * A separate listener instance is made for each seek bar, but both write to the same progress
     * labels.
     */
    fun createSeekBarListener(): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                // Preview text is only shown for local playback and scales the value as a
                // percentage of mDuration; for example, mDuration 600000 and value 25 preview
                // 150000 ms. toLong keeps the product from overflowing an Int.
                if (fromUser && !sharing) {
                    if (mOrientation == ScreenOrientation.LANDSCAPE) {
                        binding.landscapeControls.progressTextFull.visibility = View.VISIBLE
                    } else {
                        binding.progressText.visibility = View.VISIBLE
                    }
                    val positionText = DisplayUtils2.formatDuration(mDuration.toLong() * value / 100)
                    val durationText = DisplayUtils2.formatDuration(mDuration.toLong())
                    binding.progressText.text =
                        positionText + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + durationText
                    binding.landscapeControls.progressTextFull.text =
                        positionText + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + durationText
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                mIsUseChange = true
                if (sharing) {
                    isSeeking = true
                }
            }

            /**
             * During casting, the bar is on the millisecond scale from onPosition, so 90000 sends
             * a seek to 90 s. The early return leaves mIsUseChange set.
             */
            override fun onStopTrackingTouch(bar: SeekBar) {
                binding.progressText.visibility = View.GONE
                if (sharing && CastManager.getInstance() != null) {
                    CastManager.getInstance().seekTo(bar.progress / 1000)
                    isSeeking = false
                    return
                }
                binding.landscapeControls.progressTextFull.visibility = View.GONE
                mIsUseChange = false
                val ratio = bar.progress.toFloat() / bar.max
                // In trial mode, a drag past 300 s is clamped. For example, mDuration 600000 and
                // ratio 0.6 give 360 s, so playback seeks to 300 s, current becomes 300000 and
                // playback stops.
                if (isTryMovie && mDuration * ratio / 1000 > 300.0f) {
                    seekToSecond(300)
                    current = 300000
                    stopPlayback()
                    return
                }
                seekToPercent(ratio)
            }
        }
    }

    fun setCurrentSerise(s: String) {
        binding.videoSeriesText.text = s
        binding.landscapeControls.videoSeriesTextLan.text = s
    }

    fun setNetSpeed(s: String) {
        binding.netSpeedText.text = s
    }

    /**
     * While the network is down, both seek bars are disabled.
     */
    override fun setNetStatus(z1: Boolean) {
        super.setNetStatus(z1)
        binding.seekBar.isEnabled = z1
        binding.landscapeControls.seekBarFull.isEnabled = z1
    }

    fun setUpdateInfo(s: String?) {
        binding.videoUpdateInfoText.text = s
    }

    /**
     * A null or empty name is ignored, so the previous title stays.
     */
    fun setVideoName(s: String?) {
        if (!s.isNullOrEmpty()) {
            binding.videoNameText.text = s
            binding.landscapeControls.videoNameTextLan.text = s
        }
    }

    /**
     * Called after the user picks a device in the search screen. Once the URL check passes, the
     * media is sent from current; the cast UI is shown right away, apart from that check's
     * outcome.
     */
    override fun onDeviceSelected(device: CastDevice, code: Int) {
        ThreadUtils.runOnUiThread {
            checkAndRun { success ->
                if (success) {
                    CastManager.getInstance().playMedia(
                        device,
                        buildMediaShareBean(mScreenUrl, current.toLong())
                    )
                }
            }
            startCastUi()
        }
    }

    override fun hideTip() {
        super.showTip()
        binding.speedCircleText.visibility = View.GONE
    }

    override fun hideCover() {
        binding.thumbnailImage.visibility = View.GONE
    }

    /**
     * Leaves full screen first, so the end layout appears in portrait.
     */
    fun exitFullScreenAndShowEnd() {
        isChangeOrientation = true
        exitFullScreen()
        showPlayEndLayout()
    }

    /**
     * Wires every control once, from initView; the landscape cast and speed buttons simply forward
     * to their portrait counterparts through performClick.
     */
    fun setListener() {
        binding.seekBar.setOnSeekBarChangeListener(createSeekBarListener())
        binding.landscapeControls.seekBarFull.setOnSeekBarChangeListener(createSeekBarListener())
        binding.fullScreenText.setOnClickListener {
            // Without a network, the orientation toggle is refused with a toast.
            if (!isNetworkAvailable()) {
                ToastUtil.show(context.getString(R.string.net_error))
                return@setOnClickListener
            }
            if (mOrientation == ScreenOrientation.LANDSCAPE) {
                exitFullScreen()
            } else {
                enterFullScreen()
            }
            isChangeOrientation = true
            updateControllerUi()
        }
        binding.backButton.setOnClickListener { handleBack() }
        binding.backButtonEnd.setOnClickListener { handleBack() }
        binding.landscapeControls.backButtonFull.setOnClickListener { handleBack() }
        binding.landscapeControls.choiceSeriesText.setOnClickListener {
            playerListener?.onExtraClick()
        }
        binding.shareButton.setOnClickListener {
            WeChatShareHelper(context).shareToWechatWithDefaults(
                shareBean = shareInfo,
                newShareBean = backupShareInfo,
                eventParam = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
        binding.shareScreenButton.setOnClickListener {
            EventTracker.reportTripleCoded(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                videoInfoBean?.name ?: "",
                videoInfoBean?.contentType ?: 1
            )
            // After tracking the tap, the network check runs asynchronously. Then a missing token
            // opens login, a non-VIP user gets the purchase dialog (playback paused, resumed on
            // close), landscape asks the listener for VIP handling, and only a portrait VIP starts
            // casting.
            NetworkUtils.isAvailableAsync { isAvailable ->
                if (isAvailable) {
                    if (TextUtils.isEmpty(AppConfig.token)) {
                        OneKeyLoginActivity.start(context)
                    } else if (!AppState.isVip) {
                        pause()
                        VipBuyDialog.show(
                            ActivityUtils.getTopActivity() as FragmentActivity,
                            object : VipBuyDialog.VipBuyListener {
                                override fun onBuyVip() {
                                    EventTracker.reportTripleCoded(
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                        videoInfoBean?.name ?: "",
                                        videoInfoBean?.contentType ?: 1
                                    )
                                    playerListener?.onBuyRequested()
                                }

                                override fun onClose() {
                                    resume()
                                }
                            }
                        )
                    } else if (DisplayUtils.isLandscape()) {
                        playerListener?.onNeedVip()
                    } else {
                        // When switching devices during a cast, the new session should start at
                        // the device's position, so progress is copied into current.
                        if (sharing) {
                            current = progress
                        }
                        startScreenShare()
                    }
                } else {
                    ToastUtil.show(context.getString(R.string.net_error))
                }
            }
        }
        binding.landscapeControls.shareScreenButton.setOnClickListener {
            binding.shareScreenButton.performClick()
        }
        binding.shareScreenLayout.switchBtn.setOnClickListener {
            stopScreenShare(true)
        }
        binding.shareScreenLayout.switchDevice.setOnClickListener {
            current = progress
            startDeviceSearch()
        }
        // Switching line moves the cast to another URL format. Without a last device it also opens
        // the search, but carries on.
        binding.shareScreenLayout.switchLineBtn.setOnClickListener {
            if (CastManager.getInstance().lastDevice == null) {
                startDeviceSearch()
            }
            val lines = listOf(
                mVideoIndexInfo?.publicPath,
                mVideoIndexInfo?.h265Path,
                mVideoIndexInfo?.videoUrl
            )
            // Exactly one non-blank line means there is nothing to switch to; with none the flow
            // still continues, and resolveUrlForFormat then fails.
            if (lines.count { !it.isNullOrBlank() } == 1) {
                ToastUtil.show(resources.getString(R.string.none_line_switch))
                return@setOnClickListener
            }
            ProgressDialogHelper.getInstance().show(context, false)
            // The button is disabled and greyed until refreshUrlFormat reports back; it is
            // re-enabled whatever the result.
            binding.shareScreenLayout.switchLineBtn.isEnabled = false
            binding.shareScreenLayout.switchLineBtn.setTextColor(ColorResolver.resolve(R.color.color_FFFEF5))
            binding.shareScreenLayout.switchLineBtn.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.switch_line_icon_disable, 0, 0, 0
            )
            refreshUrlFormat { success ->
                ProgressDialogHelper.getInstance().dismiss()
                binding.shareScreenLayout.switchLineBtn.isEnabled = true
                binding.shareScreenLayout.switchLineBtn.setTextColor(ColorResolver.resolve(R.color.white))
                binding.shareScreenLayout.switchLineBtn.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.switch_line_icon, 0, 0, 0
                )
                if (success) {
                    current = progress
                    connectDevice()
                }
            }
        }
        // Posts BackToHomeEvent and finishes every activity above MainActivity, keeping
        // MainActivity itself.
        binding.bannerImage.setOnClickListener {
            RxBus.getInstance().post(BackToHomeEvent())
            ActivityUtils.finishToActivity(MainActivity::class.java, false)
        }
        binding.speedText.setOnClickListener {
            // The speed dialog opens only when a VideoActivity is on top; a chosen speed resets
            // the player before the new default speed and labels are applied.
            if (ActivityUtils.getTopActivity() is VideoActivity) {
                val activity = ActivityUtils.getTopActivity()
                SpeedDialogFragment.show(activity as FragmentActivity, AppState.playSpeed) { speed ->
                    resetPlayer()
                    defaultSpeed = speed
                    refreshSpeedLabels()
                }
            }
        }
        binding.landscapeControls.speedCircleText.setOnClickListener {
            binding.speedText.performClick()
        }
    }

    fun setGiftMaxProgress(max: Int) {}

    /**
     * Common failure path: toast, stop casting with a seek back, track the failure and upload log
     * 100011 with the video id.
     */
    private fun showShareFailed() {
        ToastUtil.show(resources.getString(R.string.share_screen_fail))
        stopScreenShare(true)
        EventTracker.reportToggleCoded(false, videoInfoBean?.name, videoInfoBean?.contentType ?: 5)
        val map = HashMap<String, String>()
        map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = videoInfoBean?.id.toString()
        LogUploader.getInstance().reportLog(100011, map)
    }

    /**
     * Used by the trial cap: it hides the tip, pauses and lets the listener react.
     */
    private fun stopPlayback() {
        hideTip()
        pause()
        playerListener?.onStopPlayback()
    }

    private fun showPlayEndLayout() {
        binding.playEndLayout.visibility = View.VISIBLE
    }

    /**
     * Records the URL that was chosen for casting, and its format. Any format but PUBLIC is saved
     * as the preference in lowercase, e.g. H265 becomes "h265", unless keepPreference is set.
     */
    internal fun dispatchScreenFormat(url: String, format: PlaybackFormat?, keepPreference: Boolean) {
        mScreenUrl = url
        if (format != null) {
            sharingScreenFormat = format
            if (format != PlaybackFormat.PUBLIC && !keepPreference) {
                PreferenceStore.getInstance()
                    .putString(AppState.screenFormatKey, format.name.lowercase(Locale.ROOT))
            }
        }
    }

    /**
     * Resolves a cast URL and hands it to checkAndLoadUrl with a FallbackSwitchCallback built from
     * the URL, this controller, the format and the caller's callback. When no URL exists, the
     * share fails at once and the callback gets false.
     */
    private fun checkAndRun(function: (Boolean) -> Unit) {
        val validUrl = getValidUrlForFormat()
        if (validUrl == null) {
            showShareFailed()
            function(false)
            return
        }
        val (url, format) = validUrl
        checkAndLoadUrl(url, FallbackSwitchCallback(url, this, format, function))
    }

    /**
     * vodId holds the index id as a string, which is what isSharingCurrentVideo later compares.
     */
    private fun buildMediaShareBean(url: String, position: Long): MediaShareBean {
        return MediaShareBean(url, position).apply {
            title = mVideoIndexInfo?.name
            vodId = mVideoIndexInfo?.id.toString()
        }
    }

    /**
     * Picks the next format after the current one. PUBLIC tries H265 then VIDEO_URL, H265 tries
     * VIDEO_URL then PUBLIC, and VIDEO_URL tries PUBLIC then H265. The public path is used as is,
     * the other two go through PlayUrlSigner, and (null, null) means no alternative.
     */
    private fun resolveUrlForFormat(format: PlaybackFormat): Pair<String?, PlaybackFormat?> {
        return when (format) {
            PlaybackFormat.PUBLIC -> {
                val h265Path = mVideoIndexInfo?.h265Path
                val videoUrl = mVideoIndexInfo?.videoUrl
                if (h265Path != null && !h265Path.isBlank()) {
                    PlayUrlSigner.buildSignedUrl(h265Path) to PlaybackFormat.H265
                } else if (videoUrl != null && !videoUrl.isBlank()) {
                    PlayUrlSigner.buildSignedUrl(videoUrl) to PlaybackFormat.VIDEO_URL
                } else {
                    null to null
                }
            }
            PlaybackFormat.H265 ->
                mVideoIndexInfo?.videoUrl?.takeIf { !it.isBlank() }
                    ?.let { PlayUrlSigner.buildSignedUrl(it) to PlaybackFormat.VIDEO_URL }
                    ?: mVideoIndexInfo?.publicPath?.takeIf { !it.isBlank() }
                        ?.let { it to PlaybackFormat.PUBLIC }
                    ?: (null to null)
            PlaybackFormat.VIDEO_URL ->
                mVideoIndexInfo?.publicPath?.takeIf { !it.isBlank() }
                    ?.let { it to PlaybackFormat.PUBLIC }
                    ?: mVideoIndexInfo?.h265Path
                        ?.let { PlayUrlSigner.buildSignedUrl(it) to PlaybackFormat.H265 }
                    ?: (null to null)
        }
    }

    /**
     * Line-switch entry: the next format's URL goes to checkAndLoadUrl with a
     * SharingSwitchCallback. With no usable URL it shows a toast and calls back false at once.
     */
    private fun refreshUrlFormat(function: (Boolean) -> Unit) {
        val (url, format) = resolveUrlForFormat(sharingScreenFormat)
        if (url != null && url.isNotEmpty()) {
            checkAndLoadUrl(url, SharingSwitchCallback(url, this, format, function))
            return
        }
        ToastUtil.show(resources.getString(R.string.switch_fail))
        function(false)
    }

    /**
     * After a playable URL is confirmed, this opens the device search screen with media starting
     * at current and registers for the device callbacks that deliver the selection.
     */
    private fun startDeviceSearch() {
        checkAndRun { success ->
            if (success) {
                beforDeviceSearchisSharing = sharing
                val bean = buildMediaShareBean(mScreenUrl, current.toLong())
                ScreenSearchDeviceActivity.start(context, bean)
                CastManager.getInstance().addDeviceCallback(this)
            }
        }
    }

    /**
     * Priority order: the public path when AppState.usePublicPath is set, then the signed H265
     * path when the stored preference matches the fixed value, then the signed video URL; null
     * when all are blank.
     */
    private fun getValidUrlForFormat(): Pair<String, PlaybackFormat>? {
        if (AppState.usePublicPath) {
            mVideoIndexInfo?.publicPath?.takeIf { !it.isBlank() }?.let {
                return it to PlaybackFormat.PUBLIC
            }
        }
        if (PreferenceStore.getInstance().getString(
                AppState.screenFormatKey,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) == StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) {
            mVideoIndexInfo?.h265Path?.takeIf { !it.isBlank() }?.let {
                return PlayUrlSigner.buildSignedUrl(it) to PlaybackFormat.H265
            }
        }
        mVideoIndexInfo?.videoUrl?.takeIf { !it.isBlank() }?.let {
            return PlayUrlSigner.buildSignedUrl(it) to PlaybackFormat.VIDEO_URL
        }
        return null
    }

    /**
     * When the cast service is already playing, it reuses the last device and just sends new
     * media. Otherwise it connects to the last device as a selected DeviceBean, with this
     * controller as the callback.
     */
    private fun connectDevice() {
        if (CastManager.getInstance().isPlaying()) {
            startCastUi()
            CastManager.getInstance().playMedia(
                CastManager.getInstance().lastDevice,
                buildMediaShareBean(mScreenUrl, current.toLong())
            )
        } else {
            val bean = DeviceBean()
            bean.deviceInfo = CastManager.getInstance().lastDevice
            bean.isSelected = true
            CastManager.getInstance().connect(bean, this)
        }
    }

    /**
     * Chooses a fallback URL after a failure in the given format. From PUBLIC it tries H265 then
     * VIDEO_URL when the stored preference matches the fixed value, otherwise VIDEO_URL only. From
     * H265 it tries VIDEO_URL only. VIDEO_URL or null has no fallback, so the share fails.
     */
    internal fun switchScreenFormat(format: PlaybackFormat?, function: (Boolean) -> Unit) {
        val preferFormat = PreferenceStore.getInstance().getString(
            AppState.screenFormatKey,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        var result: Pair<String, PlaybackFormat>? = null
        when (format) {
            PlaybackFormat.PUBLIC -> {
                if (preferFormat == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    result = mVideoIndexInfo?.h265Path?.takeIf { !it.isBlank() }
                        ?.let { PlayUrlSigner.buildSignedUrl(it) to PlaybackFormat.H265 }
                        ?: mVideoIndexInfo?.videoUrl?.takeIf { !it.isBlank() }
                            ?.let { PlayUrlSigner.buildSignedUrl(it) to PlaybackFormat.VIDEO_URL }
                } else {
                    result = mVideoIndexInfo?.videoUrl?.takeIf { !it.isBlank() }
                        ?.let { PlayUrlSigner.buildSignedUrl(it) to PlaybackFormat.VIDEO_URL }
                }
            }
            PlaybackFormat.H265 -> {
                result = mVideoIndexInfo?.videoUrl?.takeIf { !it.isBlank() }
                    ?.let { PlayUrlSigner.buildSignedUrl(it) to PlaybackFormat.VIDEO_URL }
            }
            else -> {}
        }
        if (result == null) {
            showShareFailed()
            function(false)
            return
        }
        val (url, resultFormat) = result
        // The chosen URL goes to checkAndLoadUrl with a LineSwitchCallback that carries this URL,
        // this controller, the new format and the caller's callback.
        checkAndLoadUrl(url, LineSwitchCallback(url, this, resultFormat, function))
    }
}
