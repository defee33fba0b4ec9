/*
 * Plays a film or series: the pre-roll ad, then the chosen episode, with the episode strip, the
 * description and related videos below. loadData sends the presenter's requests, and the answers
 * arrive through the TaskView callbacks. showVideoInfo stores the video and asks for its details
 * and a ranking list, and showVideoIndexList fills the strip and picks the episode last watched.
 * playEpisode asks for that episode's limits, and showVideoLimit then sets up the player and
 * either starts it, waits for a running ad, or shows the pay panel. Watch seconds are counted by a
 * one-second tick and reported before each episode change, on pause and on destroy.
 */
package cc.pelrimex.tool.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity2
import app.binding.LongVideoBinding
import app.dialog.VideoSeriesDialog2
import app.event.LoginEvent
import app.home.view.TaskView
import app.home.view.VideoTaskPresenter
import app.presenter.VideoPresenter
import app.support.AppState
import app.support.UserSession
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
import cc.pelrimex.tool.player.AdvVideoController
import cc.pelrimex.tool.ui.adapter.LongVideoMoreVideoAdapter
import cc.pelrimex.tool.ui.adapter.LongVideoSeriseNumAdapter
import cc.pelrimex.tool.widget.MyPayLayoutToLongVideo
import cc.pelrimex.tool.widget.view.ProductView
import com.tencent.rtmp.TXVodPlayer
import core.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import player.ui.ScreenOrientation
import player.ui.VideoPlayListener
import support.AppConfig

/**
 * The film and TV-series page: a pre-roll ad, then the chosen episode in the long-video player,
 * the episode strip, the description and more videos below it. A locked episode shows the pay
 * panel of the player.
 */
class LongVideoActivity : BaseActivity2<LongVideoBinding, VideoTaskPresenter>(), TaskView {

