/*
 * Plays one series as a vertical ViewPager2 of episode pages and binds one TXVodPlayer to the
 * VideoController of whichever page is selected. Selecting a page runs switchTo, which reports the
 * old episode's seconds and releases its controller. After layout it asks the presenter for the
 * new episode's limits, and showVideoLimit then starts play or shows the unlock panel. The
 * presenter answers through the TaskView methods: series info, episode list, share config and the
 * front ad. A one-second main-thread tick counts played seconds until reportProgress sends them
 * and resets the count.
 */
package cc.pelrimex.tool.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity2
import app.dialog.VideoListDialog
import app.dialog.VideoSeriesDialog
import app.home.view.TaskView
import app.home.view.VideoTaskPresenter
import app.presenter.VideoPresenter
import app.support.AppState
import app.support.ToastUtil
import app.support.WebNavigator
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.model.bean.CheckTaskAfterWatchingBean
import cc.pelrimex.tool.model.bean.ClockTaskListBean
import cc.pelrimex.tool.model.bean.FinishTaskBean
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.ShareBean
import cc.pelrimex.tool.model.bean.ShareConfigBean
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.UserWalletInfoBean
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.model.bean.VideoLimitBean
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean
import cc.pelrimex.tool.model.bean.WalletConfigBean
import cc.pelrimex.tool.player.VideoController
import cc.pelrimex.tool.ui.adapter.VideoAdapter
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder
import cc.pelrimex.tool.widget.view.ProductView
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import databinding.VideoBinding
import player.ui.ScreenOrientation
import support.AppConfig

/**
 * The short-drama page: the episodes of one series, one page each, paged vertically. The page on
 * screen plays with the one shared player; a locked episode shows the unlock panel of its
 * controller instead. Watch time is reported when an episode stops.
 */
class VideoActivity : BaseActivity2<VideoBinding, VideoTaskPresenter>(), TaskView {

    /**
     * Extra keys written by startWithOptions and read back in onInitData.
     */
    companion object {
        const val EXTRA_VIDEO_ID = "video_id"
        const val EXTRA_EPISODE_INDEX = "episode_index"
        const val EXTRA_START_SECONDS = "start_seconds"
        const val EXTRA_JUMP_NATIVE = "jump_native"

        /**
         * Opens a series. episodeIndex is the position in the episode list (default: the episode
         * watched last), startSeconds where that episode starts, jumpNative whether the page is
         * opened from the home preview (then it shows no front ad).
         */
        @JvmStatic
        @JvmOverloads
        fun startWithOptions(
            context: Context,
            videoId: Int,
            episodeIndex: Int? = null,
            startSeconds: Float? = null,
            jumpNative: Boolean? = false
        ) {
            // Optional values are put only when given, so onInitData's hasExtra checks can tell
            // "not given" apart from 0. For example, with no episodeIndex, startIndex stays null
            // and the list opens at the watched episode.
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_ID, videoId)
            if (episodeIndex != null) intent.putExtra(EXTRA_EPISODE_INDEX, episodeIndex)
            if (startSeconds != null) intent.putExtra(EXTRA_START_SECONDS, startSeconds)
            intent.putExtra(EXTRA_JUMP_NATIVE, jumpNative == true)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Opens at the last watched episode, with no start offset and jumpNative false; launch
         * below does the same.
         */
        @JvmStatic
        fun start(context: Context, videoId: Int) = startWithOptions(context, videoId)

        @JvmStatic
        fun launch(context: Context, videoId: Int) = startWithOptions(context, videoId)

        /**
         * Gives code outside the activity its presenter.
         */
        @JvmStatic
        fun getPresenter(activity: VideoActivity): VideoTaskPresenter? = activity.presenter
    }

    /**
     * Launch options; startIndex and startSeconds are used once and then no longer steer playback.
     */
    private var videoId = 0
    private var startIndex: Int? = null
    private var startSeconds: Float? = null
    private var jumpNative = false

