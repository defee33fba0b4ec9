/*
 * A FrameLayout that plays interaction videos through Tencent's TXVodPlayer and draws its own
 * controls, loading views and seek bar over the picture. play() takes or creates a player,
 * initPlayer() configures it and attaches an event listener, and assigning mVideoInfo signs the
 * path asynchronously before seekAndPlay starts playback. Player events come back through that
 * listener into setPlayerState, onProgress and onNetStatus2, which update mCurrentPlayerState and
 * the views and notify playerListener. After observeLifecycle, the host's pause, resume and
 * destroy events drive pause(), resume() and release(). setPreUrl preloads a URL and rotates the
 * current player among three player slots.
 */
package cc.pelrimex.tool.player

import app.binding.LayoutInteractionVideoControllerBinding
import player.ui.InteractionGestureDetectorFactory
import player.ui.InteractionHideAnimation
import player.ui.InteractionShowAnimation
import player.ui.PlayerCallback
import player.ui.PlayerMode
import player.ui.PlayerOptions
import player.ui.PlayerState
import player.ui.ScreenOrientation
import player.ui.VideoPlayListener
import support.AppConfig
import app.support.ImageLoader
import app.support.NetSpeedMonitor
import app.support.PlayUrlSigner
import app.log.upload.LogUploader
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import clock.ServerClock
import cc.pelrimex.tool.model.bean.InteractionVideoInfo
import cc.pelrimex.tool.ui.activity.InteractionVideoActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.facebook.drawee.drawable.ScalingUtils
import util.StringDecoder
import kotlin.math.abs

/**
 * 互动控制器
 */
class InteractionVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) :
    FrameLayout(context, attrs), PlayerCallback, LifecycleObserver {

    /**
     * Inflated by initView from the init block, and every view access goes through it.
     */
    private lateinit var binding: LayoutInteractionVideoControllerBinding

    // 当前播放的器
    private var player: TXVodPlayer? = null

    // 预播放的器
    private var nextPlayer: TXVodPlayer? = null

    // 前一个的器
    private var prePlayer: TXVodPlayer? = null

    /**
     * Set to binding.videoView by play(), used by initPlayer as the render target, and nulled
     * again by releasePlayer.
     */
    var mVideoView: TXCloudVideoView? = null

    /**
     * 视频总时长
     */
    var mDuration: Int = 0

    // 视频进度
    var mCurrentDuration: Int = 0

    /**
     * 视频配置
     */
    var mPlayerConfigure: PlayerOptions? = null
        set(value) {
            field = value
        }

    // 全屏状态
    var mOrientation: ScreenOrientation = ScreenOrientation.PORTRAIT

    // 控制器是否显示
    private var controllerVisible: Boolean = false

    // 自动隐藏控制器任务
    var mHideViewRunnable: Runnable = Runnable { if (isPlaying()) hideController() }

    /**
     * Read by isPlaying, isPaused, isIdle, handleState and resume. Only setPlayerState writes it,
     * apart from play(), which resets it to IDLE directly.
     */
    var mCurrentPlayerState: PlayerState = PlayerState.IDLE

    /**
     * Only resume() reads this: in NORMAL mode it skips resuming when mPlayerConfigure has
     * gestures disabled.
     */
    var mCurrentPlayerMode: PlayerMode = PlayerMode.NORMAL

    /**
     * Every call goes through ?., so while this is null, events are handled but nobody is
     * notified.
     */
    var playerListener: VideoPlayListener? = null

    // 获取播放地址后开始播放，并记录视频信息
    var mVideoInfo: InteractionVideoInfo? = null
        set(value) {
            // The signer calls back later, and only then are mUrl, the playback start and the
            // backing field set, so reading mVideoInfo before that returns the previous value. A
            // null info hands an empty path to the signer.
            val path = value?.path ?: ""
            PlayUrlSigner.buildSignedUrlAsync(path) {
                mUrl = it
                seekAndPlay(startTime)
                field = value
            }
        }

    /**
     * Signed URL played by startPlay, and sent with error reports.
     */
    var mUrl: String = ""

    var mPreUrl: String = ""

    /**
     * When true, the next first-frame event (2003) pauses playback once and clears the flag.
     */
    private var isReady: Boolean = false
    /**
     * Offset that seekAndPlay passes to setStartTime. play() stores it before the signing callback
     * reads it.
     */
    var startTime: Float = 0f
    /**
     * True while the user drags the seek bar, so onProgress leaves the thumb where the finger put
     * it.
     */
    var mIsUseChange: Boolean = false
    var isConnectedNet: Boolean = true

    /**
     * This block runs before the properties declared below it are initialized, so initView and
     * bindListeners must not read them; openLongClickSpeed, needAutoHide, the always-show/hide
     * flags and the lazy animations get their values afterwards.
     */
    init {
        initView()
    }

    /**
     * When true, lifting the finger without a left swipe resets playback to 1x and hides the speed
     * label.
     */
    var openLongClickSpeed: Boolean = true
    /**
     * Makes hideController and toggleControllerDelayed do nothing.
     */
    private var alwaysShowController: Boolean = false
    /**
     * Makes showController return early, so the controller never appears.
     */
    private var alwaysHideController: Boolean = false

    /**
     * Called from onProgress and after a seek-bar release, so the time text matches the thumb
     * without waiting for the next progress event.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDurationText(currentDuration: Int, duration: Int) {
        // 格式化当前进度与总时长
        val progress = ServerClock.formatDuration(currentDuration, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.controllerLayout.videoTimeText.text = progress + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                ServerClock.formatDuration(duration, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Configures whatever `player` currently holds; if it is null, every call is skipped. When
     * isPre is true (from setPreUrl), auto-play is left untouched, and the 2013 event resumes the
     * preloaded player.
     */
    private fun initPlayer(isPre: Boolean? = false) {
        // 配置播放器
        val config = TXVodPlayConfig()
        // 自定义配置，具体可适当调整参数值
        // 进度回调间隔，如果不需要回调，可以设置为0
        config.setProgressInterval(1000)

        // 最大缓存，单位是MB
        var maxBufferSize: Float =
            AppConfig.appConfig?.mapData?.video_max_bufferSize?.maxBufferSize?.itemValue?.toFloat()
                ?: 1024F
        // The remote config value falls back to 1024 when any link in the chain is null; a
        // non-numeric string makes toFloat throw.
        config.setMaxBufferSize(maxBufferSize)
        player?.setConfig(config)

        // A fresh PlayerOptions replaces the one built in initView, so later reads of fullscreen,
        // hide delay and speed see PlayerOptions defaults.
        mPlayerConfigure = PlayerOptions()
        mPlayerConfigure?.apply {
            player?.enableHardwareDecode(true)
        }
        if (isPre == false) {
            player?.setAutoPlay(mPlayerConfigure?.isShowControls ?: true)
        }
        player?.setPlayerView(mVideoView)
        player?.setRenderMode(mPlayerConfigure?.displayMode ?: 1)
        player?.setVodListener(object : ITXVodPlayListener {
            // NetSpeed 网络状态
            override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle) {
                // The int read from the net-status bundle is shown as text by onNetStatus2.
                onNetStatus2(bundle.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())), null)
            }

            override fun onPlayEvent(txVodPlayer: TXVodPlayer?, event: Int, bundle: Bundle) {
                try {
                    // Logging and error reporting run for every event before it is dispatched
                    // below.
                    handlePlayEventInternal(event, bundle)

                    when (event) {
                        // 开始播放视频
                        2004 -> {
                            setPlayerState(PlayerState.PLAYING, null)

                        }
                        // 播放进度
                        2005 -> {
                            // Three ints are read from the progress bundle and passed on as
                            // current, playable and total time.
                            val playableTime = bundle.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            val totalTime = bundle.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            val currentTime = bundle.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            onProgress(currentTime, playableTime, totalTime)
                        }
                        // 播放结束
                        2006 -> {
                            // Order matters: the state becomes ENDED before anything else, so a
                            // later pause() cannot overwrite it (see setPlayerState).
                            val endState = PlayerState.ENDED
                            onStateChanged(endState, null)
                            setPlayerState(endState, null)
                            // 恢复1倍速
                            setSpeed(1.0f)
                            // 隐藏倍速View
                            hideSpeedView()
                            playerListener?.onPlayEnd()
                        }

                        // 播放错误
                        -2301 -> {
                            handler.post {
                                setPlayerState(PlayerState.ERROR, null)
                            }
                        }

                        // 加载中，显示网速和加载图标
                        2007 -> {
                            showCenterViews()

                        }
                        // 预加载的播放器继续播放
                        2013 -> {
                            // Only a player set up by setPreUrl resumes here; a normal player
                            // ignores this event.
                            if (isPre == true) {
                                player?.resume()
                                playerListener?.onPreloadResumed()
                            }
                        }
                        // 加载结束
                        2014 -> {
                            hideCenterViews()
                        }

                        // 画面开始显示
                        2003 -> {
                            // One-shot pause on the first frame, consumed by clearing the flag.
                            if (isReady) {
                                isReady = false
                                pause()
                            }
                            // 隐藏缩略图
                            hideThumb()
                            // 隐藏网速、加载图标
                            hideCenterViews()
                            playerListener?.onLoadingFinished()
                        }

                    }
                } catch (e: Exception) {
                    // Any exception from the handling above is printed and swallowed, so it does
                    // not escape into the player's callback.
                    e.printStackTrace()
                }

            }
        })
        // 视频是否循环播放
        player?.setLoop(mPlayerConfigure?.isFullscreen ?: false)

    }

    /**
     * 暂停播放
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        // Also runs on ON_PAUSE once observeLifecycle has registered this view.
        this.player?.pause()
        setPlayerState(PlayerState.PAUSED, null)
    }

    /**
     * 释放播放器
     */
    fun releasePlayer() {
        // 移除视频画面
        mVideoView?.removeVideoView()
        mVideoView?.removeAllViews()
        mVideoView?.onDestroy()

        // Afterwards `player` and mVideoView are null, so the ?. calls elsewhere do nothing until
        // play() assigns them again.
        player?.stopPlay(true)
        player = null
        mVideoView = null
    }

    /**
     * 跳转
     */
    fun seekTo(progress: Float) {
        // The fraction is scaled by mDuration and then integer-divided by 1000. Example: 0.5 ×
        // 120000 = 60000, so seek(60).
        val seekTime = (progress * mDuration).toInt()
        player?.seek(seekTime / 1000)

    }

    // 记录播放事件并上报播放错误
    private fun handlePlayEventInternal(event: Int, bundle: Bundle) {
        // Progress events (2005) arrive once per progress interval and are not logged; every other
        // event is.
        if (event != 2005) {
            LogUtils.v(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + event + "  " +
                        bundle.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
        }
        // abs folds negative codes into the range. Example: -2303 becomes 2303, which is inside
        // 2301..2307, so log 100006 is reported with mUrl and "-2303".
        val eventId = abs(event)
        if (eventId in 2301..2307) {
            val customParam: MutableMap<String, String> = HashMap()
            customParam[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = mUrl
            customParam[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = event.toString()
            LogUploader.getInstance().reportLog(100006, customParam)
        }
    }

    /**
     * 绑定事件
     */
    private fun bindListeners() {
        // Both back buttons close every interaction activity in the stack, not just the host.
        binding.backIvEnd.setOnClickListener {
            closeInteractionActivities()
        }
        binding.controllerLayout.backButtonFull.setOnClickListener {
            closeInteractionActivities()
        }
        binding.controllerLayout.choiceSeriesText.setOnClickListener {
            playerListener?.onActionClick()
        }
        binding.controllerLayout.seekBarFull.setOnSeekBarChangeListener(createSeekBarListener())
    }


    /**
     * 创建seekbar监听
     */
    private fun createSeekBarListener(): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                mIsUseChange = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mIsUseChange = false
                // Example: thumb at 250 with max 1000 gives 0.25, which is both the seek target
                // and the text position.
                val progress: Float = seekBar.progress.toFloat() / seekBar.max
                this@InteractionVideoController.seekTo(progress)
                updateDurationText((mDuration * progress).toInt(), mDuration)
            }
        }
    }

    /**
     * Any pending hide is cancelled. A new one is scheduled only if needAutoHide is set, and the
     * flag is then cleared, so only the first call after play, startPlay or
     * setNeedAutoHiddeController(true) arms it. The delay is 5000 ms when mPlayerConfigure is
     * null.
     */
    private fun showController() {
        if (alwaysHideController) return
        controllerVisible = true
        //重置发送延时
        removeCallbacks(mHideViewRunnable)
        if (needAutoHide) {
            postDelayed(
                mHideViewRunnable,
                mPlayerConfigure?.controlsHideDelay ?: 5000L
            )
        }
        needAutoHide = false
        if (alwaysHideController) return
        // Already visible: the state is updated, but the animation is not replayed.
        if (binding.controllerLayout.root.isVisible) return
        binding.controllerLayout.root.visibility = View.VISIBLE
        binding.controllerLayout.root.startAnimation(
            showAnim
        )

    }

    /**
     * controllerVisible is cleared even when alwaysShowController keeps the view on screen.
     */
    fun hideController() {
        controllerVisible = false
        if (alwaysShowController) return
        if (!binding.controllerLayout.root.isVisible) {
            return
        }
        binding.controllerLayout.root.visibility = View.GONE
        binding.controllerLayout.root.startAnimation(
            hideAnim
        )
    }

    fun showLoading() {
        binding.playEndLayout.isVisible = true
    }

    private fun hideLoading() {
        binding.playEndLayout.isGone = true
    }

    /**
     * 隐藏缩略图
     */
    fun hideThumb() {
        binding.thumdIv.isGone = true
    }

    /**
     * 显示网速、加载图标
     */
    private fun showCenterViews() {
        binding.netSpeedTv.isVisible = true
        binding.progressBar.isVisible = true
    }

    // 关闭网速、加载图标
    private fun hideCenterViews() {
        // Every hide of the loading views also tells the listener that loading has finished,
        // including on the 2014 and 2003 events.
        playerListener?.onLoadingFinished()
        binding.netSpeedTv.isGone = true
        binding.progressBar.isGone = true
    }

    // 延时切换控制器的显示和隐藏
    fun toggleControllerDelayed() {
        // The state is checked when the delayed task runs, not when it is posted, 100 ms earlier.
        if (alwaysShowController) return
        postDelayed({
            if (isPlaying())
                hideController()
            else
                showController()
        }, 100)
    }

    // 长按加速
    fun showSpeedView() {
        binding.speedTv.isVisible = true
    }

    // 长按结束隐藏
    private fun hideSpeedView() {
        binding.speedTv.isGone = true
    }

    /**
     * 滑动切换
     */
    val SWIPE_THRESHOLD = 200 // 滑动切换的阈值，根据实际需要进行调整
    /**
     * Recorded on ACTION_DOWN and compared on lift to detect a swipe.
     */
    private var touchDownX:Float = 0f
    private var touchDownY:Float = 0f
    /**
     * Every event goes to the gesture detector first, and the method returns true on all paths, so
     * this view keeps receiving the whole gesture. Example: down at x=500, up at x=250, y moved
     * 40: deltaX 250 beats 40 and exceeds 200, so onSwipeLeft fires and the speed reset is
     * skipped. A rightward swipe gives a negative deltaX and counts as no swipe.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mGestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 计算横向滑动距离
                val deltaX = touchDownX - event.x
                val deltaY = touchDownY - event.y
                if (abs(deltaX) > abs(deltaY)) { // 横向滑动距离较大
                    if (deltaX > SWIPE_THRESHOLD) { // 向左滑动
                        // 处理向左滑动的逻辑
                        playerListener?.onSwipeLeft()
                        return true
                    }
                }

                if (openLongClickSpeed) {
                    // 恢复1倍速
                    setSpeed(1.0f)
                    // 隐藏倍数View
                    hideSpeedView()
                }
            }
        }

        return true
    }

    /**
     * Created on the first touch from InteractionGestureDetectorFactory.
     */
    private val mGestureDetector by lazy(InteractionGestureDetectorFactory(this))
    // 关闭当前所有互动页面内容
    private fun closeInteractionActivities() {
        // Calls onBackPressed on every InteractionVideoActivity found in the activity list.
        val stackList = ActivityUtils.getActivityList()
        if (stackList.isNotEmpty() && stackList.size > 0) {
            // 关闭Activity栈中的互动Activity
            for (item in stackList) {
                if (item is InteractionVideoActivity) {
                    item.onBackPressed()
                }
            }
        }
    }

    /**
     * Needed for the ON_PAUSE, ON_RESUME and ON_DESTROY methods to run.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    // 播放页面播放视频
    fun play(
        videoInfo: InteractionVideoInfo?,
        startTime: Float = 0f,
    ) {
        // nextPlayer becomes the current player and is created if missing. initPlayer runs before
        // mVideoInfo is assigned, so the listener and config are in place before the signing
        // callback starts playback.
        if (nextPlayer == null) {
            nextPlayer = TXVodPlayer(context)
        }
        this.startTime = startTime
        mVideoView = binding.videoView
        player = nextPlayer
        mCurrentPlayerState = PlayerState.IDLE
        initPlayer()
        mVideoInfo = videoInfo
        // 显示控制器
        needAutoHide = true
        showController()
        showCenterViews()
        hideLoading()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        releasePlayer()
    }

    fun resumePlay() = resume()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // In NORMAL mode with a config that has gestures disabled, nothing happens. IDLE and ENDED
        // also do nothing. Other states resume, notify the listener and hide the controller
        // without changing mCurrentPlayerState.
        when (mCurrentPlayerMode) {
            PlayerMode.NORMAL -> {
                if (mPlayerConfigure != null && !mPlayerConfigure!!.isGesturesEnabled) {
                    return
                }
            }
            else -> {}
        }
        when (mCurrentPlayerState) {
            PlayerState.IDLE,
            PlayerState.ENDED -> {
            }
            else -> {
                player?.resume()
                playerListener?.onPlayStarted()
                hideController()
            }
        }
    }

    fun isIdle() = mCurrentPlayerState == PlayerState.IDLE
    fun isPaused(): Boolean {
        return mCurrentPlayerState == PlayerState.PAUSED
    }

    fun isPlaying(): Boolean {
        return mCurrentPlayerState == PlayerState.PLAYING
    }

    override fun onProgress(
        playDuration: Int,
        playableDuration: Int,
        duration: Int
    ) {
        // Example with seek bar max 1000: duration 60000, position 15000 gives 0.25 and a progress
        // of 250. A position of 59700 is within 500 of the end and gives 1, a full bar. A position
        // of 0 gives 0.
        super<PlayerCallback>.onProgress(playDuration, playableDuration, duration)

        updateDurationText(playDuration, duration)
        this@InteractionVideoController.mDuration = duration
        mCurrentDuration = playDuration
        //进度条
        var progress: Float =
            if (duration - playDuration > 500) {
                if (playDuration == 0) {
                    0F
                } else if (duration > 0) {
                    playDuration.toFloat() / duration.toFloat()
                } else {
                    1F
                }
            } else {
                1F
            }
        // Rejects a fraction outside 0..1, such as one from a negative position.
        if (progress in 0.0..1.0) {
            var max = binding.controllerLayout.seekBarFull.max
            progress *= max
            val seekProgress = progress.toInt()
            max = binding.controllerLayout.seekBarFull.max
            if (!mIsUseChange) {
                binding.controllerLayout.seekBarFull.progress = seekProgress
            }
        }
    }

    override fun onStateChanged(playerState: PlayerState?, message: Any?) {
        super<PlayerCallback>.onStateChanged(playerState, message)
    }

    /**
     * The speed is formatted by NetSpeedMonitor and shown in netSpeedTv.
     */
    override fun onNetStatus2(speed: Int, message: Any?) {
        super<PlayerCallback>.onNetStatus2(speed, message)
        val speedTxt: String = NetSpeedMonitor.formatSpeed(speed)
        setNetSpeed(speedTxt)
    }

    /**
     * A PAUSED request after ENDED is ignored, so the ended state stays. The pause icon shows only
     * while PAUSED, and the listener hears about each PAUSED or ENDED state.
     */
    override fun setPlayerState(state: PlayerState, message: Any?) {
        super<PlayerCallback>.setPlayerState(state, message)
        // 播放结束后不再切换为暂停状态
        if (state == PlayerState.PAUSED && mCurrentPlayerState == PlayerState.ENDED)
            return
        mCurrentPlayerState = state
        binding.pauseIv.isVisible = state == PlayerState.PAUSED
        if (state == PlayerState.PAUSED ||
            state == PlayerState.ENDED
        ) {
            playerListener?.onPlayStopped()
        }
    }

    fun setPlayListener(listener: VideoPlayListener) {
        this.playerListener = listener
    }

    // 设置名字
    fun setVideoName(videoName: String?) {
        // A null or empty name leaves the previous text.
        if (!videoName.isNullOrEmpty()) {
            binding.controllerLayout.videoNameTextLan.text = videoName
        }
    }

    // 设置当前集
    fun setCurrentSerise(currentSerise: String) {
        binding.controllerLayout.videoSeriesTextLan.text = currentSerise
    }

    // 加载视频前加载缩略图
    fun setThumb(thumd: String) {
        // The thumbnail view is shown even for an empty URL, keeping whatever image it held. The
        // first-frame event hides it.
        binding.thumdIv.isVisible = true
        if (!TextUtils.isEmpty(thumd)) {
            ImageLoader.loadUrlImageInternal(
                thumd,
                "",
                binding.thumdIv,
                ScalingUtils.ScaleType.CENTER_CROP
            )
        }
    }

    // 设置当前播放的速度
    fun setSpeed(speed: Float) {
        // With mPlayerConfigure null, the comparison is false, so setRate still runs.
        if (mPlayerConfigure?.playbackSpeed == speed) {
            return
        }
        mPlayerConfigure?.playbackSpeed = speed
        player?.setRate(speed)
    }

    // 设置网速
    fun setNetSpeed(speed: String) {
        binding.netSpeedTv.text = speed
    }

    /**
     * Disconnected means the seek bar stops accepting drags.
     */
    fun setNetStatus(isConnected: Boolean) {
        this.isConnectedNet = isConnected
        binding.controllerLayout.seekBarFull.isEnabled = isConnected
    }

    fun setAlwaysHiddeController(alwaysHide: Boolean) {
        alwaysHideController = alwaysHide
    }

    fun setAlwaysShowControllerView(alwaysShow: Boolean) {
        alwaysShowController = alwaysShow
    }

    /**
     * Takes effect at the next showController call, which consumes the flag.
     */
    fun setNeedAutoHiddeController(autoHide: Boolean) {
        needAutoHide = autoHide
    }

    /**
     * Runs from the signing callback: start offset, then pause, then startPlay loads mUrl.
     */
    private fun seekAndPlay(startTime: Float) {
        player?.setStartTime(startTime)
        player?.pause()
        startPlay()
    }

    /**
     * 开启自动隐藏控制器
     * 在播放时生效
     */
    private var needAutoHide = true

    /**
     * 开始播放
     */
    private fun startPlay() {
        // Sets needAutoHide, so the showController below schedules a hide.
        player?.startVodPlay(mUrl)
        playerListener?.onPlayStarted()
        needAutoHide = true
        showController()
    }

    // 根据当前播放状态切换播放和暂停
    fun handleState() {
        // Toggles between pause and resume. IDLE and ENDED only log.
        when (mCurrentPlayerState) {
            PlayerState.IDLE -> {
                LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
            }
            PlayerState.PAUSED -> {
                resume()
            }
            PlayerState.ENDED -> {
                LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
            }
            PlayerState.BUFFERING, PlayerState.PLAYING -> {
                pause()
            }
            else -> {}
        }
    }

    /**
     * Inflates the layout attached to this view, wires the listeners, then sets the initial
     * options (fullscreen, 3000 ms hide delay).
     */
    private fun initView() {
        binding = LayoutInteractionVideoControllerBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        binding.controllerLayout.videoTimeText.isVisible = true
        bindListeners()
        mPlayerConfigure = PlayerOptions().apply {
            isFullscreen = true
            controlsHideDelay = 3000L
        }
    }

    /**
     * Animations are built on first use by show/hideController.
     */
    private val showAnim by lazy(InteractionShowAnimation(this))
    private val hideAnim by lazy(InteractionHideAnimation(this))

    // 预加载下一个视频，并切换当前播放器
    fun setPreUrl(pre: String) {
        mPreUrl = pre
        if (nextPlayer != null) {
            if (prePlayer == null) {
                prePlayer = TXVodPlayer(context)
            }
            prePlayer?.setAutoPlay(false)
            prePlayer?.startVodPlay(pre)
        } else {
            if (nextPlayer == null) {
                nextPlayer = TXVodPlayer(context)
            }
            nextPlayer?.setAutoPlay(false)
            nextPlayer?.startVodPlay(pre)
        }
        player?.stopPlay(true)
        if (player == nextPlayer) {
            nextPlayer = null
            player = prePlayer
        } else {
            prePlayer = null
            player = nextPlayer
        }
        initPlayer(true)
    }
}