    /**
     * start adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an
     * activity from such a context needs a task.
     */
    companion object {
        const val EXTRA_VIDEO_ID = "video_id"

        @JvmStatic
        fun start(context: Context, videoId: Int) {
            val intent = Intent(context, LongVideoActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_ID, videoId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start2(context: Context, videoId: Int) = start(context, videoId)
    }

    /**
     * Taken from the intent, 0 when the extra is missing.
     */
    private var videoId = 0
    /**
     * Set by showVideoInfo; until then openWebBuyPage does nothing and the series group stays
     * hidden.
     */
    private var videoInfo: VideoInfoBean? = null
    /**
     * The same list is handed to seriesAdapter by setNewData and passed to the series dialog and
     * the pay panel, so a refresh replaces its elements in place.
     */
    private val episodes: MutableList<VideoIndexBean> = ArrayList()
    /**
     * -1 until an episode is chosen; getOrNull(-1) returns null, so reportProgress,
     * showSeriesDialog and showVideoLimit do nothing until then.
     */
    private var currentIndex = -1
    /**
     * The player instance handed to binding.player in each setupLongVideo call and stopped in
     * onDestroy.
     */
    private lateinit var player: TXVodPlayer
    private lateinit var seriesAdapter: LongVideoSeriseNumAdapter
    private lateinit var moreAdapter: LongVideoMoreVideoAdapter

    /**
     * Both share configs come from showShareDialog and are passed into setupLongVideo every time
     * an episode is set up.
     */
    private var shareBean: ShareBean? = null
    private var shareBeanSub: ShareBean? = null
    /** The pay channel chosen on the pay panel: WeChat (true) or Alipay; the next panel starts with it. */
    private var payWithWechat = true
    /**
     * adPlaying is true from showAdStart until onAdEnded; startWhenAdEnds records that an unlocked
     * episode became ready while the ad ran; started makes showAdStart ignore any later ad.
     */
    private var adPlaying = false
    private var startWhenAdEnds = false
    private var started = false

    /** Seconds the episode played, counted while the page is in front. */
    private var watchSeconds = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * It counts only while the player reports that it is playing, and it posts itself again every
     * second until onPause or onDestroy removes it; 90 seconds played between resume and pause
     * leaves watchSeconds at 90.
     */
    private val watchTick = object : Runnable {
        override fun run() {
            if (binding.player.isPlaying()) watchSeconds++
            handler.postDelayed(this, 1000L)
        }
    }

    /** The player is upright, so dialogs over it take their portrait shape. */
    val isControllerReady: Boolean
        get() = binding.player.mOrientation == ScreenOrientation.PORTRAIT

    override fun getLayoutId(): Int = R.layout.activity_long_video

    override fun createPresenter(): VideoTaskPresenter = VideoPresenter()

    override fun createBinding(view: View): LongVideoBinding = LongVideoBinding.bind(view)

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        videoId = intent.getIntExtra(EXTRA_VIDEO_ID, 0)
    }

    override fun initViews() {
        super.initViews()
        // The screen stays on while this page is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player = TXVodPlayer(this)
        // The player view observes the lifecycle itself, next to the explicit resume and pause
        // calls below.
        lifecycle.addObserver(binding.player)
        binding.player.setPlayListener(playListener)
        binding.layoutAdv.visibility = View.GONE
        binding.advPlayer.visibility = View.GONE
        binding.advPlayer.registerLifecycle(lifecycle)
        binding.advPlayer.setAdvListener(object : AdvVideoController.AdvCallback {
            override fun onBuyClick() {
                openWebBuyPage()
            }

            // When an episode was deferred while the ad played, it starts here.
            override fun onAdEnded() {
                adPlaying = false
                binding.layoutAdv.visibility = View.GONE
                binding.advPlayer.visibility = View.GONE
                if (startWhenAdEnds) {
                    startWhenAdEnds = false
                    startEpisode()
                }
            }

            // Full screen on the ad player hides the content below it, as it does for the episode
            // player.
            override fun onFullScreenChanged(isFullScreen: Boolean) {
                showContent(!isFullScreen)
            }
        })

        seriesAdapter = LongVideoSeriseNumAdapter()
        binding.seriseRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.seriseRv.adapter = seriesAdapter
        // The strip shows the episodes list itself, so a strip position is also an index into
        // episodes.
        seriesAdapter.setOnItemClickListener { _, _, position -> playEpisode(position) }
        binding.seriseMore.setOnClickListener { showSeriesDialog() }

        moreAdapter = LongVideoMoreVideoAdapter()
        binding.moreRv.layoutManager = GridLayoutManager(this, 3)
        binding.moreRv.adapter = moreAdapter
        moreAdapter.setOnItemClickListener { _, _, position ->
            val item = moreAdapter.getItem(position) ?: return@setOnItemClickListener
            // contentType 1 opens VideoActivity; any other type opens a new LongVideoActivity for
            // that id.
            if (item.contentType == 1) VideoActivity.start(this, item.id) else start(this, item.id)
        }

        binding.layoutNetError.root.visibility = View.GONE
        binding.layoutNetError.refreshBtn.setOnClickListener {
            binding.layoutNetError.root.visibility = View.GONE
            loadData()
        }
        showProductView()
        // A sign-in (from the pay panel's buy): the episodes' locks and the panel are asked for again.
        addDisposable(RxBus.getDefault().toObservable(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presenter.loadVideoDetail(videoId)
                playEpisode(currentIndex)
            })
    }

    /**
     * Also called by the refresh button on the network-error layer.
     */
    override fun loadData() {
        super.loadData()
        presenter.loadTaskDetail(videoId)
        presenter.loadVideoTask()
        presenter.loadTaskList()
    }

    override fun onResume() {
        super.onResume()
        binding.player.resume()
        // Removing the tick first keeps repeated resumes from running two ticks at once.
        handler.removeCallbacks(watchTick)
        handler.postDelayed(watchTick, 1000L)
    }

    override fun onPause() {
        super.onPause()
        binding.player.pause()
        // Seconds watched so far are sent on every pause and the counter starts again from 0.
        reportProgress()
        handler.removeCallbacks(watchTick)
    }

    override fun onDestroy() {
        // Progress is reported before super.onDestroy; removeCallbacksAndMessages(null) drops the
        // tick and anything else still posted.
        reportProgress()
        handler.removeCallbacksAndMessages(null)
        // stopPlay(true) also clears the last frame.
        player.stopPlay(true)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In landscape the description, strip and lists are hidden, so the player has the screen.
        showContent(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back in landscape only returns the player to portrait; a second back leaves the page.
        if (binding.player.mOrientation == ScreenOrientation.LANDSCAPE) {
            binding.player.switchToPortrait()
            return
        }
        super.onBackPressed()
    }

    // ---- Called by the pay panel and the app's lifecycle callback ----

    fun setSharingEnabled(isWechat: Boolean) {
        // The value is handed to showPayLayout the next time a locked episode shows the pay panel.
        payWithWechat = isWechat
    }

    fun resetProductType() {
        // AppState.productType is global; showProductView passes it to the view, while its
        // visibility is set only in showContent.
        AppState.productType = ProductView.ProductType.NONE
        showProductView()
    }

    fun showRetentionProduct() {
        AppState.productType = ProductView.ProductType.RETENTION
        showProductView()
    }

    /** Shows the controller with the episode's title again. */
    fun showCurrentSeriesTitle() {
        binding.player.showController()
    }

    // ---- Episodes ----

    private val playListener = object : VideoPlayListener() {
        override fun onFullScreenChanged(fullScreen: Boolean) {
            showContent(!fullScreen)
        }

        override fun onPlayingStateChanged() {
            reportProgress()
        }

        override fun onCompletion() {
            playNextOrEnd()
        }

        // Both onCompletion and onPlayFinished lead to playNextOrEnd.
        override fun onPlayFinished() {
            playNextOrEnd()
        }

        // Closing the share layer opens the episode dialog.
        override fun onCloseShare() {
            showSeriesDialog()
        }

        override fun onBuy() {
            openWebBuyPage()
        }

        override fun onUnlock() {
            presenter.loadVideoDetail(videoId)
            playEpisode(currentIndex)
        }
    }

    private fun playNextOrEnd() {
        reportProgress()
        // With 10 episodes and currentIndex 9, 10 < 10 fails, so the end screen is shown instead
        // of a next episode.
        if (currentIndex + 1 < episodes.size) {
            playEpisode(currentIndex + 1)
        } else {
            binding.player.showPlayEnd()
        }
    }

    /**
     * An index out of range is ignored. The previous episode's seconds are reported before
     * currentIndex moves, so they are credited to the right episode. showVideoLimit later applies
     * its answer to whichever episode is current when it arrives.
     */
    private fun playEpisode(index: Int) {
        val episode = episodes.getOrNull(index) ?: return
        reportProgress()
        currentIndex = index
        seriesAdapter.setPlayingSerial(episode.serialNumber)
        binding.seriseRv.scrollToPosition(index)
        presenter.getLimitsOfVideo(episode.id)
    }

    private fun startEpisode() {
        // Once set, it is never cleared, so no pre-roll can start after the first episode began.
        started = true
        binding.player.startPlay()
    }

    private fun reportProgress() {
        val episode = episodes.getOrNull(currentIndex) ?: return
        // Nothing is sent for zero seconds; a missing contentType is sent as 5.
        if (watchSeconds <= 0) return
        presenter.reportWatchProgress(videoInfo?.contentType ?: 5, episode.id, videoId, watchSeconds)
        watchSeconds = 0
    }

    private fun showContent(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.contentScroll.visibility = visibility
        binding.videoNameTv.visibility = visibility
        binding.updateTv.visibility = visibility
        binding.moreTitleTv.visibility = visibility
        binding.moreRv.visibility = visibility
        // The strip is shown only for more than one episode, and the product view only when the
        // product type is not NONE.
        binding.seriseGroup.visibility = if (show && (videoInfo?.subsets ?: 0) > 1) View.VISIBLE else View.GONE
        binding.productView.visibility =
            if (show && AppState.productType != ProductView.ProductType.NONE) View.VISIBLE else View.GONE
    }

    private fun showSeriesDialog() {
        val episode = episodes.getOrNull(currentIndex) ?: return
        VideoSeriesDialog2.show(this, currentIndex, episode.serialNumber, videoInfo, episodes, !isControllerReady,
            object : VideoSeriesDialog2.OnSerialSelectedListener {
                override fun onSerialSelected(serial: Int) {
                    // If no episode has that serial, indexOfFirst returns -1 and playEpisode
                    // ignores it.
                    playEpisode(episodes.indexOfFirst { it.serialNumber == serial })
                }
            })
    }

    private fun showProductView() {
        binding.productView.setOnProductClickListener(object : ProductView.OnProductClickListener {
            override fun onProductClick() {
                // The pay layout is looked up inside the player, so the retention dialog opens
                // only when that layout exists.
                binding.player.findViewById<MyPayLayoutToLongVideo>(R.id.layout_video_buy)?.showVipRetentionDialog()
            }
        })
        binding.productView.setType(AppState.productType)
    }

    private fun openWebBuyPage() {
        // With no video loaded, no buy page opens.
        val info = videoInfo ?: return
        WebNavigator.startWebPageSimple(
            this, AppState.webBuyUrl, "", "",
            UserSession.getInstance()?.getUserInfo()?.score ?: 0,
            info.name, info.contentType ?: 5, info.id, false
        )
    }

    // ---- TaskView ----

    override fun showVideoInfo(videoInfoBean: VideoInfoBean) {
        videoInfo = videoInfoBean
        // The Chinese name is used in Chinese mode, otherwise uyghurName.
        val name = if (AppState.chineseMode) videoInfoBean.name else videoInfoBean.uyghurName
        binding.videoNameTv.text = name
        binding.player.setVideoName(name)
        binding.updateTv.text = videoInfoBean.updateDesc
        // A missing subsets or renewSubsets count is shown as 1.
        binding.seriseTitleTv.text = getString(R.string.all_serise, (videoInfoBean.subsets ?: 1).toString())
        binding.videoSeriseTv.text = getString(R.string.dialog_serise, (videoInfoBean.renewSubsets ?: 1).toString())
        binding.seriseGroup.visibility = if ((videoInfoBean.subsets ?: 0) > 1) View.VISIBLE else View.GONE
        presenter.loadVideoDetail(videoInfoBean.id)
        presenter.getRankingVideo(videoInfoBean.id, 9, videoInfoBean.contentType ?: 5)
    }

    override fun showVideoIndexList(list: List<*>?) {
        val loaded = list?.filterIsInstance<VideoIndexBean>() ?: return
        // A list of the same size is taken as a refresh: elements are replaced in place and no
        // episode is replayed from here. A list of 30 after an unlock is refreshed, while a
        // different size rebuilds the list and jumps again.
        if (episodes.isNotEmpty() && episodes.size == loaded.size) {
            // A refresh after an unlock: only the lock states change.
            for (i in loaded.indices) episodes[i] = loaded[i]
            seriesAdapter.notifyDataSetChanged()
            return
        }
        episodes.clear()
        episodes.addAll(loaded)
        seriesAdapter.setNewData(episodes)
        if (episodes.isEmpty()) return
        // watchedIndex is matched against serial numbers, 1 when missing. watchedIndex 5 picks the
        // episode whose serialNumber is 5, and no match falls back to index 0.
        val watched = videoInfo?.watchedIndex ?: 1
        playEpisode(episodes.indexOfFirst { it.serialNumber == watched }.coerceAtLeast(0))
    }

    override fun showVideoLimit(videoLimitBean: VideoLimitBean) {
        // Code 500 is ignored; the player stays as it was.
        if (videoLimitBean.code == 500) return
        val episode = episodes.getOrNull(currentIndex) ?: return
        // The addresses are stored on the episode object, which is also held by the adapter and
        // the pay panel.
        episode.publicPath = videoLimitBean.publicPath
        episode.videoUrl = videoLimitBean.videoUrl
        episode.h265Path = videoLimitBean.h265Path
        binding.player.setupLongVideo(player, episode, videoInfo, false, shareBean, shareBeanSub)
        // unlockStatus 1 hides any pay panel, then starts playback or leaves it for onAdEnded
        // while an ad runs; any other status shows the pay panel.
        if (videoLimitBean.unlockStatus == 1) {
            if (binding.player.isShowBuyLayout()) binding.player.hidePayLayout()
            if (adPlaying) startWhenAdEnds = true else startEpisode()
        } else {
            binding.player.showPayLayout(
                this, videoInfo, null, null, episode.id, episode.serialNumber, episodes, payWithWechat
            )
        }
    }

    override fun showAdStart(data: AdInfoBean) {
        // The pre-roll only plays before the first episode has started.
        if (started || data.platformList.isEmpty() || data.adNum <= 0) return
        adPlaying = true
        binding.layoutAdv.visibility = View.VISIBLE
        binding.advPlayer.visibility = View.VISIBLE
        binding.advPlayer.requestAd(data, videoInfo?.fullImg, videoInfo?.wechatFullImg)
    }

    override fun showRankingList(videoRankingList: List<*>?) {
        // The current video is left out of the related list, and both related views are hidden
        // when nothing remains.
        val videos = videoRankingList?.filterIsInstance<VideoInfoBean>()?.filter { it.id != videoId }
        moreAdapter.setNewData(videos?.toMutableList())
        val visibility = if (videos.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.moreTitleTv.visibility = visibility
        binding.moreRv.visibility = visibility
    }

    override fun showShareDialog(data: ShareConfigBean) {
        // The configs are used by the next setupLongVideo; the icons on the current player are
        // shown now.
        shareBean = data.appDefaultConfig
        shareBeanSub = data.sendVipConfig
        binding.player.showShareIcons()
    }

    // Without a share config there is nothing to share.
    override fun hideTaskDialog() {
        binding.player.makeShareInvisible()
    }

    override fun showPayInfo(error: PayInfoBean, bean: Boolean) {
        // orderStatus 2 re-requests the current episode's limits, so a paid episode unlocks
        // without leaving the page.
        if (error.orderStatus == 2) playEpisode(currentIndex)
    }

    override fun showUserStatus(userInfoBean: UserInfoBean, checkEnabled: Boolean) {
        // When the status check is enabled, the current episode is requested again.
        if (checkEnabled) playEpisode(currentIndex)
    }

    override fun onTaskEmpty() {
        // The refresh button on this layer hides it and calls loadData again.
        binding.layoutNetError.root.visibility = View.VISIBLE
    }

    override fun onLoginRequired() {
        OneKeyLoginActivity.launch(this)
    }

    override fun showWalletConfig(data: WalletConfigBean) {
        // The wallet and discount results are only stored in AppConfig; nothing on this page reads
        // them.
        AppConfig.walletConfig = data
    }

    override fun showWalletInfo(data: UserWalletInfoBean?) {
        AppConfig.userWalletInfo = data
    }

    override fun showVipDiscount(vipInfo: VipLevelDiscountInfoBean, showPopWindow: Boolean, isCoupon: Boolean) {
        AppConfig.vipLevelDiscountInfo = vipInfo
    }

    // Recommendations, ads in the feed, orders, coupons and tasks are not requested by this page;
    // the pay panel creates and checks its orders itself.
    override fun showVideoList(videoRecommendList: List<*>?) {}

    override fun showAdReward(bean: AdInfoBean) {}

    override fun showAdFinish(data: AdInfoBean) {}

    override fun showCheckTaskResult(bean: CheckTaskAfterWatchingBean) {}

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