    private var videoInfo: VideoInfoBean? = null
    private val episodes: MutableList<VideoIndexBean> = ArrayList()
    /**
     * -1 means no page is selected yet, so the first selection always passes switchTo's equality
     * check.
     */
    private var currentPosition = -1
    /**
     * The controller the shared player is bound to; it is null between prepareVideoSwitch and the
     * next showVideoLimit.
     */
    private var playingController: VideoController? = null
    private lateinit var player: TXVodPlayer
    private lateinit var adapter: VideoAdapter

    /**
     * Passed to each controller in initPlayer; filled by showShareDialog.
     */
    private var shareBean: ShareBean? = null
    private var backupShareBean: ShareBean? = null
    /**
     * Set by showAdStart and used up by resumeAd.
     */
    private var frontAdInfo: AdInfoBean? = null

    /** The viewer's pay channel on the unlock panel: WeChat (true) or Alipay. */
    private var payWithWechat = true
    /** The viewer keeps unlocking with ads: the next locked episode starts its ad by itself. */
    private var autoUnlock = false
    /** An ad or dialog covers the player; playback does not resume under it. */
    var isDialogShown = false

    /**
     * Whole seconds played since the last report. timerRunning keeps watchTick from being posted
     * twice, which would count each second twice.
     */
    private var watchSeconds = 0
    private var timerRunning = false
    private val handler = Handler(Looper.getMainLooper())
    private val watchTick = object : Runnable {
        override fun run() {
            // Only seconds in which the controller reports playing are counted, so paused time or
            // time on the unlock panel is not. The runnable re-posts itself until stopPlayTimer
            // removes it.
            if (playingController?.isPlaying() == true) watchSeconds++
            handler.postDelayed(this, 1000L)
        }
    }

    override fun getLayoutId(): Int = R.layout.video

    override fun createPresenter(): VideoTaskPresenter = VideoPresenter()

    override fun createBinding(view: View): VideoBinding = VideoBinding.bind(view)

    override fun onInitData(savedInstanceState: android.os.Bundle?) {
        super.onInitData(savedInstanceState)
        // A missing id leaves videoId at 0.
        videoId = intent.getIntExtra(EXTRA_VIDEO_ID, 0)
        if (intent.hasExtra(EXTRA_EPISODE_INDEX)) startIndex = intent.getIntExtra(EXTRA_EPISODE_INDEX, 0)
        if (intent.hasExtra(EXTRA_START_SECONDS)) startSeconds = intent.getFloatExtra(EXTRA_START_SECONDS, 0f)
        jumpNative = intent.getBooleanExtra(EXTRA_JUMP_NATIVE, false)
    }

