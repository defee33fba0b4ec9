/*
 * Drives the long-video player overlay: it inflates the controller layout, keeps two seek bars
 * (portrait and landscape) and their time labels in step with either local TXVodPlayer progress or
 * positions reported by a cast device, and switches between the portrait and landscape controls.
 * Casting runs through CastManager. A URL is taken from the video index (public path, H.265 or
 * plain URL), probed with checkUrl, and on failure the next line is tried before the URL goes to a
 * device. startSharing and exitSharing flip the shared sharing state, add or remove this
 * controller as a playback callback, and pause or resume local playback. Cast callbacks are posted
 * to the UI thread before they touch views. Trial viewing stops at 300 seconds, and a pay layout
 * can cover the player and block resume until it is hidden.
 */
package cc.pelrimex.tool.player

import support.AppConfig
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.DeviceBean
import cc.pelrimex.tool.model.bean.MediaShareBean
import cc.pelrimex.tool.model.bean.ShareBean
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import cc.pelrimex.tool.ui.activity.ScreenSearchDeviceActivity
import cc.pelrimex.tool.widget.MyPayLayoutToLongVideo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tencent.rtmp.TXVodPlayer
import app.binding.LongVideoControllerBinding
import util.StringDecoder
import device.CastDevice
import app.dialog.SpeedDialogFragment
import app.dialog.VipBuyDialog
import app.log.upload.LogUploader
import player.ui.BasePlayerController
import player.ui.LongVideoHideAnimation
import player.ui.LongVideoShowAnimation
import player.ui.PlayerOptions
import player.ui.PlayerState
import player.ui.ScreenOrientation
import wechat.WeChatShareHelper
import app.support.AppState
import app.support.CastManager
import app.support.DisplayUtils2
import app.support.EventTracker
import app.support.NetSpeedMonitor
import app.support.PlayUrlSigner
import app.support.ProgressDialogHelper
import app.support.ToastUtil
import util.ColorResolver
import util.DensityUtils2
import util.PreferenceStore

/**
 * Implements the CastManager playback and device callbacks, so the same view receives cast
 * progress, state changes and device selection. The callbacks are added and removed by
 * startSharing, exitSharing, release and showDeviceSearch.
 */
open class LongVideoController(context: Context, attrs: AttributeSet?) : BasePlayerController(context, attrs), View.OnClickListener, CastManager.PlaybackCallback, CastManager.DeviceCallback {
    /**
     * Set while the user drags a seek bar or makes a gesture seek. While it is true,
     * onProgressUpdate leaves the bars alone so playback progress does not overwrite the drag. It
     * is cleared by the local path of onSeekTo and by exitSharing.
     */
    var mIsUseChange: Boolean = false
    private  var showFullScreenTv: Boolean = false
    /**
     * Set to true whenever this controller changes orientation itself (toggle buttons, exitOrBack,
     * showPlayEnd); it is only written in this class.
     */
    var changeOrientation: Boolean = false
    /**
     * Holds the video passed to showPayLayout, separate from videoInfo, which setupLongVideo
     * fills.
     */
    var videoInfoBean: VideoInfoBean?=null
    /**
     * When true, playback is cut at 300 seconds, both in onProgressUpdate and when seeking in
     * onSeekTo.
     */
    private var tryMovie: Boolean = false
    /**
     * Created on first use, so the animation objects exist only once the controller is first shown
     * or hidden.
     */
    private val showAnim: Animation by lazy(LongVideoShowAnimation(this))
    private val hideAnim: Animation by lazy(LongVideoHideAnimation(this))
    /**
     * Tracks whether the pay layout is up; it can also be set from outside through
     * setShowBuyLayout.
     */
    private  var showBuyLayout : Boolean = false
    var videoInfo: VideoInfoBean? = null
    private var seekStartMs: Long = 0
    /**
     * True while a seek bar is dragged during casting; updateProgressUi skips its refresh so
     * device position reports do not move the thumb.
     */
    private var tracking = false
    /**
     * Latest known position in milliseconds, from local progress or from cast reports (seconds
     * times 1000); exitSharing resumes local playback from it.
     */
    private var currentPos: Int = 0
    var beforDeviceSearchisSharing = false
    private var shareBean: ShareBean? = null
    private var shareBeanSub: ShareBean? = null

    private lateinit var binding: LongVideoControllerBinding
    /**
     * Start position in milliseconds for the next cast media; it is copied from currentPos before
     * a device or line change and set to zero on an episode change.
     */
    var current = 0
    /**
     * While true, each onPlaying reports a successful cast toggle. It is cleared when the device
     * pauses and set again when the user starts casting.
     */
    private var switchReport = true
    var needShowFullScreenBtn = true
    /**
     * Whether the screen-mirroring icons may be shown; set from remote config in initViews and
     * cleared by hideMirrorViews.
     */
    private var screenMirrorShown = true
    /**
     * Guards end-of-playback handling for the cast device: it is set by onPlayStart and onPlaying
     * and used up by the first onStop.
     */
    var needPlayNext = false

    init {
        // initViews must run first, since every later call uses the binding it creates.
        initViews()
        needPlayNext = true
    }

    open fun initViews() {
        // Inflated with attachToParent set to true, so the layout becomes this view's child.
        binding = LongVideoControllerBinding.inflate(LayoutInflater.from(context), this, true)
        binding.controllerLayoutLan.videoTimeTv.visibility = View.VISIBLE
        setupListeners()

        // Controls stay up for 3000 ms before auto-hiding; the options object is handed to the
        // base controller.
        setMPlayerConfigure(PlayerOptions().apply {
            isFullscreen = true
            controlsHideDelay = 3000L
        })

        // 根据配置决定是否显示投屏按钮
        val config = AppConfig.appConfig
        val mirrorEnabled = config?.mapData?.app_screen_mirroring_config?.isShow?.itemValue
        // The mirroring button is hidden when the configured flag equals a decoded marker value.
        screenMirrorShown = mirrorEnabled != StringDecoder.decode(byteArrayOf(), byteArrayOf())

    }

