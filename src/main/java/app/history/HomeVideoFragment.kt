/*
 * Runs a vertical, paged short-video feed with one shared TXVodPlayer. Each pager page carries its
 * own TXCloudVideoView and HomeVideoController. playVideoAt looks up those views for the selected
 * page, stops the player, reports the previous video's watch time and passes the player to that
 * page's controller. It starts playback only when no ad and no app-wide flag blocks it. Lists come
 * from loadData: it shows a cached list first, then calls presenter.loadHomeVideoList, and
 * showHomeCheck merges each result, moves the page counter and schedules playback. Interstitial
 * ads lock the pager until RxBus AdvEvents unlock it, while the bottom banner depends on
 * adInfoCache, VIP flags and visibleToUser.
 */
package app.history

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.base.BaseFragment2
import app.binding.ArticlePagerBinding
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.model.bean.HomeVideoListBean
import cc.pelrimex.tool.model.bean.ShareConfigBean
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.player.HomeVideoController
import cc.pelrimex.tool.ui.activity.DialogAdvActivity
import cc.pelrimex.tool.ui.activity.MainActivity
import cc.pelrimex.tool.ui.activity.VideoActivity
import cc.pelrimex.tool.ui.adapter.HomeVideoAdapter
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder
import cc.pelrimex.tool.utils.adv.VideoFeedAndBannerAdvManager
import cc.pelrimex.tool.widget.view.CustomRefreshHeader
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import core.RxBus
import util.StringDecoder
import app.event.AdvEvent
import app.event.PaymentEvent
import app.home.view.HomePresenter
import app.home.view.HomeView3
import io.reactivex.android.schedulers.AndroidSchedulers
import app.presenter.HomePresenter as HomePresenterImpl
import record.PlayRecordManager
import app.support.AppState
import support.AppConfig
import app.support.EventTracker
import app.support.ReadRecordHelper
import app.support.RequestThrottle
import app.support.ToastUtil
import app.support.UserSession
import app.support.UserStateCache
import app.support.DisplayUtils
import clock.ServerClock
import utils.StatusBarUtil
import wechat.WeChatShareHelper

/**
 * The HomeView3 overrides receive presenter results. showHomeCheck is also called directly by
 * loadData with cached lists, so it must handle lists that carry no page count.
 */
class HomeVideoFragment : BaseFragment2<HomePresenter?, ArticlePagerBinding?>(), HomeView3 {
    // 页面切换中（500ms 内不恢复当前条目）
    private var pageChanging = false