    override fun initViews() {
        super.initViews()
        // Keeps the screen on for as long as the activity is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // One player for the whole activity; showVideoLimit hands it to each page's controller in
        // turn.
        player = TXVodPlayer(this)
        adapter = VideoAdapter(this)
        binding.viewPager.adapter = adapter
        // Swipes, setCurrentItem from the list and the series dialog all reach switchTo through
        // this callback.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                switchTo(position)
            }
        })
        binding.seriesTv.setOnClickListener { showSeriesDialog() }
        // Sets up the product bar with the current AppState.productType.
        showProductView()
    }

    override fun loadData() {
        super.loadData()
        // The answers come back through the TaskView methods below. loadTaskList is skipped when
        // the page was opened with jumpNative.
        presenter.loadTaskDetail(videoId)
        presenter.loadVideoTask()
        presenter.loadRecommendVideos()
        if (!jumpNative) presenter.loadTaskList()
    }

    override fun onResume() {
        super.onResume()
        // Under an ad or dialog the player stays paused; the ad's close callback in resumeAd
        // resumes it instead.
        if (!isDialogShown) playingController?.resume()
        startPlayTimer()
    }

    override fun onPause() {
        super.onPause()
        // Pause first, then send the seconds and stop the tick, so time in the background is not
        // counted.
        playingController?.pause()
        reportProgress()
        stopPlayTimer()
    }

    override fun onDestroy() {
        // The seconds are reported before the controller is released. stopPlay(true) also clears
        // the last frame. Removing all callbacks drops watchTick and any posted playVideo.
        reportProgress()
        stopPlayTimer()
        playingController?.release()
        player.stopPlay(true)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the series button and stops swiping, so a full-screen episode cannot be
        // paged away; portrait restores both.
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        binding.seriesTv.visibility = if (landscape) View.GONE else View.VISIBLE
        binding.viewPager.isUserInputEnabled = !landscape
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val controller = playingController
        // In landscape, back leaves full screen instead of closing the page.
        if (controller != null && controller.mOrientation == ScreenOrientation.LANDSCAPE) {
            controller.exitFullScreen()
            return
        }
        super.onBackPressed()
    }

    // ---- Episodes ----

    private fun currentController(): VideoController? {
        // ViewPager2 keeps its pages in an internal RecyclerView as child 0. The holder is null
        // until the page is laid out, which is why switchTo posts playVideo.
        val recycler = binding.viewPager.getChildAt(0) as? RecyclerView ?: return null
        return recycler.findViewHolderForAdapterPosition(currentPosition)
            ?.itemView?.findViewById(R.id.video_controller)
    }

    private fun switchTo(position: Int) {
        // Re-selecting the current page and positions outside the list are ignored, for example a
        // callback for page 0 while episodes is still empty.
        if (position == currentPosition || position !in episodes.indices) return
        // Runs before currentPosition changes, so reportProgress credits the seconds to the
        // episode being left.
        prepareVideoSwitch()
        currentPosition = position
        updateSeriesText()
        // The page's view holder is laid out after the page is selected.
        binding.viewPager.post { playVideo(true) }
    }

    private fun updateSeriesText() {
        // Shows the series' subsets count when the info is loaded, and the number of loaded
        // episodes until then.
        val total = videoInfo?.subsets ?: episodes.size
        binding.seriesTv.text = getString(R.string.all_serise, total.toString())
    }

    /** Stops the episode on screen before another one is played. */
    fun prepareVideoSwitch() {
        reportProgress()
        val controller = playingController ?: return
        // The panel is hidden so it does not stay on the page being left.
        if (controller.isShowBuyLayout) controller.hideBuyLayout()
        controller.release()
        playingController = null
    }

    /** Asks for the play address of the episode on screen; showVideoLimit plays it or locks it. */
    fun playVideo(fromStart: Boolean) {
        // Nothing happens without an episode at the position; ad pages (isAdv) are never played.
        val episode = episodes.getOrNull(currentPosition) ?: return
        if (episode.isAdv == true) return
        val controller = playingController
        if (controller != null && controller.isShowBuyLayout) {
            // Coming back from the unlock panel: keep the viewer's choices and refresh the locks.
            autoUnlock = controller.isShowAutoUnlockView()
            // The reloaded list arrives in showVideoIndexList; at the same size only the beans are
            // replaced.
            presenter.loadVideoDetail(videoId)
        }
        // fromStart resets the start time, but showVideoLimit may still apply a pending
        // startSeconds. Opened with startSeconds 12.5, the first episode starts at 12.5 and later
        // ones start at 0.
        if (fromStart) player.setStartTime(0f)
        // The answer arrives in showVideoLimit.
        presenter.getLimitsOfVideo(episode.id)
    }

    fun moveToNextVideo() {
        // On the last page nothing happens; the pager does not wrap.
        if (currentPosition + 1 < adapter.itemCount) {
            binding.viewPager.setCurrentItem(currentPosition + 1, true)
        }
    }

    /** The episode played to its end. */
    fun recordCurrentPlay() {
        reportProgress()
        // The seconds are sent before the watch task is checked.
        presenter.checkTaskAfterWatchingVideoRecord(videoId)
    }

    /** The last episode played to its end: other series are offered. */
    fun requestRecommendations() {
        // The list arrives in showRankingList and is shown by showRecommendations.
        presenter.getClickIndexRankingVideo(videoId, 10)
    }

    fun toggleFullScreen() {
        val controller = playingController ?: return
        if (controller.mOrientation == ScreenOrientation.LANDSCAPE) {
            controller.exitFullScreen()
        } else {
            controller.enterFullScreen()
        }
    }

    fun reportProgress() {
        val episode = episodes.getOrNull(currentPosition) ?: return
        // Zero seconds are not sent. The content type falls back to 1 before videoInfo is loaded.
        // The counter is reset so the same seconds are never sent twice.
        if (watchSeconds <= 0) return
        presenter.reportWatchProgress(videoInfo?.contentType ?: 1, episode.id, videoId, watchSeconds)
        watchSeconds = 0
    }

    /** The viewer stopped here: reopening the series continues with this episode. */
    fun reportPageExit() {
        val episode = episodes.getOrNull(currentPosition) ?: return
        // Only the in-memory videoInfo changes. showVideoIndexList reads watchedIndex when it
        // rebuilds the list without a startIndex.
        videoInfo?.watchedIndex = episode.serialNumber
    }

    fun markResumed(isPlay: Boolean) {
        // true starts counting; false sends what has been counted and leaves the tick running.
        if (isPlay) startPlayTimer() else reportProgress()
    }

    /** Counts the seconds the episode plays, while the page is in front. */
    fun startPlayTimer() {
        // This guard makes repeated calls from onResume and markResumed harmless.
        if (timerRunning) return
        timerRunning = true
        handler.postDelayed(watchTick, 1000L)
    }

    private fun stopPlayTimer() {
        timerRunning = false
        handler.removeCallbacks(watchTick)
    }

    fun enableUserInput() {
        binding.viewPager.isUserInputEnabled = true
    }

    fun disableUserInput() {
        binding.viewPager.isUserInputEnabled = false
    }

    /** The first episode is ready: the front ad of the page is shown over it, once. */
    fun resumeAd() {
        // The ad info is cleared before the id is checked, so each showAdStart answer leads to at
        // most one ad, even when its id is empty.
        val adId = frontAdInfo?.platformList?.firstOrNull()?.androidAdId
        frontAdInfo = null
        if (adId.isNullOrEmpty()) return
        // loadOnly is false, so the ad is shown as soon as it is cached. isDialogShown then keeps
        // onResume from restarting the episode under it.
        TTAdManagerHolder.getInterstitialFullAd(
            this, adId, false, TTAdManagerHolder.AdvType.ADV_TYPE_HOME_VIDEO, true,
            object : TTAdManagerHolder.GromoreAdvCallBack {
                override fun onShow(ad: TTFullScreenVideoAd?) {
                    isDialogShown = true
                    playingController?.pause()
                }

                // A failed ad leaves playback as it was.
                override fun error() {}

                override fun close() {
                    isDialogShown = false
                    playingController?.resume()
                }
            })
    }

    fun releaseResources() {
        playingController?.release()
        player.stopPlay(true)
    }

    fun onCloseClick() {
        finish()
    }

    /** The free part of the episode is over: its unlock panel is shown. */
    fun stopPlayback() {
        // Without a bound controller or a current episode, nothing happens.
        val controller = playingController ?: return
        val episode = episodes.getOrNull(currentPosition) ?: return
        controller.pause()
        showUnlockPanel(controller, episode)
    }

    fun openWebPage(url: String?) {
        // Null or empty addresses are ignored.
        if (url.isNullOrEmpty()) return
        WebNavigator.startWebView(this, url)
    }

    fun openTaskPage() {
        TaskActivity.start(this)
    }

    fun setAutoPlay(isWechat: Boolean) {
        // The stored channel is applied to the checkboxes each time showUnlockPanel opens the
        // panel.
        payWithWechat = isWechat
    }

    /** Shows the controller with the episode's title again. */
    fun showSeriesTitle() {
        playingController?.showController()
    }

    fun showRetentionProduct() {
        AppState.productType = ProductView.ProductType.RETENTION
        showProductView()
    }

    private fun showProductView() {
        // The click goes to the bound controller's pay layout; with no controller bound, nothing
        // happens.
        binding.productView.setOnProductClickListener(object : ProductView.OnProductClickListener {
            override fun onProductClick() {
                playingController?.payLayout?.showVipRetentionDialog()
            }
        })
        binding.productView.setType(AppState.productType)
    }

    private fun showUnlockPanel(controller: VideoController, episode: VideoIndexBean) {
        controller.showBuyLayout(
            this,
            videoInfo,
            videoInfo?.name,
            getString(R.string.unlock_str_video),
            episode.id,
            videoInfo?.subsets ?: episodes.size,
            episodes,
            autoUnlock
        )
        // The checkboxes are set after showBuyLayout, so the viewer's last channel replaces
        // whatever the panel shows by default.
        controller.payLayout.binding.chkWxpay.isChecked = payWithWechat
        controller.payLayout.binding.chkAlipay.isChecked = !payWithWechat
    }

    private fun showSeriesDialog() {
        if (episodes.isEmpty()) return
        // The serial number of the first episode with unlockStatus 0, or 0 if none has it. With
        // episodes 1 to 5 unlocked and 6 locked, it is 6. A currentPosition of -1 is passed as 0.
        val nextLocked = episodes.firstOrNull { it.unlockStatus == 0 }?.serialNumber ?: 0
        VideoSeriesDialog.show(this, currentPosition.coerceAtLeast(0), nextLocked, videoInfo, episodes, true,
            object : VideoSeriesDialog.OnSerialSelectListener {
                override fun onSerialSelected(index: Int) {
                    // Jumps without animation; onPageSelected then runs switchTo.
                    if (index in episodes.indices) binding.viewPager.setCurrentItem(index, false)
                }
            })
    }

    private fun showRecommendations(list: List<*>?) {
        // Items that are not VideoInfoBean and the current series are dropped. With nothing left,
        // no dialog is shown. Closing the dialog closes the page.
        val videos = list?.filterIsInstance<VideoInfoBean>()?.filter { it.id != videoId }
        if (videos.isNullOrEmpty()) return
        VideoListDialog.show(this, videos, object : VideoListDialog.VideoListListener {
            override fun close() {
                finish()
            }
        })
    }

    // ---- TaskView ----

    override fun showVideoInfo(videoInfoBean: VideoInfoBean) {
        videoInfo = videoInfoBean
        adapter.setVideoInfo(videoInfoBean)
        updateSeriesText()
        // The count shown switches to subsets before the episode detail is requested for this
        // series' id.
        presenter.loadVideoDetail(videoInfoBean.id)
    }

    override fun showVideoIndexList(list: List<*>?) {
        // A null list is ignored; items that are not VideoIndexBean are dropped.
        val loaded = list?.filterIsInstance<VideoIndexBean>() ?: return
        if (episodes.isNotEmpty() && episodes.size == loaded.size) {
            // A refresh after an unlock: only the lock states change; the pages stay bound.
            for (i in loaded.indices) episodes[i] = loaded[i]
            return
        }
        // A first load or a list of another size rebinds every page.
        episodes.clear()
        episodes.addAll(loaded)
        adapter.setNewData(episodes)
        if (episodes.isEmpty()) return
        // startIndex wins; otherwise the page of the watched serial number (1 by default).
        // indexOfFirst gives -1 when the number is missing, and coerceIn turns that into 0.
        // watchedIndex 7 over serials 1 to 20 gives 6, and startIndex 50 over 20 episodes gives
        // 19.
        val watched = videoInfo?.watchedIndex ?: 1
        val position = (startIndex ?: episodes.indexOfFirst { it.serialNumber == watched })
            .coerceIn(0, episodes.size - 1)
        // Reset so switchTo does not skip a position that equals the old one. The explicit
        // switchTo covers the case where setCurrentItem fires no page change; when it does fire,
        // the second call returns at the equality check.
        currentPosition = -1
        binding.viewPager.setCurrentItem(position, false)
        switchTo(position)
    }

    override fun showVideoLimit(videoLimitBean: VideoLimitBean) {
        // A code of 500 leaves the page with neither player nor panel.
        if (videoLimitBean.code == 500) return
        val episode = episodes.getOrNull(currentPosition) ?: return
        // The page may not be laid out yet; the answer is then dropped.
        val controller = currentController() ?: return
        // The addresses are kept on the episode bean, which initPlayer receives.
        episode.publicPath = videoLimitBean.publicPath
        episode.videoUrl = videoLimitBean.videoUrl
        episode.h265Path = videoLimitBean.h265Path
        // The launch offset is applied to the first episode bound and then cleared.
        startSeconds?.let { player.setStartTime(it) }
        startSeconds = null
        controller.isTryMovie = videoInfo?.isTryMovie == true
        controller.initPlayer(
            player, controller.findViewById<TXCloudVideoView>(R.id.video_view), episode, videoInfo,
            shareBean, backupShareBean
        )
        // The controller is recorded before play or panel, so pause, report and release reach it.
        playingController = controller
        // unlockStatus 1 plays, after hiding any panel left open; any other value shows the unlock
        // panel.
        if (videoLimitBean.unlockStatus == 1) {
            if (controller.isShowBuyLayout) controller.hideBuyLayout()
            controller.startPlay()
        } else {
            showUnlockPanel(controller, episode)
        }
    }

    override fun showUserStatus(userInfoBean: UserInfoBean, checkEnabled: Boolean) {
        // With checkEnabled, the current episode is asked for again from its start.
        if (checkEnabled) playVideo(true)
    }

    override fun showVideoList(videoRecommendList: List<*>?) {
        showRecommendations(videoRecommendList)
    }

    override fun showRankingList(videoRankingList: List<*>?) {
        showRecommendations(videoRankingList)
    }

    override fun showShareDialog(data: ShareConfigBean) {
        shareBean = data.appDefaultConfig
        backupShareBean = data.sendVipConfig
    }

    // Without a share config the share button has nothing to share.
    override fun hideTaskDialog() {
        playingController?.hideShareButton()
    }

    override fun showPayInfo(error: PayInfoBean, bean: Boolean) {
        // At orderStatus 2 the episode is requested again from the start, so its lock state is
        // read anew through showVideoLimit.
        if (error.orderStatus == 2) playVideo(true)
    }

    override fun showAdStart(data: AdInfoBean) {
        // Kept until resumeAd takes it.
        frontAdInfo = data
    }

    override fun showAdFinish(data: AdInfoBean) {
        // These answers are stored in AppConfig, where other code reads them.
        AppConfig.adInfo = data
    }

    override fun showCheckTaskResult(bean: CheckTaskAfterWatchingBean) {
        // A watch task was completed: the coins shown come from the refreshed user.
        if (bean.status == 1) presenter.setAutoPlay(false)
    }

    override fun showWalletConfig(data: WalletConfigBean) {
        AppConfig.walletConfig = data
    }

    override fun showWalletInfo(data: UserWalletInfoBean?) {
        AppConfig.userWalletInfo = data
    }

    override fun showVipDiscount(vipInfo: VipLevelDiscountInfoBean, showPopWindow: Boolean, isCoupon: Boolean) {
        AppConfig.vipLevelDiscountInfo = vipInfo
    }

    override fun onLoginRequired() {
        // Opens the login page over this one.
        OneKeyLoginActivity.launch(this)
    }

    override fun onTaskEmpty() {
        // With no task data, the page shows a toast and closes.
        ToastUtil.show(getString(R.string.get_failed))
        finish()
    }

    // Orders, coupons, clock tasks and the detail banner are not requested by this page; the unlock
    // panel creates and checks its orders itself.
    override fun showAdReward(bean: AdInfoBean) {}

    override fun onOrderFailed(bean: OrderBean) {}

    override fun onOrderCreated(bean: OrderBean) {}

    override fun onPayResult(error: OrderBean, bean: Int) {}

    override fun showTaskList(data: List<*>?) {}

    override fun onRefreshComplete() {}

    override fun onTaskReward(bean: FinishTaskBean) {}

    override fun onTaskFinished(bean: FinishTaskBean) {}

    override fun showClockTaskList(data: ClockTaskListBean?) {}

    override fun setCheckEnabled(enabled: Boolean) {}
}