    fun setupListeners() {
        // Each bar gets its own listener instance, but both share the controller's state, so a
        // drag on either bar follows the same rules.
        binding.seekBar.setOnSeekBarChangeListener(createSeekListener())
        binding.controllerLayoutLan.seekBarFull.setOnSeekBarChangeListener(createSeekListener())

        // The text button checks the network before switching orientation; the icon button does
        // not.
        binding.fullScreenTv.setOnClickListener { view -> onOrientationClickWithNet(this, view) }
        binding.fullScreenIv.setOnClickListener { view -> onOrientationToggleClick(this, view) }
        binding.backIvEnd.setOnClickListener { view -> onBackIvEndClick(this, view) }
        binding.backIv.setOnClickListener { view -> onBackIvClick(this, view) }

        binding.controllerLayoutLan.backIvFull.setOnClickListener { view -> onBackTvClick(this, view) }
        binding.controllerLayoutLan.choiceSeriseTvLan.setOnClickListener { view -> onStopClick(this, view) }

        binding.shareIv.setOnClickListener { view -> onWechatShareClick(this, view) }
        binding.shareScreenIv.setOnClickListener { view -> onShareScreenInfoClick(this, view) }
        // The landscape share icons forward to their portrait twins, so each action has a single
        // handler.
        binding.controllerLayoutLan.shareScreenIv.setOnClickListener { view -> onShareScreenIconClick(this, view) }
        binding.controllerLayoutLan.shareIv.setOnClickListener { view -> onShareIconClick(this, view) }

        // playIv plays and pauses locally, but refreshes devices while casting; see
        // onCastIconClick.
        binding.playIv.setOnClickListener { view -> onCastIconClick(this, view) }

        binding.layoutShareScreen.switchBtn.setOnClickListener { view -> onShareCloseClick(this, view) }
        binding.layoutShareScreen.switchDevice.setOnClickListener { view -> onChangeDeviceClick(this, view) }
        binding.layoutShareScreen.screenDeviceName.setOnClickListener { view -> onSearchDeviceClick(this, view) }
        binding.layoutShareScreen.screenTitle.setOnClickListener { view -> onRefreshDeviceClick(this, view) }
        binding.layoutShareScreen.switchLineBtn.setOnClickListener { view -> onSwitchLineClick(this, view) }
        binding.controllerLayoutLan.speedCircleTv.setOnClickListener { view -> onSpeedClick(this, view) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    /**
     * Builds a new listener on each call. Labels update during the drag, and the seek is committed
     * only when the touch ends.
     */
    fun createSeekListener() = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Read as fromUser || (mIsUseChange && !sharing): user drags always refresh the
            // labels, while progress set in code by onGestureSeek refreshes them only when not
            // casting.
            if (fromUser || mIsUseChange && !sharing) {
                // Shows the floating progress label for the current orientation; onSeekTo hides it
                // again.
                if (mOrientation == ScreenOrientation.LANDSCAPE) {
                    binding.controllerLayoutLan.progresTvFull.visibility = View.VISIBLE
                } else {
                    binding.progresTv.visibility = View.VISIBLE
                }

                // Progress is in milliseconds. For a 600000 ms video at progress 150000, both
                // values go through formatDuration and the labels show current and total time
                // joined by a decoded separator.
                val currentPos = DisplayUtils2.formatDuration(progress.toLong())
                val totalDuration =
                    DisplayUtils2.formatDuration(getMDuration().toLong())
                // 更新进度
                binding.progresTv.text =
                    currentPos + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + totalDuration
                binding.controllerLayoutLan.progresTvFull.text =
                    currentPos + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + totalDuration
                binding.currentPosTv.text = currentPos
                binding.controllerLayoutLan.videoTimeTv.text =
                    currentPos + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + totalDuration
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

            mIsUseChange = true
            // While casting, tracking blocks the device position refreshes in updateProgressUi
            // until the drag ends.
            if (sharing) {
                tracking = true
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Commits the seek to the local player or to the cast device.
            onSeekTo(seekBar)
        }
    }

    override fun onNetSpeedChanged(bandWidth: Int, type: Any?) {
        super.onNetSpeedChanged(bandWidth, type)
        // The label changes only while loading, because setNetSpeed writes only when netSpeedTv is
        // visible.
        val speedFormatted = NetSpeedMonitor.formatSpeed(bandWidth)
        setNetSpeed(speedFormatted)
    }

    override fun onDevicesUpdated(ad: List<CastDevice>?) {
    }

    override fun onProgressUpdate(position: Int, bufferTime: Int, videoDuration: Int) {
        super.onProgressUpdate(position, bufferTime, videoDuration)
        // position is in milliseconds; both fields are kept so that casting can start from the
        // point reached locally.
        current = position
        currentPos = position
        // Integer division: at 299999 ms the value is 299 and playback continues; at 300000 ms it
        // is 300 and the trial ends.
        if (tryMovie && position / 1000 >= 300) {
            stopAndAd()
            return
        }

        // The value only decides whether the bars update. Duration 600000 with position 150000
        // gives 0.25. Within the last 500 ms, or with a position past the end, it is forced to 1.
        // A zero duration also gives 1, and a negative position gives a negative ratio that skips
        // the update.
        val progerss = if (videoDuration - position > 500) {
            when {
                position == 0 -> 0f
                videoDuration > 0 -> position.toFloat() / videoDuration
                else -> 1f
            }
        } else {
            1f
        }

        if (progerss in 0.0..1.0) {
            binding.seekBar.max
            // The bars use the video duration in milliseconds as their max, so progress can be the
            // raw position.
            binding.seekBar.max = videoDuration
            binding.controllerLayoutLan.seekBarFull.max =
                videoDuration
            // Skipped during a drag or gesture seek so the user's thumb is not overwritten.
            if (!mIsUseChange) {
                binding.seekBar.progress = position
                binding.controllerLayoutLan.seekBarFull.progress =
                    position
                val currentPosE = DisplayUtils2.formatDuration(position.toLong())
                // The total comes from getMDuration in the base class, not from the callback's
                // videoDuration.
                val totalDuration2 =
                    DisplayUtils2.formatDuration(getMDuration().toLong())

                binding.currentPosTv.text = currentPosE
                binding.totalTimeTv.text = totalDuration2

                binding.controllerLayoutLan.videoTimeTv.text =
                    currentPosE + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + totalDuration2
            }
        }
    }

    override fun onPlayStateChanged(playerState: PlayerState, type: Any?) {
        super.onPlayStateChanged(playerState, type)
        // While casting, playIv shows the device state (set by onPlaying, onPause and
        // onPlayStart), so local state changes must not overwrite it.
        if (!sharing){
            if (playerState==PlayerState.PLAYING){
                binding.playIv.setImageResource(R.drawable.pause_icon)
            }else{
                binding.playIv.setImageResource(R.drawable.play_icon)
            }
        }

        // The pause overlay shows only in PAUSED; STOPPED hides it.
        binding.pauseIv.visibility =
            if (playerState == PlayerState.PAUSED) View.VISIBLE else View.GONE
        if (playerState == PlayerState.PAUSED  || playerState == PlayerState.STOPPED) {
            playerListener?.onPlayingStateChanged()
        }

    }

    override fun onGestureSeek(seekTo: Int) {
        super.onGestureSeek(seekTo)

        // Shows the controls so the moving bar is visible, and marks a seek in progress so
        // onProgressUpdate stops moving the bar.
        showController()
        mIsUseChange = true
        if (mOrientation == ScreenOrientation.PORTRAIT) {
            binding.seekBar.progress = seekTo
        } else {
            binding.controllerLayoutLan.seekBarFull.progress = seekTo
        }
    }

    fun updateSpeedText() {
        // Shows the speed cut to one decimal.
        binding.controllerLayoutLan.speedCircleTv.text = "${roundToOneDecimal(AppState.playSpeed)}"
    }

    /**
     * Truncates rather than rounds: 1.25 becomes 12.5, then 12, then 1.2; 0.75 gives 0.7.
     */
    fun roundToOneDecimal(value: Float): Float {
        return (value * 10).toInt() / 10f
    }

    /**
     * Tied to the ON_DESTROY lifecycle event when registered as an observer; after base cleanup it
     * removes this view from its parent.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onPlayerDestroy() {
        super.onPlayerDestroy()
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    override fun hideController() {
        super.hideController()
        // A locked controller stays visible.
        if (isControllerLocked()) {
            return
        }
        // Returns when both layouts are already hidden, so the hide animation does not play again.
        if (!(
                binding.controllerLayoutVertical.visibility == View.VISIBLE || binding.controllerLayoutLan.root.visibility == View.VISIBLE
            )
        ) {
            return
        }
        binding.controllerLayoutVertical.visibility = View.GONE
        binding.controllerLayoutLan.root.visibility = View.GONE
        // Both layouts are set to GONE first; the hide animation then plays on the layout for the
        // current orientation.
        when (mOrientation) {
            ScreenOrientation.LANDSCAPE -> {
                binding.controllerLayoutLan.root.startAnimation(hideAnim)
            }
            else -> {
                binding.controllerLayoutVertical.startAnimation(hideAnim)
            }
        }
    }

    override fun hidePlayEnd() {
        binding.playEndLayout.visibility = View.GONE
    }

    override fun showController() {
        super.showController()

        //剧集列表展示时，不更新UI ，保证下面操作不会覆盖
        if (isEpisodeListShowing()) {
            // Skips the whole update while the episode list is up, so that list keeps its place
            // over the controls.
            return
        }
        when (mOrientation) {
            ScreenOrientation.PORTRAIT -> {
                //垂直屏
                binding.controllerLayoutLan.root.visibility = View.GONE
                binding.fullScreenTv.visibility = if(showFullScreenTv) View.VISIBLE else View.GONE
                // Returning when the layout is already visible avoids restarting the show
                // animation; it also skips the needShowFullScreenBtn check at the end.
                if (binding.controllerLayoutVertical.visibility == View.VISIBLE) {
                    return
                }
                binding.controllerLayoutVertical.visibility = View.VISIBLE
                binding.controllerLayoutVertical.startAnimation(showAnim)
                // At most one of the two mirroring icons is visible at a time, and neither is when
                // screenMirrorShown is false.
                if (screenMirrorShown) binding.shareScreenIv.visibility = View.VISIBLE
                binding.controllerLayoutLan.shareScreenIv.visibility = View.GONE
            }
            else -> {
                //横向屏
                binding.fullScreenTv.visibility = View.GONE
                binding.controllerLayoutVertical.visibility = View.GONE
                if (binding.controllerLayoutLan.root.visibility == View.VISIBLE) {
                    return
                }
                binding.controllerLayoutLan.root.visibility = View.VISIBLE
                binding.controllerLayoutLan.root.startAnimation(showAnim)
                binding.shareScreenIv.visibility = View.GONE
                if (screenMirrorShown)   binding.controllerLayoutLan.shareScreenIv.visibility = View.VISIBLE
            }
        }

        // Final override of the full-screen text button; it is reached only when a layout was
        // newly shown.
        if (!needShowFullScreenBtn) binding.fullScreenTv.visibility = View.GONE

    }

    /**
     * 切换到横屏
     */
    override fun switchToLandscape() {
        super.switchToLandscape()
        // The VIP bar sits 100 dp above the bottom in landscape and 50 dp in portrait.
        setVipLayoutMarginBottom(100f)
        if (binding.layoutVideoBuy.visibility == View.VISIBLE) {
            // The buy layout is redrawn for the new orientation only while it is visible;
            // landscape passes false and portrait passes true as the first argument.
            binding.layoutVideoBuy.freshUi(false, false)
        }
    }

    /**
     * 切换到竖屏
     */
    override fun switchToPortrait() {
        super.switchToPortrait()
        setVipLayoutMarginBottom(50f)
        if (binding.layoutVideoBuy.visibility == View.VISIBLE) {
            binding.layoutVideoBuy.freshUi(true, false)
        }
    }

    private fun setVipLayoutMarginBottom(value: Float) {
        val layoutParams = binding.layoutVip.layoutParams

        if (layoutParams != null) {
            // The dp value is converted to pixels and applied as the bottom margin; the other
            // three margins are kept.
            val paddingBottom = DensityUtils2.dpToPx(value)
            // Only margin-capable layout params are changed; with other params, requestLayout
            // still runs but the margin stays the same.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val margin = layoutParams
                layoutParams.setMargins(
                    margin.leftMargin,
                    margin.topMargin,
                    margin.rightMargin,
                    paddingBottom
                )
            }
            binding.layoutVip.requestLayout()
        } else {
            // With no layout params yet, no margin is set and only a debug log is written.
            LogUtils.dTag(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    fun exitOrBack() {
        // In landscape, back first returns to portrait and shows the controls 100 ms later; only
        // in portrait does it leave the screen.
        if (mOrientation == ScreenOrientation.LANDSCAPE) {

            changeOrientation = true
            switchToPortrait()
            postDelayed({
                showController()
            }, 100)


        } else {
            // Every LongVideoActivity in the activity stack receives onBackPressed.
            val activityList = ActivityUtils.getActivityList()
            if (!activityList.isEmpty() && activityList.size > 0) {
                for (activity in activityList) {
                    if (activity != null) {
                        if (activity is LongVideoActivity) {
                            activity.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    override fun showLoading() {
        super.showLoading()
        binding.netSpeedTv.visibility = View.VISIBLE
        binding.speedTv.visibility = View.VISIBLE
    }

    /**
     * Tells the listener that loading ended, then hides the speed labels.
     */
    override fun hideLoading() {
        super.hideLoading()
        playerListener?.onLoadingEnd()
        binding.netSpeedTv.visibility = View.GONE
        binding.speedTv.visibility = View.GONE
    }

    override fun showTipLayout() {
        super.showTipLayout()
        binding.speedTv.visibility = View.VISIBLE
    }

    override fun hideTipLayout() {
        super.showTipLayout()
        binding.speedTv.visibility = View.GONE
    }

    override fun hideShareTv() {
        binding.layoutShareScreen.root.visibility = View.GONE
    }

    override fun hidePauseView() {
        binding.pauseIv.visibility = View.GONE
    }

    fun setCurrentSerise(serise: String) {
        binding.controllerLayoutLan.videoSeriseTvLan.text = serise
    }

    override fun onGestureSeekEnd(seek: Float) {
        super.onGestureSeekEnd(seek)
        if (mOrientation == ScreenOrientation.PORTRAIT) {
            onSeekTo(binding.seekBar)
        } else {
            onSeekTo(binding.controllerLayoutLan.seekBarFull)
        }
    }

    override fun setNetStatus(b: Boolean) {
        super.setNetStatus(b)
        binding.seekBar.isEnabled = b
        binding.controllerLayoutLan.seekBarFull.isEnabled = b
    }

    fun setNetSpeed(speed: String) {
        // Writes only while the label is visible, which is during loading.
        if (binding.netSpeedTv.visibility == View.VISIBLE) binding.netSpeedTv.text = speed
    }

    override fun release() {
        super.release()
        // Stops cast callbacks and resets both bars and labels, so a reused controller starts
        // empty.
        CastManager.getInstance().removePlaybackCallback(this)
        binding.seekBar.progress = 0
        binding.controllerLayoutLan.seekBarFull.progress = 0
        binding.currentPosTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.controllerLayoutLan.videoTimeTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun resume() {
        // While the pay layout is visible, resume is ignored and paid content stays paused.
        if (binding.layoutVideoBuy.visibility == View.VISIBLE) {
            return
        }
        super.resume()
    }

    fun onSeekTo(seekBar: SeekBar) {
        binding.progresTv.visibility = View.GONE
        // While casting, the seek goes to the device in seconds (progress 95000 ms sends 95), and
        // mIsUseChange is left unchanged.
        if (sharing && CastManager.getInstance() != null) {
            CastManager.getInstance().seekTo(seekBar.progress / 1000)
            tracking = false
            return
        }
        binding.controllerLayoutLan.progresTvFull.visibility = View.GONE

        mIsUseChange = false
        // Fraction of the bar: progress 1800000 of max 3600000 gives 0.5.
        val progress = seekBar.progress.toFloat() / seekBar.max
        // 试看超过 300 秒时停止播放
        if (tryMovie && getMDuration() * progress / 1000 > 300f) {
            seekTo(300)
            current = 300 * 1000
            stopAndAd()
            return
        }
        // Otherwise the base class seeks the local player by fraction.
        seekToPercent(progress)

    }

    /**
     * Hides the share, mirroring and back icons and the landscape title, episode and chooser views
     * together, in both orientations.
     */
    fun hideAllControls() {
        binding.shareIv.visibility = View.GONE
        binding.shareScreenIv.visibility = View.GONE
        binding.backIv.visibility = View.GONE

        binding.controllerLayoutLan.shareIv.visibility = View.GONE
        binding.controllerLayoutLan.shareScreenIv.visibility =
            View.GONE

        binding.controllerLayoutLan.videoNameTvLan.visibility = View.GONE
        binding.controllerLayoutLan.videoSeriseTvLan.visibility = View.GONE
        binding.controllerLayoutLan.line.visibility = View.GONE
        binding.controllerLayoutLan.choiceSeriseTvLan.visibility = View.GONE

    }

    fun makeShareInvisible() {
        // INVISIBLE keeps the icons' space, so neighbouring views do not shift.
        binding.shareIv.visibility = View.INVISIBLE
        binding.controllerLayoutLan.shareIv.visibility = View.INVISIBLE
    }

    override fun onError(errorCode: Int, extra: Int) {
        // Cast errors arrive from CastManager and are posted to the UI thread.
        post{
            // A line switch in progress is reported as failed and its flag is cleared before
            // disconnecting.
            if (sharingSwitchLine) {
                ToastUtil.show(resources.getString(R.string.switch_fail))
                sharingSwitchLine = false
            }
            // Disconnects and resumes local playback from currentPos.
            disconnectCast(true)
            // The content type defaults to 5 when no video is bound.
            EventTracker.reportToggleCoded(false, videoInfo?.name, videoInfo?.contentType ?: 5)

            // Builds the report with the video id, the current screen URL and both error codes,
            // and uploads it under code 100011.
            val params: MutableMap<String, String?> = HashMap()
            params.put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), videoInfo?.id.toString())
            params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getMScreenUrl())
            params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), errorCode.toString())
            params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), extra.toString())
            LogUploader.getInstance().reportLog(100011, params)
        }
    }

    private fun setPlayIcon() {
        // A device pause stops success reports until the user starts casting again, and sets the
        // play icon.
        switchReport = false
        binding.playIv.setImageResource(R.drawable.play_icon)
    }

    override fun onPlayStart() {
        // Arms the end-of-playback check for the next onStop.
        needPlayNext = true
        post {
            binding.playIv.setImageResource(R.drawable.pause_icon)
        }
    }

    override fun onStop() {
        post{ handleStop() }
    }

    private fun handleStop() {
        // A stop with no start or play before it, or a second stop, only disconnects and resumes
        // local playback.
        if(!needPlayNext)
        {
            disconnectCast(true)
            return
        }
        needPlayNext = false
        ThreadUtils.runOnUiThread {
            checkPlayEnd()
        }
    }

    private fun checkPlayEnd() {
        // Counts as finished within the last 5 s: with a duration of 3600000 ms, any currentPos
        // from 3595000 ms on qualifies.
        if (currentPos >= getMDuration() - 5 * 1000) {  //最后5秒也算
            // The finish is handled only when the long-video screen is on top or no activity is;
            // otherwise nothing happens.
            if (ActivityUtils.getTopActivity() == null || ActivityUtils.getTopActivity() is LongVideoActivity) {
                CastManager.getInstance().updatePlaying(true)
                playerListener?.onPlayFinished()
            }
        } else {
            // An early stop ends casting and resumes local playback from currentPos.
            disconnectCast(true)
        }
    }

    override fun onPlaying() {
        post{ handlePlaying() }
    }

    private fun handlePlaying() {
        // Success is reported, and a pending line switch is toasted, only while switchReport is
        // set.
        if (switchReport) {
            EventTracker.reportToggleCoded(true, videoInfo?.name, videoInfo?.contentType ?: 5)
            if (sharingSwitchLine) {
                ToastUtil.show(resources.getString(R.string.switch_suc))
                sharingSwitchLine = false
            }
        }
        needPlayNext = true
        binding.playIv.setImageResource(R.drawable.pause_icon)
    }

    override fun onPause() {
        post { setPlayIcon() }
    }

    override fun onPosition(duration: Long, position: Long) {
        // Zero reports are ignored, so a device that reports 0 before it starts does not reset the
        // bars.
        if (position != 0L && duration != 0L) {
            // Device values are in seconds: position 60 of duration 2400 gives 60000 ms, and the
            // min keeps the result at or below 2400000.
            currentPos =
                Math.min((1000 * position).toInt(), duration.toInt() * 1000)
            post {
                updateProgressUi(duration, position)
            }
        }
    }

    override fun changeEpisode(url: String?, name: String?, videoCoverUrl: String?, vodId: Int, contentType: Long?) {
        super.changeEpisode(url, name, videoCoverUrl, vodId, contentType)
        // While casting, the new episode starts from 0 on the same device once its URL passes
        // checkUrlThen.
        if (sharing) {
            currentPos = 0
            current = 0
            checkUrlThen { success ->
                if (success) {
                    startCastNow()
                }
            }
        }
    }

    override fun onDeviceSelected(device: CastDevice?, type: Int) {
        // Device callbacks arrive off the UI thread; a selection starts the URL check and then
        // playback.
        ThreadUtils.runOnUiThread { onDeviceChosen(device) }
    }

    override fun onDeviceStatus(device: CastDevice?, what: Int, extra: Int) {
        // Any device status report ends casting.
        ThreadUtils.runOnUiThread { disconnectCast(true) }
    }

    fun setVideoName(name: String?) {
        // Null or empty names leave the label unchanged.
        if (!name.isNullOrEmpty()) binding.controllerLayoutLan.videoNameTvLan.setText(name)
    }


    fun showVipLayout() {
        binding.layoutVip.visibility = View.VISIBLE
        // The click listener is replaced each time the layout is shown; without network a toast
        // shows instead of the buy flow.
        binding.btnBuyVip.setOnClickListener {
            if (isNetworkAvailable()) {
                playerListener?.onBuy()
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.net_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun hideVipLayout() {
        binding.layoutVip.visibility = View.GONE
    }

    fun setupLongVideo(player: TXVodPlayer, videoUrlInfo: VideoIndexBean?, videoInfo: VideoInfoBean?, isTryLook: Boolean?, shareBean: ShareBean?, shareBeanSub: ShareBean?) {
        // Trial mode is passed to the base class only when not already casting.
        super.bindPlayer(player,
            binding.videoView,
            videoInfo,
            videoUrlInfo,
            isTryLook == true && !sharing
        )
        setLongVideo(true)
        this.videoInfo = videoInfo
        this.shareBean = shareBean
        this.shareBeanSub = shareBeanSub

        // The episode chooser shows only when there is more than one subset; with null videoInfo
        // its visibility stays as it was.
        if (videoInfo != null) {
            val subsetCount = videoInfo.subsets

            if (subsetCount != null && subsetCount > 1) {
                binding.controllerLayoutLan.choiceSeriseTvLan.visibility = View.VISIBLE
            } else {
                binding.controllerLayoutLan.choiceSeriseTvLan.visibility = View.GONE
            }
        }

        // The serial number is formatted with a decoded pattern; a null index passes null to
        // String.format.
        val current = String.format(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            videoUrlInfo?.serialNumber
        )
        setCurrentSerise(current)

        updateSpeedText()
    }

    private fun updateProgressUi(
        duration: Long,
        position: Long
    ) {

        if (position < seekStartMs) {
            seekStartMs = 0
        }
        // While the user drags during casting, device reports do not move the bars.
        if (tracking) {
            return
        }
        // duration is in seconds, so the bars use milliseconds as their max and currentPos,
        // already in milliseconds, as progress.
        val totalDuration = duration.toInt() * 1000
        binding.seekBar.setMax(totalDuration)
        binding.seekBar.setProgress(currentPos)
        binding.controllerLayoutLan.seekBarFull.setMax(totalDuration)
        binding.controllerLayoutLan.seekBarFull.setProgress(currentPos)

        val pos = DisplayUtils2.formatDuration(currentPos.toLong())
        val dur2 = DisplayUtils2.formatDuration(duration * 1000)
        binding.progresTv.setText(pos + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dur2)
        binding.controllerLayoutLan.progresTvFull.setText(pos + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dur2)
        binding.currentPosTv.setText(pos)
        binding.totalTimeTv.setText(dur2)
        binding.controllerLayoutLan.videoTimeTv.setText(pos + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dur2)
    }

    fun showPayLayout(activity: ComponentActivity,
                              videoInfo : VideoInfoBean?,
                              payMoney: String?,
                              origMoney: String?,
                              contentType:Int,
                              consumptionCard:Int,
                              cards: List<*>?, hideTile: Boolean ){
        videoInfoBean = videoInfo
        binding.layoutVideoBuy.visibility = VISIBLE
        showBuyLayout = true
        // The buy layout follows the activity's lifecycle.
        binding.layoutVideoBuy.bindActivityLifecycle(activity.lifecycle)
        // Without videoInfo the layout is shown but not filled.
        if(videoInfo !=null) binding.layoutVideoBuy.showBuyLayout(videoInfo,contentType, consumptionCard, hideTile)

        binding.layoutVideoBuy.setClickListener(object: MyPayLayoutToLongVideo.PayClickListener{
            override fun clickBack() {
                exitOrBack()
            }

            override fun clickBg() {
                toggleController()
            }

            override fun toWebBuyPage() {
                playerListener?.onBuy()
            }

            override fun unLockSuc() {
                playerListener?.onUnlock()
            }

            override fun close() {

            }

        })
        // Controls are hidden at once and kept from auto-hiding while the pay layout covers the
        // player.
        hideController()  //立即隐藏Controller
        disableAutoHide() //设置不自动隐藏
    }


    fun hidePayLayout(){
        showBuyLayout = false
        binding.layoutVideoBuy.visibility = View.GONE
        // The buy layout is torn down on each hide; showPayLayout binds the lifecycle again on the
        // next show.
        destroyBuyLayout()
        setAlwaysHiddeController(false)  //允许隐藏Controller
    }

    fun destroyBuyLayout(){
        binding.layoutVideoBuy.onDestroy()
    }

    fun showPlayEnd() {
        // The end screen is always shown in portrait.
        changeOrientation = true
        switchToPortrait()
        showPlayEndLayout()
    }

    private fun showPlayEndLayout() {
        binding.playEndLayout.visibility = VISIBLE
    }

    fun setShowBuyLayout(show: Boolean) {
        showBuyLayout = show
    }

    fun isShowBuyLayout(): Boolean {
        return showBuyLayout
    }

    fun setTryMovie(tryMovie: Boolean) {
        this.tryMovie = tryMovie
    }

    fun isTryMovie(): Boolean {
        return tryMovie
    }

    fun setScreenUrlAndFormat(
        screenUrl: String?,
        format: BasePlayerController.PlaybackFormat?,
        isApplyScore: Boolean
    ) {
        // The URL is stored even when format is null; the format then stays as it was.
        setMScreenUrl(screenUrl)
        if (format != null) {
            setSharingScreenFormat(format)
            // Only non-public formats chosen by automatic fallback are saved, lower-cased, as the
            // preferred share format. Manual line switches pass isApplyScore as true and are not
            // saved.
            if (format != BasePlayerController.PlaybackFormat.PUBLIC &&
                !isApplyScore
            ) {
                PreferenceStore.getInstance()
                    .put(AppState.shareFormatKey, format.name.lowercase())
            }
        }
    }

    /**
     * Picks the first cast URL by preference: the public path if the app uses it, then H.265 if
     * the saved share format matches a decoded value, then the plain video URL. Public paths are
     * returned unsigned; the others are signed through PlayUrlSigner. Returns null when none of
     * them is non-blank.
     */
    private fun getValidUrlForFormat(): Pair<String, BasePlayerController.PlaybackFormat>? {
        if (AppState.usePublicPath) {
            getMVideoIndexInfo()?.publicPath?.takeIf { !it.isBlank() }?.let {
                return it to BasePlayerController.PlaybackFormat.PUBLIC
            }
        }
        if (PreferenceStore.getInstance().getString(
                AppState.shareFormatKey,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) == StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) {
            if (getMVideoIndexInfo()?.h265Path != null) {
                getMVideoIndexInfo()?.h265Path?.takeIf { !it.isBlank() }?.let {
                    return PlayUrlSigner.buildSignedUrl(it) to BasePlayerController.PlaybackFormat.H265
                }
            }
        }
        getMVideoIndexInfo()?.videoUrl?.takeIf { !it.isBlank() }?.let {
            return PlayUrlSigner.buildSignedUrl(it) to BasePlayerController.PlaybackFormat.VIDEO_URL
        }
        return null
    }

    /**
     * Returns the line after fmt for a manual switch: PUBLIC goes to H265 then VIDEO_URL, H265 to
     * VIDEO_URL then PUBLIC, and VIDEO_URL to PUBLIC then H265. A result of (null, null) means
     * there is no other line.
     */
    fun urlForFormat(fmt: BasePlayerController.PlaybackFormat): Pair<String?, BasePlayerController.PlaybackFormat?> {
        return when (fmt) {
            BasePlayerController.PlaybackFormat.PUBLIC -> {
                if (!getMVideoIndexInfo()?.h265Path.isNullOrBlank()) {
                    PlayUrlSigner.buildSignedUrl(getMVideoIndexInfo()?.h265Path!!) to
                        BasePlayerController.PlaybackFormat.H265
                } else if (!getMVideoIndexInfo()?.videoUrl.isNullOrBlank()) {
                    PlayUrlSigner.buildSignedUrl(getMVideoIndexInfo()?.videoUrl!!) to
                        BasePlayerController.PlaybackFormat.VIDEO_URL
                } else {
                    null to null
                }
            }

            BasePlayerController.PlaybackFormat.H265 -> {
                getMVideoIndexInfo()?.videoUrl?.takeIf { !it.isBlank() }?.let {
                    PlayUrlSigner.buildSignedUrl(it) to BasePlayerController.PlaybackFormat.VIDEO_URL
                } ?: getMVideoIndexInfo()?.publicPath?.takeIf { !it.isBlank() }?.let {
                    it to BasePlayerController.PlaybackFormat.PUBLIC
                } ?: (null to null)
            }

            BasePlayerController.PlaybackFormat.VIDEO_URL -> {
                getMVideoIndexInfo()?.publicPath?.takeIf { !it.isBlank() }?.let {
                    it to BasePlayerController.PlaybackFormat.PUBLIC
                } ?: getMVideoIndexInfo()?.h265Path?.let {
                    PlayUrlSigner.buildSignedUrl(it) to BasePlayerController.PlaybackFormat.H265
                } ?: (null to null)
            }
        }
    }

    private fun onOrientationClickWithNet(
        controller: LongVideoController,
        view: View?
    ) {
        // Without network a toast shows and the orientation stays the same.
        if (!controller.isNetworkAvailable()) {
            ToastUtil.show(
                controller.getContext().getString(R.string.net_error)
            )
            return
        }
        if (controller.mOrientation == ScreenOrientation.LANDSCAPE) {
            controller.switchToPortrait()
        } else {
            controller.switchToLandscape()
        }
        // Controls are shown after any switch so the user sees the new layout.
        controller.changeOrientation = true
        controller.showController()
    }

    private fun onBackIvClick(controller: LongVideoController, view: View?) {
        controller.exitOrBack()
    }

    private fun onBackIvEndClick(controller: LongVideoController, view: View?) {
        controller.exitOrBack()
    }

    private fun onBackTvClick(controller: LongVideoController, view: View?) {
        controller.exitOrBack()
    }

    private fun onStopClick(controller: LongVideoController, view: View?) {
        controller.playerListener?.onCloseShare()
    }

    /**
     * Shares through WeChat using both share beans.
     */
    private fun onWechatShareClick(controller: LongVideoController, view: View?) {
        val wechatHelper =
            WeChatShareHelper(controller.context)
        wechatHelper.shareToWechatWithDefaults(
            shareBean = controller.shareBean,
            newShareBean = controller.shareBeanSub,
            eventParam = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    private fun onShareScreenInfoClick(controller: LongVideoController, view: View?) {
        EventTracker.reportTripleCoded(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            controller.videoInfo?.name ?: "",
            controller.videoInfo?.contentType ?: 5
        )
        // The network check is asynchronous; the result handler chooses between login, VIP
        // purchase and casting.
        NetworkUtils.isAvailableAsync { isAvailable -> onScreenShareNetResult(controller, isAvailable) }
    }

    private fun onScreenShareNetResult(a: LongVideoController, available: Boolean) {
        if (available) {
            // No token means the user is not logged in, so login opens first.
            if (TextUtils.isEmpty(AppConfig.token)) {
                OneKeyLoginActivity.start(a.context)
            } else if (!AppState.isVip) {
                // Non-VIP users get the purchase dialog with playback paused; closing the dialog
                // resumes playback.
                a.pause()
                VipBuyDialog.show(ActivityUtils.getTopActivity() as FragmentActivity?, object : VipBuyDialog.VipBuyListener {
                    override fun onBuyVip() {
                        EventTracker.reportTripleCoded(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            a.videoInfo?.name ?: "",
                            a.videoInfo?.contentType ?: 5
                        )
                        a.playerListener?.onBuy()
                    }

                    override fun onClose() {
                        a.resume()
                    }
                })
            } else {
                // Casting controls live in the portrait layout, so landscape switches back first.
                if (a.mOrientation == ScreenOrientation.LANDSCAPE) {
                    a.switchToPortrait()
                    a.showController()
                }
                a.switchReport = true
                val lastDeviceId = PreferenceStore.getInstance()
                    .getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                // If the last device matches the stored id and nothing is being cast, it
                // reconnects directly without the search screen.
                if (CastManager.getInstance().getLastDevice() != null
                    && TextUtils.equals(
                        lastDeviceId,
                        CastManager.getInstance().getLastDevice().getDevice().getIdentity().getUdn().getIdentifierString()
                    )
                    && !a.sharing
                ) {
                    val params: MutableMap<String, String?> = HashMap()
                    params.put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + CastManager.getInstance().getLastDevice().name()
                            + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    LogUploader.getInstance().reportLog(100011, params)
                    a.checkAdThenCast()
                } else {
                    // When already casting, current takes the present position so the new device
                    // resumes there.
                    if (a.sharing) {
                        a.current = a.currentPos
                    }
                    a.showDeviceSearch()
                }
            }
        } else {
            ToastUtil.show(a.context.getString(R.string.net_error))
        }
    }

    fun showShareIcons() {
        binding.shareIv.visibility = View.VISIBLE
        binding.controllerLayoutLan.shareIv.visibility = View.VISIBLE
    }

    private fun onShareScreenIconClick(controller: LongVideoController, view: View?) {
        controller.binding.shareScreenIv.performClick()
    }

    private fun onShareIconClick(controller: LongVideoController, view: View?) {
        controller.binding.shareIv.performClick()
    }

    private fun onCastIconClick(controller: LongVideoController, view: View?) {
        // While casting, this button refreshes devices instead of toggling local playback.
        if (controller.sharing) {
            CastManager.getInstance().refreshDevices()
            return
        }
        controller.togglePlay(true)
    }

    private fun onShareCloseClick(controller: LongVideoController, view: View?) {
        controller.disconnectCast(true)
    }

    private fun onChangeDeviceClick(controller: LongVideoController, view: View?) {
        // The new device continues from the present position.
        controller.current = controller.currentPos
        controller.showDeviceSearch()
    }

    private fun onSearchDeviceClick(controller: LongVideoController, view: View?) {
        controller.showDeviceSearch()
    }

    private fun onRefreshDeviceClick(controller: LongVideoController, view: View?) {
        controller.showDeviceSearch()
    }

    private fun onSwitchLineClick(
        b: LongVideoController,
        view: View?
    ) {
        if (CastManager.getInstance().getLastDevice() == null) {
            // 如果未曾投屏过或者设备断开连接,重新选择设备
            b.showDeviceSearch()
        }

        // 只有一条可用线路时，提示没有其他线路
        val lineCount = listOf(
            b.getMVideoIndexInfo()?.publicPath,
            b.getMVideoIndexInfo()?.h265Path,
            b.getMVideoIndexInfo()?.videoUrl
        ).count { !it.isNullOrBlank() }
        // Counts the non-blank lines; exactly one shows the no-other-line toast. With none,
        // switchSharingLine finds no URL and reports failure.
        if (lineCount == 1) {
            ToastUtil.show(
                b.resources.getString(R.string.none_line_switch)
            )
            return
        }

        // A blocking progress dialog and a disabled, greyed button prevent a second switch until
        // the check returns.
        ProgressDialogHelper.getInstance().show(b.context, false)
        b.binding.layoutShareScreen.switchLineBtn.isEnabled = false
        b.binding.layoutShareScreen.switchLineBtn
            .setTextColor(ColorResolver.resolve(R.color.color_FFFEF5))
        b.binding.layoutShareScreen.switchLineBtn
            .setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.switch_line_icon_disable, 0, 0, 0
            )
        // The button is restored whatever the result; on success, casting restarts at the present
        // position.
        b.switchSharingLine { success ->
            ProgressDialogHelper.getInstance().dismiss()
            b.binding.layoutShareScreen.switchLineBtn.isEnabled = true
            b.binding.layoutShareScreen.switchLineBtn
                .setTextColor(
                    ColorResolver.resolve(R.color.white)
                )
            b.binding.layoutShareScreen.switchLineBtn
                .setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.switch_line_icon, 0, 0, 0
                )
            if (success) {
                b.current = b.currentPos
                b.startCastNow()
            }
        }
    }

    private fun onSpeedClick(b: LongVideoController, view: View?) {
        val activity = ActivityUtils.getTopActivity()
        // The top activity is cast to FragmentActivity to host the dialog. The chosen speed
        // restarts the hide timer, is applied, and is shown on the label.
        SpeedDialogFragment.show(activity as FragmentActivity, AppState.playSpeed) { speed ->
            b.restartHideTimer()
            b.setDefaultSpeed(speed)
            b.updateSpeedText()
        }
    }

    private fun onOrientationToggleClick(controller: LongVideoController, view: View?) {
        if (controller.mOrientation == ScreenOrientation.LANDSCAPE) {
            controller.switchToPortrait()
        } else {
            controller.switchToLandscape()
        }
        controller.changeOrientation = true
        controller.showController()
    }

    /**
     * Delegates with the third argument as isApplyScore, so passing true keeps the format unsaved.
     */
    fun playSharingSwitchedVideoUrl(url: String?, format: BasePlayerController.PlaybackFormat?, resetAspect: Boolean) =
        setScreenUrlAndFormat(url, format, resetAspect)

    fun retryResetSharing(format: BasePlayerController.PlaybackFormat?, onCheckResult: (Boolean) -> Unit) =
        switchSharingFormat(format, onCheckResult)

    /**
     * Fallback after a URL fails. From PUBLIC it tries H.265 when the saved format matches a
     * decoded value, and otherwise the plain URL. From H265 it tries the plain URL. Any other
     * format gives null, which shows the cast failure and reports false.
     */
    fun switchSharingFormat(
        initialFormat: BasePlayerController.PlaybackFormat?,
        onCheckResult: (Boolean) -> Unit
    ) {
        val storedFormat = PreferenceStore.getInstance()
            .getString(AppState.shareFormatKey, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        val fmt: Pair<String, BasePlayerController.PlaybackFormat>? = when (initialFormat) {

            BasePlayerController.PlaybackFormat.PUBLIC -> {
                if (storedFormat == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    getMVideoIndexInfo()?.h265Path?.takeIf { !it.isBlank() }?.let {
                        PlayUrlSigner.buildSignedUrl(it) to BasePlayerController.PlaybackFormat.H265
                    } ?: getMVideoIndexInfo()?.videoUrl?.takeIf { !it.isBlank() }?.let {
                        PlayUrlSigner.buildSignedUrl(it) to BasePlayerController.PlaybackFormat.VIDEO_URL
                    }
                } else {
                    getMVideoIndexInfo()?.videoUrl?.takeIf { !it.isBlank() }?.let {
                        PlayUrlSigner.buildSignedUrl(it) to BasePlayerController.PlaybackFormat.VIDEO_URL
                    }
                }
            }

            BasePlayerController.PlaybackFormat.H265 -> {
                getMVideoIndexInfo()?.videoUrl?.takeIf { !it.isBlank() }?.let {
                    PlayUrlSigner.buildSignedUrl(it) to BasePlayerController.PlaybackFormat.VIDEO_URL
                }
            }

            else -> {
                null
            }
        }

        if (fmt == null) {
            showCastFailed()
            onCheckResult.invoke(false)
            return
        }

        val url = fmt.first
        val format = fmt.second
        checkUrl(url) { valid: Boolean ->
            if (valid) {
                setScreenUrlAndFormat(url, format, false)
                onCheckResult.invoke(true)
            } else {
                // Retries from the format just tried, so the chain runs PUBLIC, H265, VIDEO_URL
                // and then ends in failure, since VIDEO_URL maps to null.
                switchSharingFormat(format, onCheckResult)
            }
        }
    }

    private fun onDeviceChosen(b: CastDevice?) {
        checkUrlThen { success ->
            if (success) {
                // Plays on the chosen device from current once a URL has passed the check, then
                // enters casting.
                val media = createMediaShareBean(getMScreenUrl(), current.toLong())
                CastManager.getInstance().playMedia(b, media)
                startSharing()
            }
        }
    }

    fun checkAdThenCast() {
        checkUrlThen { success ->
            if (success) {
                startCastNow()
            }
        }
    }

    /**
     * Chooses a URL through getValidUrlForFormat and probes it with checkUrl. On success it stores
     * the URL and format (saving non-public formats); otherwise it falls back through
     * switchSharingFormat. The callback gets false only when every tried line fails.
     */
    fun checkUrlThen(onCheckResult: (Boolean) -> Unit) {
        val urlForFormat = getValidUrlForFormat()
        if (urlForFormat == null) {
            showCastFailed()
            onCheckResult.invoke(false)
            return
        }
        val tobecheckedUrl = urlForFormat.first
        val notifyForResult = urlForFormat.second
        checkUrl(tobecheckedUrl) { valid: Boolean ->
            if (valid) {
                setScreenUrlAndFormat(tobecheckedUrl, notifyForResult, false)
                onCheckResult.invoke(true)
            } else {
                switchSharingFormat(notifyForResult, onCheckResult)
            }
        }
    }

    fun createMediaShareBean(url: String?, position: Long): MediaShareBean {
        val media = MediaShareBean(url, position)
        media.setTitle(videoInfo?.name)
        // videoInfo?.id.toString() gives the text null when no video is bound, as Kotlin's
        // nullable toString does.
        media.setVodId(videoInfo?.id.toString())
        return media
    }

    /**
     * True only when the device's current media carries this video's id as its vod id; an
     * exception during the comparison gives false.
     */
    fun isCurrentMediaPlaying(): Boolean {
        val bean = CastManager.getInstance().getCurrentMedia()
        var result = false
        if (bean != null) {
            try {
                if ((videoInfo == null || videoInfo?.id != 0) && !TextUtils.isEmpty(bean.getVodId())) {
                    if (videoInfo?.id.toString().equals(bean.getVodId())) {
                        result = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun startCastNow() {
        // If the device is already playing, the new media replaces it on the last device.
        // Otherwise the last device is wrapped as a selected DeviceBean and connected, with this
        // controller passed as the callback.
        if (CastManager.getInstance().isPlaying()) {
            CastManager.getInstance()
                .playMedia(
                    CastManager.getInstance().getLastDevice(),
                    createMediaShareBean(getMScreenUrl(), current.toLong())
                ) // 当前正在投屏直接切集
            startSharing()
        } else {
            val device = DeviceBean()
            device.setDeviceInfo(CastManager.getInstance().getLastDevice())
            device.setSelected(true)
            CastManager.getInstance().connect(device, this)
        }
    }

    fun hideMirrorViews() {
        screenMirrorShown = false
        binding.controllerLayoutLan.shareScreenIv.visibility = GONE
        binding.shareScreenIv.visibility = GONE
    }

    fun isPortrait(): Boolean = mOrientation == ScreenOrientation.PORTRAIT

    /**
     * Shows a toast, disconnects and resumes local playback, reports the failed toggle, and
     * uploads a log under code 100011 with the video id.
     */
    fun showCastFailed() {
        ToastUtil.show(resources.getString(R.string.share_screen_fail))
        disconnectCast(true)

        EventTracker.reportToggleCoded(false, videoInfo?.name, videoInfo?.contentType ?: 5)

        val params: MutableMap<String, String?> = HashMap()
        params.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), videoInfo?.id.toString())

        LogUploader.getInstance().reportLog(100011, params)
    }

    fun stopAndAd() {
        // Hides the tip layout, pauses, and tells the listener the trial ended.
        hideTipLayout()
        pause()
        playerListener?.onTryEnd()
    }

    /**
     * isExited set to true resumes local playback from currentPos through exitSharing.
     */
    fun disconnectCast(isExited: Boolean) {
        CastManager.getInstance().disconnectDevice()
        exitSharing(isExited)
    }

    fun startSharing() {
        // Enters casting: full screen is disabled, the share panel shows the device name, local
        // playback pauses and cast callbacks start.
        setSharing(true)

        binding.fullScreenIv.isEnabled = false
        binding.fullScreenIv.setImageResource(R.drawable.full_screen_ico_disable)

        binding.layoutShareScreen.root.visibility = View.VISIBLE
        // Prefers the current renderer's name, then the last device's; any exception leaves the
        // name empty.
        val name: String = try {
            if (CastManager.getInstance().getCurrentRenderer() != null) {
                CastManager.getInstance().getCurrentRenderer().name()
            } else if (CastManager.getInstance().getLastDevice() != null) {
                CastManager.getInstance().getLastDevice().name()
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        binding.layoutShareScreen.screenDeviceName.text = name

        pause()
        CastManager.getInstance().addPlaybackCallback(this)
        playerListener?.onSharingChanged(true)
    }

    fun exitSharing(isPlayStart: Boolean) {
        binding.layoutShareScreen.root.visibility = View.GONE
        mIsUseChange = false
        setSharing(false)

        binding.fullScreenIv.isEnabled = true

        CastManager.getInstance().removePlaybackCallback(this)

        // currentPos is in milliseconds, so 95000 resumes at 95 s.
        if (isPlayStart) seekAndPlay(currentPos.toFloat() / 1000, isPlayStart)
        playerListener?.onSharingChanged(false)

    }

    fun showDeviceSearch() {
        checkUrlThen { valid ->
            if (valid) {
                // Records whether casting was on before the search screen opens.
                beforDeviceSearchisSharing = sharing
                val media = createMediaShareBean(getMScreenUrl(), current.toLong())
                ScreenSearchDeviceActivity.start(getContext(), media)
                // Device callbacks are registered so that the pick made in the search screen
                // reaches onDeviceSelected.
                CastManager.getInstance().addDeviceCallback(this)
            }
        }
    }

    fun switchSharingLine(onCheckResult: (Boolean) -> Unit) {
        // Takes the line after the current format; a failure shows a toast and reports false with
        // no further fallback.
        val urlForFormat = urlForFormat(getSharingScreenFormat())
        val retryUrl = urlForFormat.first
        val retryFormat = urlForFormat.second

        if (!retryUrl.isNullOrEmpty()) {
            checkUrl(retryUrl) { valid: Boolean ->
                if (valid) {
                    // Passing isApplyScore as true keeps a manual choice from being saved as the
                    // preferred format.
                    setScreenUrlAndFormat(retryUrl, retryFormat, true)
                    onCheckResult.invoke(true)
                } else {
                    ToastUtil.show(resources.getString(R.string.switch_fail))
                    onCheckResult.invoke(false)
                }
            }
            return
        }
        ToastUtil.show(resources.getString(R.string.switch_fail))
        onCheckResult.invoke(false)
    }

}
