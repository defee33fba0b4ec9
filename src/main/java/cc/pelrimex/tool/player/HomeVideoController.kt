/*
 * Drives the home-screen player overlay: it inflates its layout into itself, sets fullscreen
 * options on the base player controller, and fills the name, episode, speed, thumbnail and corner
 * views through setters. initPlayer starts playback first and only then stores the info and share
 * beans. After that the base class callbacks steer the view. Progress ticks show a toast near the
 * end and switch the animated jump button at 30000, state changes toggle the pause icon and notify
 * playerListener, and release or completion stop the animation.
 */
package cc.pelrimex.tool.player

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.binding.HomeVideoControllerBinding
import app.support.ImageLoader
import app.support.NetSpeedMonitor
import app.support.ToastUtil
import util.ResourceUtils
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.ShareBean
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import player.ui.BasePlayerController
import player.ui.PlayerOptions
import player.ui.PlayerState
import util.StringDecoder

class HomeVideoController(
        context: Context, attrs: AttributeSet?

) : BasePlayerController(context, attrs), View.OnClickListener {

    private lateinit var binding: HomeVideoControllerBinding

    /**
     * Last progress time received in onProgress; it starts at 0 and is never reset here.
     */
    var current: Int = 0
    var videoInfoBean: VideoInfoBean? = null
    private var firstShareBean: ShareBean? = null
    private var secondShareBean: ShareBean? = null
    /**
     * Records whether the jump button was last set to autoplay, so start and stop rebuild the
     * image controller only when the state flips. setAnimatableRunning changes this flag without
     * touching the controller, which can make the next start or stop call do nothing.
     */
    private var animatableRunning = false

    private var homeVideoListener: HomeVideoListener? = null

    init {
        initViews()
    }

    /**
     * onClicked fires when the video info background is tapped, as wired in bindClickListeners.
     */
    abstract class HomeVideoListener {
        abstract fun onClicked()
    }

    fun initViews() {
        // attachToParent is true, so the layout becomes a child of this view; every binding access
        // depends on this running first, which is why init calls initViews.
        binding = HomeVideoControllerBinding.inflate(LayoutInflater.from(context), this, true)

        bindClickListeners()

        // The controls hide again 3000 after being shown.
        setMPlayerConfigure(PlayerOptions().apply {
            isFullscreen = true
            controlsHideDelay = 3000
        })

        ImageLoader.loadImage(
                R.drawable.home_video_btn, binding.jumpVideoBtn, false)
    }

    fun bindClickListeners() {

        binding.videoinfoBg.setOnClickListener {
            homeVideoListener?.onClicked()
        }
    }

    fun setHomeVideoListener(listener: HomeVideoListener) {
        homeVideoListener = listener
    }

    fun setAnimatableRunning(running: Boolean) {
        animatableRunning = running
    }

    fun initPlayer(player: TXVodPlayer, renderView: TXCloudVideoView?, videoIndexBean: VideoIndexBean?, videoInfoBean: VideoInfoBean?, firstShareBean: ShareBean?, secondShareBean: ShareBean?) {
        // The inherited sharing flag is inverted into startPlay's last argument, and the beans are
        // stored afterwards, so anything startPlay triggers synchronously still sees the previous
        // videoInfoBean.
        startPlay(player, renderView, videoInfoBean, videoIndexBean, !sharing)
        this.videoInfoBean = videoInfoBean
        this.firstShareBean = firstShareBean
        this.secondShareBean = secondShareBean
    }

    fun loadThumbnail(url: String?, appVer: String?) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadUrlImage(url, appVer, binding.videoImg)
        }
    }

    fun showCoverImage(url: String?, appVer: String?) {
        // The cover is made visible before the url check, so an empty url leaves whatever image it
        // already held on screen.
        binding.thumdIv.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadUrlImageInternal(url, appVer, binding.thumdIv, ScalingUtils.ScaleType.CENTER_CROP)
        }
    }

    fun updateTips( cornerUrl: String?,bgUrl:String?) {
        // The corner view is hidden only when both urls are empty; if either is set, both are
        // handed to the loader.
        if (TextUtils.isEmpty(cornerUrl) && TextUtils.isEmpty(bgUrl)) {
            binding.cornerSv.visibility = View.GONE
        } else {
            binding.cornerSv.visibility = View.VISIBLE
            ImageLoader.loadUrlImage(cornerUrl, bgUrl, binding.cornerSv)
        }
    }

    fun setVideoName(name: String?) {
        // A null or empty name keeps the text already shown.
        if (name == null || name.isEmpty()) {
            return
        }
        binding.videoName.text = name
    }

    fun setNetSpeed(speed: String) {
        binding.netSpeedTv.text = speed
    }

    fun setCurrentSerise(serise: String) {
        binding.videoSerise.text = serise
    }

    private fun setAnimatableAutoPlay(autoPlay: Boolean) {
        // Builds a URI whose path is the drawable resource id, so the same animated resource is
        // reloaded with autoplay switched on or off.
        val uri = Uri.Builder().scheme(StringDecoder.decode(byteArrayOf(), byteArrayOf())).path(R.drawable.home_video_btn.toString()).build()
        val imageRequest = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(autoPlay).build()
        binding.jumpVideoBtn.controller = imageRequest
    }

    fun startAnimatableAutoPlay() {
        if (!animatableRunning) {
            animatableRunning = true
            setAnimatableAutoPlay(true)
        }
    }

    fun stopAnimatableAutoPlay() {
        if (animatableRunning) {
            animatableRunning = false
            setAnimatableAutoPlay(false)
        }
    }

    override fun release() {
        super.release()
        // Clearing sharing here means the next initPlayer passes true to startPlay.
        sharing = false
        stopAnimatableAutoPlay()
    }

    /**
     * As a lifecycle observer this runs on ON_DESTROY and detaches the view from its parent; the
     * cast assumes that parent is a ViewGroup.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onPlayerDestroy() {
        super.onPlayerDestroy()

        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    override fun onProgress(time: Int, duration: Int, playDuration: Int) {
        super.onProgress(time, duration, playDuration)
        current = time
        // Example: playDuration 60000 and time 55500 give 4500, which falls in 4001..5000 and
        // shows the toast; it repeats on every tick that lands in that window.
        val remainTime = playDuration - time

        when {
            remainTime in 4001..5000 -> {
                ToastUtil.show(ResourceUtils.getString(R.string.jump_to_videopage_tips))
            }
        }

        when {
            // Seeking back below 30000 stops the animation again, and the running flag keeps
            // repeated ticks from rebuilding the controller.
            time >= 30000 -> startAnimatableAutoPlay()
            else -> stopAnimatableAutoPlay()
        }
    }

    override fun onClick(v: View?) {
        v?.id
    }

    override fun onStateChanged(newState: PlayerState, event: Any?) {
        super.onStateChanged(newState, event)
        binding.pauseIv.visibility = if (newState == PlayerState.PAUSED) View.VISIBLE else View.GONE
        // PAUSED or COMPLETED notifies playerListener.onStartPlay, unless the event is a String
        // equal to the decoded marker.
        if ((newState == PlayerState.PAUSED || newState == PlayerState.COMPLETED) && (event !is String || StringDecoder.decode(byteArrayOf(), byteArrayOf()) != event)) {
            playerListener?.onStartPlay()
        }

        if (newState == PlayerState.COMPLETED) {
            stopAnimatableAutoPlay()
        }
    }

    override fun onSpeed(speed: Int, event: Any?) {
        super.onSpeed(speed, event)
        val speedStr = NetSpeedMonitor.formatSpeed(speed)
        setNetSpeed(speedStr)
    }

    override fun onAttached() {
        super.onAttached()
        // Attaching the controller stops the player; playback resumes only through a later call
        // such as initPlayer.
        stopPlayer()
    }

    override fun onShowControls() {
        super.onShowControls()

        binding.netSpeedTv.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE

    }

    override fun onLoading() {
        super.onLoading()

        binding.speedTv.visibility = View.VISIBLE
    }

    override fun onHideControls() {
        super.onHideControls()
        // playerListener hears about every hide before the speed and progress views are removed.
        playerListener?.onHide()
        binding.netSpeedTv.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    override fun hideThumbnail() {
        binding.thumdIv.visibility = View.GONE
    }

    override fun hidePauseIcon() {
        binding.pauseIv.visibility = View.GONE
    }

    override fun hideTip() {
        super.onLoading()

        binding.speedTv.visibility = View.GONE
    }

    override fun setNetStatus(status: Boolean) {
        super.setNetStatus(status)
    }

    override fun resume() {
        super.resume()
    }
}