    /**
     * Holds the item last started by playVideoAt. reportWatchTime, playVideo, recordVideoView and
     * the exposure reports all read it, so it still names the previous video until playVideoAt
     * replaces it.
     */
    private var currentVideo: HomeVideoListBean.HomeVideo? = null
    // 底部广告信息
    private var adInfoCache: AdInfoBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_home;
    }

    /**
     * Called on retry. It hides the error layout. With items loaded, it resumes the bound
     * controller if the page is marked visible, and otherwise replays the current position after
     * 500 ms. With no items, it reloads from scratch, trying the cache first.
     */
    fun playNextVideo() {
        this.mBinding!!.netErrorLayout.root.visibility = View.GONE
        val data = adapter?.data
        if (data != null && data.isNotEmpty()) {
            if (this.visibleToUser) {
                controller?.resume()
            } else {
                // Clamped so that currentPosition -1 (nothing played yet) plays item 0. force=true
                // replays even though the position equals currentPosition.
                mBinding!!.pager.postDelayed({ playVideoAt(Math.max(0, currentPosition), true) }, 500)
            }
            // Example: 8 items and currentPosition 7 gives 7+1 == 8, so the next page is requested
            // early.
            if (currentPosition + 1 == (adapter?.data?.size ?: 0)) {
                loadData(false)
            }
        } else {
            loadData(true)
        }
    }

    /**
     * This one player serves every page. It is created in initPlayer, stopped before each switch
     * and handed to whichever controller bindVideoViews found.
     */
    private lateinit var player: TXVodPlayer

    /**
     * Found inside the current page's view by bindVideoViews. It keeps the previous page's view if
     * the new page is not laid out yet.
     */
    private var videoView: TXCloudVideoView? = null

    /**
     * Also found by bindVideoViews. It stays null until a page view exists, which is why most
     * calls on it use ?. and do nothing before then.
     */
    var controller: HomeVideoController? = null

    var adapter: HomeVideoAdapter? = null

    // ==== 当前播放状态 ====
    private var resumed = false      // 页面是否在前台
    private var disconnected = false  // 网络是否断开
    /**
     * Kept so that onDestroy can unregister the same listener instance.
     */
    private var mNetworkListener: NetworkUtils.OnNetworkStatusChangedListener? = null

    // 永不置位，仅在恢复播放时检查
    private var resumeBlocked = false

    /**
     * Only pull-to-refresh is enabled. Further pages are requested from onPageSelected and
     * playNextVideo instead of load-more.
     */
    private fun initRefreshLayout() {
        val header = CustomRefreshHeader(this.context)
        this.mBinding!!.refreshLayout.setRefreshHeader(header)
        this.mBinding!!.refreshLayout.setEnableLoadMore(false)
        this.mBinding!!.refreshLayout.A(false)
        this.mBinding!!.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            // Resets both counters to 1 and sets refreshing, so showHomeCheck clears the list and
            // starts again from position 0.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshing = true
                nextAdPage = 1
                page = 1
                loadData(false)
            }
        })
        // The adapter must exist before initViewPager registers the page callback, because
        // onPageSelected reads the pager's adapter.
        adapter = HomeVideoAdapter(this)
        mBinding!!.pager.adapter = adapter
    }

    override fun hideShareButton() {
        // Returns quietly when the view binding is already gone.
        val binding = mBinding ?: return
        binding.shareImage.visibility = View.GONE
    }

    /**
     * Set in onResume to the current server time plus AppState.adIntervalMillis.
     */
    private var nextAdTime = 0L

    //操作状态 true-锁定 false-可播放
    val isAdShowing: Boolean
        get() = adShowing

    //操作状态 true-锁定 false-可操作
    val isPlaybackLocked: Boolean
        get() {
            // Mirrors AppState.playbackLocked. onResume and resumePlayback return early while it
            // is true.
            if (AppState.playbackLocked) {   // 资源锁=true
                return true                // 锁定实例
            }
            return false  // 资源锁=false
        }

    //true广告弹窗正在显示
    private var adShowing = false

    // 插屏广告信息
    private var adInfo: AdInfoBean? = null
    /**
     * Set by the onShow callback in loadInterstitialAd. showPendingAd opens the dialog only when
     * this field and AppConfig.fullScreenVideoAd are both non-null. Each handled AdvEvent state
     * clears it.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null

    // 广告关闭后忽略紧接着的一次页面切换
    private var adPlaying = false

    /**
     * 恢复当前条目并打开播放页
     */
    fun restoreCurrentItem() {
        // Returns during a swipe so the pager is not snapped back while a page change settles.
        // Otherwise it jumps to currentPosition without animation and blocks swiping for 500 ms.
        // It then opens the player activity with the current progress through playVideo(false).
        if (pageChanging) return
        //页面播放区域不可滑动
        this.mBinding!!.pager.setUserInputEnabled(false)
        //当前播放视频
        this.mBinding!!.pager.setCurrentItem(currentPosition, false)
        mBinding!!.pager.postDelayed(Runnable {
            enableUserInput()
        }, 500)
        playVideo(false)
    }

    //当前影片的播放位置
    private var currentPosition = -1

    //当前播放位置
    fun getCurrentPosition(): Int {
        return currentPosition
    }

    //视频列表
    private var videoList: MutableList<HomeVideoListBean.HomeVideo> = ArrayList<HomeVideoListBean.HomeVideo>()

    /**
     * A copy of the loaded items saved through UserStateCache. playVideoAt removes each played
     * item and saves the rest, so the stored list shrinks as videos are watched.
     */
    private var cacheList: MutableList<HomeVideoListBean.HomeVideo> = ArrayList<HomeVideoListBean.HomeVideo>()

    override fun createPresenter(): HomePresenter? {
        return HomePresenterImpl()
    }

    // 分页与广告间隔
    private var page = 1
    /**
     * The interstitial is loaded when position+1 equals adIntervalPages*nextAdPage. With an
     * interval of 5, that happens at positions 4, 9, 14 and so on, because nextAdPage goes up
     * after each hit.
     */
    private var nextAdPage = 1
    /**
     * Number of items asked for in each loadHomeVideoList request.
     */
    private val pageSize = 8
    /**
     * loadData(true) skips the network request when the cache holds more than this many items.
     */
    private val minListSize = 4

    /**
     * Server-time second when watching started. It is -1 before the first playback and 0 right
     * after reportWatchTime, so any value <= 0 means no interval is being timed.
     */
    private var watchStartSecond = -1
    /**
     * Starts at -1 so that the first counted forward switch makes it 0, and 0 % videoNum == 0
     * shows the banner at once.
     */
    private var adCounter = -1
    private val adIntervalPages = 5

    /**
     * The order matters: initRefreshLayout creates the adapter that initViewPager relies on, and
     * initPlayer must run before any playVideoAt call.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        StatusBarUtil.fitStatusBar(this.mBinding!!.pageName)
        initRefreshLayout() // 监听刷新
        initViewPager() // 设置垂直滚动
        initPlayer() // 初始化播放器
        initShareClick() // 初始化分享按钮
        initNetworkListener() // 监听网络状态
        subscribeAdEvents() // 监听广告与支付事件
    }

    /**
     * Click handler for the retry text in the error layout. It retries only when the device
     * reports a connection; otherwise it shows a toast.
     */
    fun onRetryClick(view: View) {
        if (NetworkUtils.isConnected()) {
            playNextVideo()
        } else {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * First real load: the video list (cache first), the share config, the home dialog ad and the
     * bottom banner.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        //请求视频首页
        loadData(true)
        presenter!!.loadShareConfig()
        presenter!!.loadHomeDialogAd()
        loadAdIfNeeded()
    }

    fun loadAdIfNeeded() {
        // No banner at all in Chinese mode.
        if (AppState.chineseMode) return
        val bean = adInfoCache
        if (bean == null) {
            presenter?.loadBannerAd()
        } else {
            showAd(bean)
        }
    }

    private var visibleToUser = false

    // 标记页面对用户可见，展示此前挂起的底部广告
    fun markVisibleToUser() {
        visibleToUser = true
        // Goes through showAd again, so the VIP and status checks are applied once more before
        // anything is shown.
        if (adPending) showAd(adInfoCache)
    }

    /**
     * Set by showAd when it had to hold the banner back while the page was not marked visible.
     */
    private var adPending = false

    private fun initPlayer() {
        // Sets the default render mode, the same value that playVideoAt sets for any videoType
        // other than 1.
        player = TXVodPlayer(context)
        player.setRenderMode(1)
    }

    private fun initShareClick() {
        mBinding!!.shareImage.setOnClickListener { view -> onShareClick(view) }
    }

    fun subscribeAdEvents() {
        // Both subscriptions deliver on the main thread and are registered through addDisposable.
        addDisposable(RxBus.getDefault().toObservable(AdvEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { e -> onAdvEvent(e) }
        )

        // A payment leads to a user-info refresh. Its result arrives in onUserInfo, which may hide
        // the banner for VIP users.
        addDisposable(
            RxBus.getDefault().toObservable(PaymentEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ -> presenter?.getUserInfo() }
        )
    }

    /**
     * Handles only events tagged as home-video ads. The three states undo the pager lock that
     * loadInterstitialAd set.
     */
    private fun onAdvEvent(event: AdvEvent) {
        if (event.type != TTAdManagerHolder.AdvType.ADV_TYPE_HOME_VIDEO) return
        val state = event.state
        if (state == TTAdManagerHolder.AdvState.ADV_ERROR) {
            // On error, the flags are cleared so the next interstitial slot can send a new
            // request, and swiping is allowed again.
            fullScreenAd = null
            interstitialRequested = false
            adShowing = false
            mBinding!!.pager.setUserInputEnabled(true)
        } else if (state == TTAdManagerHolder.AdvState.ADV_CLOSE) {
            fullScreenAd = null
            adShowing = false
            interstitialRequested = false
            // The flag is raised for 500 ms, so the next onPageSelected is ignored once. Playback
            // then continues from the saved progress.
            adPlaying = true
            mBinding!!.pager.postDelayed({ adPlaying = false }, 500)
            resumeOrPlay(false)
            mBinding!!.pager.setUserInputEnabled(true)
        } else if (state == TTAdManagerHolder.AdvState.ADV_SHOW) {
            fullScreenAd = null
            // After a 100 ms delay, swiping is allowed again and the video behind the ad is
            // paused.
            mBinding!!.pager.postDelayed({
                mBinding!!.pager.setUserInputEnabled(true)
                controller?.pause()
            }, 100)
        }
    }

    private fun initNetworkListener() {
        NetworkUtils.registerNetworkStatusChangedListener(
            object : NetworkUtils.OnNetworkStatusChangedListener {
                // Does the same work as playNextVideo, but only while this fragment is
                // MainActivity's current fragment and is in the foreground.
                override fun onConnected(networkType: NetworkUtils.NetworkType) {
                    disconnected = false
                    mBinding!!.netErrorLayout.root.visibility = View.GONE
                    mBinding!!.netErrorLayout.root.visibility = View.GONE
                    if (activity != null) {
                        val mainActivity = activity as MainActivity?
                        if (mainActivity?.currentFragment2 is HomeVideoFragment) {
                            val data = adapter?.data
                            if (data != null && data.isNotEmpty()) {
                                if (resumed) {
                                    if (this@HomeVideoFragment.visibleToUser) {
                                        controller?.resume()
                                    } else {
                                        mBinding!!.pager.postDelayed({ playVideoAt(Math.max(0, getCurrentPosition()), true) }, 500)
                                    }
                                    if ((getCurrentPosition() + 1) == (adapter?.data?.size ?: 0)) {
                                        loadData(false)
                                    }
                                }
                            } else {
                                // With no items loaded, the whole feed is reloaded once the
                                // network is back.
                                loadData(true /* 网络恢复后重试加载页面 */)
                            }
                        }
                    }
                }

                override fun onDisconnected() {
                    // While this flag is set, resumeOrPlay does nothing until onConnected clears
                    // it.
                    disconnected = true
                    if (controller?.isPlaying() == true) controller?.pause()
                    showNetError()
                }
            }.also { mNetworkListener = it }
        )
    }

    /**
     * Pauses playback, shows the error layout with an image chosen by chineseMode, and hooks the
     * retry text up to onRetryClick.
     */
    override fun showNetError() {
        if (controller?.isPlaying() == true) controller?.pause()
        mBinding!!.netErrorLayout.root.visibility = View.VISIBLE
        mBinding!!.netErrorLayout.errorImage.setImageResource(if (AppState.chineseMode) R.drawable.net_error_zh else R.drawable.net_error_wei)
        mBinding!!.netErrorLayout.retryText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        mBinding!!.netErrorLayout.retryText.setOnClickListener { v -> onRetryClick(v) }
    }

    // =====================================================
    // 播放控制
    // =====================================================
    fun playVideoAt(position: Int, force: Boolean) {
        // Returns when asked for the current position again without force. It also returns when
        // the pager's internal RecyclerView (child 0) does not exist yet.
        if ((!force && position == currentPosition) || mBinding!!.pager.getChildAt(0) == null) return
        if (position > currentPosition) {
            // Only forward moves count toward the banner. checkAdTrigger runs one second later.
            mBinding!!.bottomAdView.postDelayed(Runnable { checkAdTrigger() }, 1000)
        }

        val appConfig = AppConfig.appConfig
        // Worked out again on every switch from the app config, and false when that config entry
        // is missing.
        AppState.wechatVideoUrlOpen = if (appConfig != null && appConfig.mapData.user_wechat_videourl != null) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) == appConfig.mapData.user_wechat_videourl!!.isOpen.itemValue
        } else {
            false
        }
        // The old page's controller is paused and released before bindVideoViews replaces it.
        controller?.pause()
        controller?.release()

        mBinding!!.pager.setUserInputEnabled(true)

        // 每播放 adIntervalPages 个视频加载一次插屏广告
        if ((position + 1) == adIntervalPages * nextAdPage) {
            // Example: position 4 with nextAdPage 1 gives 4+1 == 5*1. nextAdPage becomes 2, so the
            // next interstitial comes at position 9.
            nextAdPage++
            loadInterstitialAd()
        }

        // From here on, controller and videoView refer to the new page, as long as its view is
        // laid out.
        bindVideoViews(position)

        if (controller != null) {
            val params = controller!!.getLayoutParams()
            // Throws if the controller has no layout params; otherwise the controller is stretched
            // to fill the page.
            if (params == null) throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            controller!!.setLayoutParams(params)
        }

        // 切换前先停掉旧片
        player.stopPlay(true)
        // If the adapter has no item at this position, the method returns after the old video has
        // stopped, and currentPosition stays unchanged.
        val homeVideo = adapter?.getItem(position) ?: return

        // Must run before currentVideo is replaced, so the timed seconds are counted for the video
        // that was just left.
        reportWatchTime() // 上报前一支视频观看时长
        // 保存当前视频引用
        currentVideo = homeVideo
        controller?.resetProgress()
        controller?.resetViews()

        if (shareConfig != null && shareConfig!!.appDefaultConfig != null) {
            mBinding!!.shareImage.visibility = View.VISIBLE
        } else {
            mBinding!!.shareImage.visibility = View.INVISIBLE
        }

        // The item now playing is dropped from the cache and the rest is saved again.
        this.cacheList.remove(this.currentVideo)
        UserStateCache().saveHomeVideoList(this.cacheList)
        controller?.initPlayer(player, videoView, buildVideoIndex(currentVideo), buildVideoInfo(currentVideo), shareConfig?.appDefaultConfig, shareConfig?.sendVipConfig)
        //播放策略模式
        if (currentVideo?.videoType == 1) {
            // videoType 1 gets its own render mode; every other type uses the default mode set in
            // initPlayer.
            player.setRenderMode(0)
        } else {
            player.setRenderMode(1)
        }

        // If an ad is showing or autoplay is disabled or suspended, the player is only prepared,
        // and the video is not marked as read.
        if (!adShowing && !AppState.autoPlayDisabled && !AppState.autoPlaySuspended) {
            controller?.startPlay()
            //标记已读内容
            ReadRecordHelper().recordRead(currentVideo?.id ?: 0)
        }

        //视频素材曝光事件
        EventTracker.reporter.reportIfNotThrottled(currentVideo?.name ?: "")

        EventTracker.reporter.reportTripleTagged(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentVideo?.name ?: "",
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        // 当前页记录
        currentPosition = position

        // Timing starts only when no interval is running, for example after reportWatchTime has
        // set the value to 0.
        if (watchStartSecond <= 0) {
            watchStartSecond = (ServerClock.currentTimeMillis() / 1000).toInt()
        }
    }

    fun resumeOrPlay(restart: Boolean) {
        // Nothing resumes while offline, while in the background, while an ad is up or while
        // autoplay is off.
        if (disconnected) return
        if (AppState.autoPlayDisabled || adShowing || !resumed || AppState.autoPlaySuspended) return
        // 每次恢复时重新绑定当前页面的 videoView
        bindVideoViews(currentPosition)
        // Resumes only a resumable controller that already has progress (current > 0), and only
        // when restart is false. In every other case playback starts from the beginning and the
        // video is marked as read again.
        if (controller != null && controller!!.isResumable() && !restart && controller!!.current > 0) {
            controller!!.resume()
        } else {
            controller?.startPlay()
            ReadRecordHelper().recordRead(currentVideo?.id ?: 0)
        }
    }

    // 上报上一个视频的观看时长，用于页面切换及退后台时
    fun reportWatchTime() {
        // Example: a start of 1000 and a current time of 1012 reports 12. The value then goes to
        // 0, so the same interval is never reported twice.
        if (watchStartSecond <= 0) return
        val endSecond = (ServerClock.currentTimeMillis() / 1000).toInt()
        val duration = endSecond - watchStartSecond
        watchStartSecond = (ServerClock.currentTimeMillis() / 1000).toInt()
        if (duration > 0) { EventTracker.reporter.reportPairIntEvent(currentVideo?.name ?: "", StringDecoder.decode(byteArrayOf(), byteArrayOf()), duration) }
        watchStartSecond = 0
    }

    //刷新VIP身份
    override fun onUserInfo(userInfoBean: UserInfoBean?) {
        // User info is fetched after login or payment. The VIP state may now hide the bottom
        // banner.
        refreshAdState()
    }

    /**
     * 设置当前播放
     */
    fun setCurrentPosition(position: Int) {
        // Used by onPageSelected on the last page, so that a later forced
        // playVideoAt(currentPosition) plays that page once more data has arrived.
        currentPosition = position
    }

    //插屏广告信息
    override fun setAdInfo(bean: AdInfoBean?) {
        // Interstitial settings used by loadInterstitialAd. A null value stops any interstitial
        // request.
        adInfo = bean
    }
    private var pendingResume = false

    /**
     * 标记待恢复（onResume 时清除）
     */
    fun markPendingResume() {
        pendingResume = true
    }

    /**
     * 重置观看计时起点
     */
    fun resetWatchTimer() {
        // Restarts timing at the current server second, with nothing reported.
        watchStartSecond = (ServerClock.currentTimeMillis() / 1000).toInt()
    }

    // 移除当前视频所在剧集的播放记录
    fun recordVideoView() {
        // Does nothing when there is no current video or it has no subsetId.
        val id = currentVideo?.subsetId ?: return
        PlayRecordManager.removeRecord(id)
    }

    /**
     * 设置全屏广告
     */
    fun setFullScreenAd(ad: TTFullScreenVideoAd?) {
        this.fullScreenAd = ad
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun setPageChanging(changing: Boolean) {
        pageChanging = changing
    }

    fun setPage(page: Int) {
        this.page = page
    }

    /**
     * Called by the error callback so that a failed request does not block later interstitials.
     */
    fun setInterstitialRequested(requested: Boolean) {
        interstitialRequested = requested
    }

    fun setNextAdPage(page: Int) {
        nextAdPage = page
    }

    /**
     * Marks the fragment as in the background and switches the controller to background mode.
     */
    override fun onPause() {
        super.onPause()
        // 标记页面已离开前台
        resumed = false
        controller?.setBackgroundMode(true)
        // If the video is neither playing nor resumable, the watch time is reported and playback
        // paused. A playing or resumable video is instead handed to resumeBackground.
        if (controller == null || !controller!!.isPlaying()) {
            if (controller == null || !controller!!.isResumable()) {
                // 先上报当前视频的观看时长，再暂停播放
                reportWatchTime()
                controller?.pause()
                return
            }
        }
        controller?.resumeBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener instance saved by initNetworkListener.
        NetworkUtils.unregisterNetworkStatusChangedListener(mNetworkListener)
    }

    /**
     * Maps a feed item onto VideoInfoBean with fixed values for fields the feed does not supply. A
     * null id becomes 0.
     */
    fun buildVideoInfo(video: HomeVideoListBean.HomeVideo?): VideoInfoBean? {
        if (video == null) return null
        return VideoInfoBean(video.fullImg, video.wechatFullImg, video.id ?: 0, video.name, video.renewSubsets, "", video.subsets, video.tinyImg, video.wechatTinyImg, video.uyghurName, 1, null, null, 1, 0, false, "", video.cornerImg)
    }

    override fun onResume() {
        super.onResume()
        // Returns before resumed is set, so resumeOrPlay stays blocked while a wake-up ad or the
        // playback lock is active.
        if (App.awakeAdvShowing) return
        if (pendingResume) pendingResume = false
        if (isPlaybackLocked) {
            return
        }
        if (resumeBlocked) return
        resumed = true
        controller?.setBackgroundMode(false)
        resumed = true
        // -1 means nothing has been played yet, so timing stays off. Any other value, including
        // the 0 left by onPause, restarts timing now.
        if (watchStartSecond != -1) {
            watchStartSecond = (ServerClock.currentTimeMillis() / 1000).toInt()
        }
        // Exposure is reported again only when a video exists and this fragment is MainActivity's
        // current fragment.
        if (currentVideo != null && activity != null) {
            val mainActivity = activity as MainActivity?
            if (mainActivity?.currentFragment2 is HomeVideoFragment) {
                EventTracker.reporter.reportIfNotThrottled(currentVideo?.name ?: "")

                EventTracker.reporter.reportTripleTagged(StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentVideo?.name ?: "", StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
        // An interstitial that loaded while the fragment was away is shown now.
        showPendingAd()
        nextAdTime = (ServerClock.currentTimeMillis() + AppState.adIntervalMillis)
    }

    /**
     * Entry point for resuming from outside. It follows the same guards as onResume, plus the
     * request throttle.
     */
    fun resumePlayback() {
        if (!RequestThrottle.isThrottled() && !App.awakeAdvShowing) {
            if (isPlaybackLocked) return
            if (resumeBlocked) return
            resumed = true
            resumeOrPlay(false)
        }
    }

    /**
     * Passes fromStart straight through as playVideo's native_ flag.
     */
    fun checkInterstitialAd(fromStart: Boolean) {
        playVideo(fromStart)
    }

    // native_ 为 true 时按当前集数打开播放页，否则从上一集并带上当前播放进度
    fun playVideo(native_: Boolean, jumpNative: Boolean? = false) {
        // Throttled calls are dropped before any event is reported.
        if (RequestThrottle.isThrottled()) return
        EventTracker.reporter.reportTripleTagged(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentVideo?.name,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        if (native_) {
            // Opens the player at serialNumber, or at 1 when the item has no number.
            context?.let {
                VideoActivity.startWithOptions(
                    it, currentVideo?.id ?: 0, currentVideo?.serialNumber ?: 1
                )
            }
            return
        }
        context?.let {
            // The serial number minus one is passed (null stays null), along with the progress
            // divided by 1000. For example, 12500 becomes 12.5.
            VideoActivity.startWithOptions(it, currentVideo?.id ?: 0,
                currentVideo?.serialNumber?.let { serial -> serial - 1 },   // 子集进度
                (controller?.current?.toFloat()?.div(1000)), jumpNative)
        }
    }

    fun loadInterstitialAd() {
        // 本轮已请求过插屏则跳过
        if (interstitialRequested) return
        val bean = adInfo ?: return
        if (bean.platformList.isEmpty()) {
            return
        }
        // Skips the ad for users covered by the vipShow or svipShow rules, the same checks that
        // showAd and checkAdTrigger apply.
        if (adInfo?.vipShow == 0 && UserSession.getInstance()?.isVipExpired == true) {
            return
        }

        if (adInfo?.svipShow == 0 && UserSession.getInstance()?.isVipActive == true) {
            return
        }
        // Only the first platform entry that matches is requested, because the loop breaks after
        // it.
        for (platform in adInfo?.platformList ?: return) {
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == platform.platform) {
                interstitialRequested = true
                //冻结视频操作界面
                mBinding!!.pager.setUserInputEnabled(false)
                //拉取广告
                TTAdManagerHolder.getInterstitialFullAd(
                    activity, platform.androidAdId, true, TTAdManagerHolder.AdvType.ADV_TYPE_HOME_VIDEO, false, object : TTAdManagerHolder.GromoreAdvCallBack {
                        // On failure the request flag is reset so the next slot can try again, and
                        // swiping is allowed again.
                        override fun error() {
                            setInterstitialRequested(false)
                            mBinding!!.pager.setUserInputEnabled(true)
                        }

                        override fun close() {
                            mBinding!!.pager.setUserInputEnabled(true)
                        }

                        // Stores the ad. If this fragment is current and in the foreground, the ad
                        // is shown right away. Otherwise the pager stays locked until onResume
                        // calls showPendingAd.
                        override fun onShow(ad: TTFullScreenVideoAd?) {
                            setFullScreenAd(ad)

                            if (activity != null) {
                                val nav = activity as MainActivity?
                                if (nav?.currentFragment2 is HomeVideoFragment && resumed) {
                                    showPendingAd()
                                    return
                                }
                            }
                            mBinding!!.pager.setUserInputEnabled(false)
                        }
                    })
                break
            }
        }
    }

    fun showPendingAd() {
        if (mBinding == null) return

        // Sets adShowing, which blocks autoplay and page handling, and snaps back to the current
        // item before opening the ad dialog.
        if (fullScreenAd != null && AppConfig.fullScreenVideoAd != null) {
            adShowing = true
            mBinding!!.pager.setCurrentItem(currentPosition, false)
            DialogAdvActivity.start(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
            return
        }
        // With no ad ready, this simply allows swiping again.
        mBinding!!.pager.setUserInputEnabled(true)
    }

    private var interstitialRequested = false

    /**
     * Called one second after each forward switch. It counts videos and shows the banner every
     * videoNum switches.
     */
    private fun checkAdTrigger() {
        if (AppState.popupBlocked) return
        val bean = adInfoCache ?: return
        if (bean.platformList.isEmpty()) {
            return
        }
        // This guard also keeps the modulo below from dividing by zero.
        if ((adInfoCache?.videoNum ?: 0) <= 0) return
        if (adInfoCache?.status == StringDecoder.decode(byteArrayOf(), byteArrayOf())) return
        if (adInfoCache?.vipShow == 0 && UserSession.getInstance()?.isVipExpired == true) {
            return
        }
        if (adInfoCache?.svipShow == 0 && UserSession.getInstance()?.isVipActive == true) {
            return
        }
        // Example with videoNum 3: counter values 0 and 3 show the banner, while 1 and 2 skip it.
        adCounter++
        if (adCounter % (adInfoCache?.videoNum ?: 0) == 0) {
            showAd(adInfoCache)
        }
    }

    override fun onAdInfo(ad: AdInfoBean?) {
        // Stored even when null, so loadAdIfNeeded asks for it again next time.
        adInfoCache = ad
        if (ad != null) showAd(ad)
    }

    private fun showAd(ad: AdInfoBean?) {

        if (AppState.popupBlocked || ad == null || ad.platformList.isEmpty() || ad.status == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            return
        }
        if (ad.vipShow == 0 && UserSession.getInstance()?.isVipExpired == true) {
            return
        }

        if (ad.svipShow == 0 && UserSession.getInstance()?.isVipActive == true) {
            return
        }
        // 页面不可见时挂起，等 markVisibleToUser 再展示
        adPending = true
        if (!visibleToUser) {
            return
        }
        adPending = false
        loadBannerAd(ad.platformList.toList())
    }

    private fun loadBannerAd(platformList: List<AdInfoBean.Platform>) {
        // Created once and reused. It stays null when there is no context, and then no banner is
        // queued.
        if (adapter_manager == null) {
            adapter_manager = context?.let {
                VideoFeedAndBannerAdvManager(it, 0)
            }
        }
        adapter_manager?.addAdvTaskQueue(
            platformList.toMutableList(),
            mBinding!!.bottomAdView,
            null
        )

    }
    private var adapter_manager: VideoFeedAndBannerAdvManager? = null

    override fun createBinding(view: View): ArticlePagerBinding {
        return ArticlePagerBinding.bind(view)
    }

    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // 广告展示中或广告弹窗在前台时不处理页面切换
            if (isAdShowing || ActivityUtils.getTopActivity() is DialogAdvActivity) {
                return
            }
            // Ignores one selection after an ad closes, then clears the flag.
            if (adPlaying) {
                adPlaying = false
                return
            }
            // Every handled swipe hides the page from the banner until markVisibleToUser is called
            // again.
            visibleToUser = false
            AppState.swipeHintPending = false

            if (position == getCurrentPosition()) return
            if (AppState.playbackLocked) return
            setPageChanging(true)
            // For the next 500 ms, restoreCurrentItem does nothing.
            mBinding!!.pager.postDelayed({ setPageChanging(false) }, 500)
            val pagerAdapter = mBinding!!.pager.getAdapter()
            // Example with 8 items: position 5 plays after 50 ms, while position 7 (the last)
            // stores the position and loads the next page. A single-item list always takes the
            // last-page path.
            if (pagerAdapter == null || pagerAdapter.itemCount != 1) {
                val lastAdapter = mBinding!!.pager.getAdapter()
                if (position != (lastAdapter?.itemCount ?: 1) - 1) {
                    // 延迟切换首页视频
                    mBinding!!.pager.postDelayed({ playPageAt(position) }, 50)
                    return
                }
            }
            // 最后一页：记录位置并加载下一页
            setCurrentPosition(position)
            loadData(false)
        }
    }

    private fun playPageAt(position: Int) {
        playVideoAt(position, false)
    }

    /**
     * Returns when the binding is gone, which leaves page and the lists untouched.
     */
    override fun showHomeCheck(homeVideoListBean: HomeVideoListBean?) {
        if (mBinding == null) {
            return
        }
        val pages = homeVideoListBean?.pages ?: 0
        // Example with pages 3: page 3 goes back to 1 and page 2 becomes 3. Cached lists have no
        // page count and always move page forward.
        if (pages <= page && homeVideoListBean != null && (homeVideoListBean.pages ?: 0) >= 1) {
            page = 1
        } else {
            page++
        }

        // Ends the pull-to-refresh animation for every result, including empty ones.
        mBinding!!.refreshLayout.finishRefresh()

        if (homeVideoListBean != null) {
            val list = homeVideoListBean.videoList
            if (list != null && list.size > 0) {
                if (refreshing) {
                    // On refresh, the old items are removed and the adapter is emptied before new
                    // data is appended.
                    videoList.clear()
                    adapter?.setNewData(videoList)
                }
                // Checked before appending. If the list started empty and this is not a refresh,
                // no playback is scheduled here.
                val isEmpty = videoList.isEmpty()
                // The cache keeps every returned item, while the pager receives only items whose
                // id is neither null nor 0.
                cacheList.addAll(homeVideoListBean.videoList ?: ArrayList())

                val newList = homeVideoListBean.videoList
                if (newList != null && newList.size > 0) {
                    for (i in newList) {
                        if (i.id != null && i.id != 0) {
                            videoList.add(i)
                        }
                    }
                }

                adapter?.setNewData(videoList)

                if (refreshing) {
                    refreshing = false
                    // A refresh plays from position 0 after 50 ms.
                    mBinding!!.pager.postDelayed({ playVideoAt(0, true) }, 50)
                } else if (!isEmpty) {
                    // When items are appended, the current position is replayed (forced) after 500
                    // ms, once the new pages are laid out.
                    mBinding!!.pager.postDelayed({ playVideoAt(Math.max(0, currentPosition), true) }, 500)
                }
                return
            }
        }
        // A null or empty result sends paging back to the first page.
        page = 1
    }

    fun enableUserInput() {
        mBinding!!.pager.setUserInputEnabled(true)
    }

    /**
     * isInit clears both lists and tries the cache first. More than 4 cached items are shown with
     * no request. With 2 to 4 items, the list is shown and a request is also sent. Exactly one
     * cached item is shown with no request. With no cache, only the request is sent.
     */
    fun loadData(isInit: Boolean) {
        if (isInit) {
            videoList.clear()
            cacheList.clear()
            val mCacheList = UserStateCache().cachedHomeVideos
            if (mCacheList != null && !mCacheList.isEmpty()) {
                if (mCacheList.size > minListSize) {
                    //显示缓存首页视频
                    showHomeCheck(HomeVideoListBean(videoList = mCacheList))
                } else {
                    //显示缓存首页视频
                    showHomeCheck(HomeVideoListBean(videoList = mCacheList))
                    //缓存不只一条时继续加载视频内容
                    if (mCacheList.size != 1) {
                        loadVideoList()
                    }
                }
            } else {
                loadVideoList()
            }

        } else {
            loadVideoList()
        }
    }

    override fun onShareConfig(config: ShareConfigBean?) {
        // Stored even when the view is gone, so playVideoAt can show the share button later.
        this.shareConfig = config
        if (mBinding == null) return

        if (config != null && config.appDefaultConfig != null) {
            mBinding!!.shareImage.visibility = View.VISIBLE
        } else {
            mBinding!!.shareImage.visibility = View.INVISIBLE
        }
    }

    var shareConfig: ShareConfigBean? = null
    fun loadVideoList() {
        // Play records are refreshed before each list request.
        PlayRecordManager.refreshRecords()
        presenter?.loadHomeVideoList(page, pageSize)
    }

    /**
     * Hides and empties the bottom banner only when it is visible and the cached ad info excludes
     * the user's VIP state.
     */
    fun refreshAdState() {
        if ((UserSession.getInstance()?.isVipExpired == true && adInfoCache != null && adInfoCache!!.vipShow == 0) ||
            (UserSession.getInstance()?.isVipActive == true && adInfoCache != null && adInfoCache!!.svipShow == 0)) {
            // VIP 不展示底部广告
            if (adInfoCache != null) {
                if (mBinding!!.bottomAdView.visibility == View.VISIBLE) {
                    mBinding!!.bottomAdView.removeAllViews()
                    mBinding!!.bottomAdView.visibility = View.INVISIBLE
                }
            }
        }
    }

    fun requestRefresh() {
        // The flag is read and cleared later by refreshIfNeeded, and isRefreshing reports it.
        refreshRequested = true
        refreshAdState()
    }

    private var refreshRequested = false
    private var refreshing = false

    fun refreshIfNeeded() {
        // 请求刷新时清空列表并重新加载
        if (refreshRequested) {
            refreshRequested = false
            this.videoList.clear()
            adapter?.setNewData(videoList)
            refreshing = true
            nextAdPage = 1
            page = 1
            // After 500 ms, the reload follows loadData(true). Because refreshing is set,
            // showHomeCheck then plays from position 0.
            mBinding!!.pager.postDelayed({ loadData(true) }, 500)
        }
    }

    private fun initViewPager() {
        mBinding!!.pager.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // Keeps one neighbour page attached on each side of the current one.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(pageChangeListener)

        }
    }

    /**
     * Depth-first search that returns the container itself or its first matching descendant in
     * child order, and null when there is none.
     */
    fun findViewOfClass(container: View, type: Class<*>): View? {
        if (type.isInstance(container)) return container
        if (container is ViewGroup) {
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                val result = findViewOfClass(child, type)
                if (result != null) return result
            }
        }
        return null
    }

    fun bindVideoViews(position: Int) {
        if (mBinding == null) return
        // Looks the page up in the pager's internal RecyclerView. If that page is not laid out,
        // the old controller and videoView are kept.
        if ((mBinding!!.pager.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(
                position
            ) != null) {
            val container = (mBinding!!.pager.getChildAt(0) as RecyclerView).layoutManager
                ?.findViewByPosition(position) as ViewGroup
            videoView = findViewOfClass(container, TXCloudVideoView::class.java) as TXCloudVideoView?
            // 每个 ViewPager 页面有独立的 controller 实例，切换后重新绑定
            controller = findViewOfClass(container, HomeVideoController::class.java) as HomeVideoController?
        }
    }

    /**
     * Maps a feed item onto VideoIndexBean, with 0 or empty values where the feed gives nothing.
     */
    fun buildVideoIndex(video: HomeVideoListBean.HomeVideo?): VideoIndexBean? {
        if (video == null) return null
        return VideoIndexBean(video.id ?: 0, "", 0, false, 1, 0, "",
            0, 0, video.publicPath, video.serialNumber ?: 0,
            video.subsetId ?: 0, video.videoType ?: 0, video.url,
            1, video.h265Path,
            playType = video.playType, h264EncryptPath = video.h264EncryptPath,
            h265EncryptPath = video.h265EncryptPath, nowTime = video.nowTime ?: 0L)
    }

    private fun onShareClick(view: View) {
        // Does nothing when the share config has no default entry.
        context?.let { WeChatShareHelper(it).shareWithDefaults(shareBean = shareConfig?.appDefaultConfig ?: return) }
    }

    fun initWechatShare() {}

    /**
     * Reports a pending refresh request, which refreshIfNeeded clears.
     */
    fun isRefreshing(): Boolean = refreshRequested

    fun refreshPayment() {
        // The result arrives in onUserInfo, which updates the banner for the new VIP state.
        presenter?.getUserInfo()
    }

    fun onLogin() {
        presenter?.getUserInfo()
    }

    fun refreshData() {
        requestRefresh()
    }

    fun clearCache() {
        UserStateCache().clearConfigCache()
    }

}
