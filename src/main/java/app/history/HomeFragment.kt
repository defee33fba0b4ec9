/*
 * Hosts a home screen that asks the presenter for home pages, builds one child fragment per page
 * inside a ViewPager2 with custom TabLayout tabs, and shows a recently-watched banner plus top and
 * bottom corner badges. It also runs a home interstitial chain: checkAdOnShow chooses a path,
 * loadNextPlatform walks adInfo.platformList through the shared platformIndex, and each ad
 * callback shows the ad, moves to the next platform on error, or ends in showAdCountDialog on
 * close. Whether home is on screen comes from the resumed flag together with
 * MainActivity.currentFragment, and that check gates ad display, exposure reporting and deferred
 * reloads. Companion fields are shared by every instance, and presenter results come back through
 * the HomeView2 overrides.
 */
package app.history

import support.AppConfig
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.adapter.HomePagerAdapter
import app.base.BaseFragment2
import app.binding.ActivityHistoryBinding
import core.RxBus
import util.StringDecoder
import app.dialog.CountDialog
import app.dialog.ImageDialog
import app.dialog.TagSelectDialog
import app.event.AdvEvent
import app.event.LoginEvent
import app.event.LoginPromptEvent
import app.event.OpenHomeEvent
import app.event.TabBarVisibilityEvent
import app.home.view.HomePresenterContract
import app.home.view.HomeView2
import app.jump.JumpHandler
import app.log.upload.LogUploader
import app.presenter.HomePresenter3
import app.support.AppRestarter
import app.support.AppState
import app.support.EventTracker
import app.support.ImageLoader
import app.support.ProgressDialogHelper
import app.support.RequestThrottle
import app.support.RewardVideoLoader
import app.support.HashUtil
import app.support.ToastUtil
import app.support.UserSession
import app.support.UserStateCache
import app.support.ViewPagerUtils
import app.support.WebNavigator
import util.DensityUtils2
import app.support.DisplayUtils
import util.PreferenceStore
import utils.StatusBarUtil
import app.util.ViewOutlineUtils
import cc.pelrimex.tool.R
import cc.pelrimex.tool.imtest.ChatActivity
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.model.bean.AdInfoBean.Platform
import cc.pelrimex.tool.model.bean.ClockCornerBean
import cc.pelrimex.tool.model.bean.DeviceAdRecordNum
import cc.pelrimex.tool.model.bean.HistoryVideoBean
import cc.pelrimex.tool.model.bean.HomeBean
import cc.pelrimex.tool.model.bean.HomePageBean
import cc.pelrimex.tool.model.bean.HomeTagItem
import cc.pelrimex.tool.model.bean.UserAdvCountBean
import cc.pelrimex.tool.model.bean.queryBean.WatchAdAwardScoreParam
import cc.pelrimex.tool.ui.activity.DialogAdvActivity
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import cc.pelrimex.tool.ui.activity.MainActivity
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import cc.pelrimex.tool.ui.activity.SearchActivity
import cc.pelrimex.tool.ui.activity.VideoActivity
import cc.pelrimex.tool.utils.adv.KuaiShouAdManager
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder
import cc.pelrimex.tool.utils.adv.TencentAdManager
import cc.pelrimex.tool.utils.adv.YoutuiAdManager
import com.alliance.ssp.ad.api.SAAllianceAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.umeng.analytics.MobclickAgent
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Random
import kotlin.math.min

class HomeFragment : BaseFragment2<HomePresenterContract, ActivityHistoryBinding>(), HomeView2 {

    /**
     * Fades from fully transparent to opaque over 500 ms; showLoadingOverlay runs it on the scroll
     * tip text.
     */
    val fadeIn = AlphaAnimation(0.0f, 1.0f).apply { duration = 500 }
    /**
     * A value of -1 means no tab has been selected yet, so showPage, getCurrentFragment and the
     * resume helpers return early, and the first onTabSelected has no previous page to end.
     */
    var selectedTab = -1
    /**
     * Holds an SAAllianceAd loaded while home was not visible so showLoadedInterstitial can show
     * it later; adShowed and onDestroy set it back to null.
     */
    var saAd: SAAllianceAd? = null

    companion object {
        @JvmField
        var needRefresh = false
        @JvmField
        var pendingRefresh = false
        /**
         * Reset to 0 by resetAllPages and by onResume when needRefresh was set.
         */
        var refreshCount = 0

        @Volatile
        private var interstitialShowing = false

        @JvmStatic
        fun consumeInterstitialFlag(): Boolean {
            val v = interstitialShowing
            interstitialShowing = false
            return v
        }

        @JvmStatic
        fun markInterstitialReady() {
            interstitialShowing = true
        }

        /**
         * These companion helpers let outside callbacks reach the instance flow; the close path
         * checks the ad-count dialog, and the failure path can call the private loadNextPlatform
         * because a companion may access private members.
         */
        fun onAdClosed(fragment: HomeFragment) {
            fragment.showAdCountDialog()
        }

        fun onAdFailed(fragment: HomeFragment) {
            fragment.loadNextPlatform()
        }

        fun showWatchAd(fragment: HomeFragment, platform: Platform) {
            fragment.watchAd(platform)
        }

        /**
         * The two decoded argument keys must match the ones initViews reads back, or pageKey falls
         * back to "" and isMainTab to false.
         */
        fun newInstance(pageKey: String, isMainTab: Boolean): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle().apply {
                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageKey)
                putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isMainTab)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set true in onResume and false in onPause; isMainTabVisible also requires it, so a paused
     * fragment never counts as visible.
     */
    var resumed: Boolean = false
    /**
     * Raised by requestPageLoad and cleared only by checkPendingLoad once home is visible and the
     * current page is a HomeListFragment.
     */
    var pendingLoad: Boolean = false
    /**
     * Makes showHomeDialogIfNeeded open its jump at most once per fragment instance.
     */
    var homeAdShown: Boolean = false
    /**
     * Index of the next platform to try; loadNextPlatform post-increments it and sets it back to 0
     * once the list runs out.
     */
    var platformIndex = 0
    /**
     * The platform being tried right now; onDeviceAdRecordNum and the LoginEvent handler both act
     * on it.
     */
    var currentPlatform: Platform? = null
    /**
     * Reward count kept back when home was not the current fragment; showPendingAdNum shows it on
     * a later ad check.
     */
    var pendingAdNum = 0

    /**
     * Name of the page at the pager's current item, or "" when no page sits there; with three
     * pages and current item 2 it returns page 2's name, and with an empty list it returns ""
     * because 0 is not greater than 0.
     */
    val currentPageName: String
        get() {
            var name = ""
            if (homePages != null) {
                val size = homePages?.size ?: 0
                if (size > (binding?.tabVp?.currentItem ?: 0)) {
                    homePages?.getOrNull(binding?.tabVp?.currentItem ?: 0)?.name?.let { name = it }
                }
            }
            return name
        }
    /**
     * Index of the default page found in setupPager, or of the page picked by selectPageByKey.
     */
    var currentPosition = 0
    var adInfo: AdInfoBean? = null
    var fullScreenAd: TTFullScreenVideoAd? = null
    var unifiedAd: UnifiedInterstitialAD? = null
    var ksAd: KsInterstitialAd? = null
    var ksPlayConfig: KsVideoPlayConfig? = null

    /**
     * Same order and size as homePages, so an index means the same page in fragments, tabs and
     * homePages.
     */
    val fragments = ArrayList<Fragment>()
    val tabs = ArrayList<String?>()
    /**
     * Starts as an empty list; onHomeData replaces it with the response list.
     */
    var homePages: List<HomePageBean>? = ArrayList()
    var pageKey = ""
    /**
     * Kept so reportCornerExposure can report the badges shown by the last onCornerData.
     */
    var topCornerItem: ClockCornerBean.CornerItem? = null
    var bottomCornerItem: ClockCornerBean.CornerItem? = null

    var homeBean: HomeBean? = null

    /**
     * Read again from adInfo on every loadNextPlatform call, so a new adInfo is used from the next
     * step onward.
     */
    var platformList: List<Platform?> = ArrayList()
    /**
     * Passed to each HomeListFragment; initViews sets it while the first-run tip has not been
     * shown, and showLoadingOverlay clears it.
     */
    var noAdCache = false
    var isMainTab = false

    override fun createBinding(view: View): ActivityHistoryBinding {
        return ActivityHistoryBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Stores the home ad configuration from the presenter and starts the ad priority flow right
     * away.
     */
    override fun onAdInfo(adInfo: AdInfoBean) {
        this.adInfo = adInfo
        checkAdOnShow()
    }

    override fun createPresenter(): HomePresenterContract {
        return HomePresenter3()
    }

    /**
     * The pager must be built before the tab titles, because setupTabs attaches a
     * TabLayoutMediator and that needs the ViewPager2 adapter to be set already.
     */
    override fun onHomeData(response: HomeBean) {
        (homePages as? MutableList<HomePageBean>)?.clear()
        homeBean = response
        homePages = response.homePageBean
        // With no pages, only the network error view is shown; no pager, tabs or home dialog are
        // set up.
        if (homePages.isNullOrEmpty()) {
            showNetError()
            return
        }
        binding?.netError?.root?.visibility = View.GONE
        setupPager()
        setupTabTitles()
        // No home dialog jump when afterInstallType is 2 with adResourceType 1, or when
        // MainActivity reports it is ready.
        if (response.afterInstallType == 2 && response.adResourceType == 1) return
        if ((activity as MainActivity?)?.isReady() == true) return
        showHomeDialogIfNeeded()
    }

    /**
     * Pages with pageAttribute 2 and a non-empty H5 URL become WebViewFragments; all others become
     * HomeListFragments that get the page, its index, isMainTab and noAdCache.
     */
    fun setupPager() {
        fragments.clear();
        for (i in homePages?.indices!!) {
            if (homePages?.getOrNull(i)?.pageAttribute == 2 && !TextUtils.isEmpty(homePages?.getOrNull(i)?.pageH5Url)) {
                fragments.add(
                    WebViewFragment.newWebViewFragment(
                        homePages?.getOrNull(i)?.pageH5Url,
                        false
                    )
                )
            } else {
                fragments.add(
                    HomeListFragment(
                        homePages?.getOrNull(i), i, isMainTab, noAdCache
                    )
                )
            }
            // The last page with defaultStatus 1 wins, and only while homeBean has no ad resource;
            // with defaultStatus 1 on pages 1 and 3, currentPosition ends as 3.
            if ((homePages?.getOrNull(i)?.defaultStatus == 1) && homeBean?.adResourceId == 0) {
                currentPosition = i
            }
        }
        // A new adapter is made on every call; offscreenPageLimit 2 keeps up to two pages on each
        // side of the current one alive.
        binding?.tabVp?.adapter = HomePagerAdapter(this).apply { setFragments(fragments) }
        binding?.tabVp?.offscreenPageLimit = 2
        binding?.tabVp?.isUserInputEnabled = true
        ViewPagerUtils.setPagerScrollFactor(binding?.tabVp)
    }

    /**
     * Every guard must pass: an ad resource id and type are set, no jump yet, not Chinese mode, no
     * update of type 1, and afterInstallType is not 2; homeAdShown is set before the jump so a
     * second call stops.
     */
    fun showHomeDialogIfNeeded() {
        val bean = homeBean ?: return
        if (bean.adResourceId == 0) return
        if (homeBean?.adResourceType == 0) return
        if (homeAdShown || AppState.chineseMode) return
        if (AppConfig.updateInfo?.type == 1) return
        if (homeBean?.afterInstallType == 2) return
        homeAdShown = true

        (activity as? MainActivity)?.fragmentReady = true

        context?.let {
            JumpHandler.openByType(it, homeBean?.adResourceType ?: 0, homeBean?.adResourceId ?: 0)
        }
    }

    /**
     * The index is clamped to the last fragment, so index 5 with three fragments acts on fragment
     * 2; only HomeListFragment pages get the exposure flag, and it is on only when visible is
     * asked for and home is on screen.
     */
    fun showPage(index: Int, visible: Boolean, key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
        if (index < 0 || fragments.isEmpty()) return
        val currentFragment = fragments[min(index, fragments.size - 1)] as? HomeListFragment
        currentFragment?.let {
            it.setExposureEnabled(visible && isMainTabVisible(), key)
        }
        return
    }

    @SuppressLint("SuspiciousIndentation")
    fun setupTabs() {
        val tabLayout = binding?.tabLayout
        // Both the tab strip and the pager run right-to-left, so tab order and swipe direction
        // stay in step.
        tabLayout?.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        binding?.tabVp?.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Old tabs and tab listeners are removed first, so calling this again after new home data
        // does not stack listeners.
        binding?.tabLayout?.removeAllTabs()
        tabLayout?.clearOnTabSelectedListeners()
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as position 0, and selecting the tab that is already
                // current does nothing.
                val position = tab?.position ?: 0
                if (selectedTab != position) {
                    if (selectedTab != -1) {
                        showPage(selectedTab, false)

                        val positionTab = selectedTab
                        // The position is clamped to the last page before reading its name; when
                        // homePages is null the clamp uses 0 and getOrNull returns null.
                        MobclickAgent.onPageEnd(
                            homePages?.getOrNull(
                                min(positionTab, homePages?.let { it.size - 1 } ?: 0)
                            )?.name
                        )
                    }
                    selectedTab = position
                    showPage(selectedTab, true, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    MobclickAgent.onPageStart(
                        homePages?.getOrNull(
                            min(position, homePages?.let { it.size - 1 } ?: 0)
                        )?.name
                    )
                    EventTracker.reporter.reportTripleNullable(
                        "", "",
                        homePages?.getOrNull(
                            min(position, homePages?.let { it.size - 1 } ?: 0)
                        )?.name
                    )

                    val fragment = getCurrentFragment()
                    if (fragment is HomeListFragment && isMainTab) {   // 滚动超出两屏且位于主页才允许显示
                        // scrollOffset is negative as the list scrolls down; with a 2000 px screen
                        // and an offset of -4500, 4500 ≥ 4000, so the tab bar event carries true.
                        val maxScroll = -fragment.scrollOffset >= DisplayUtils.screenHeight() * 2
                        RxBus.getDefault().post(TabBarVisibilityEvent(maxScroll))
                    } else if (fragment is WebViewFragment) {    // 其他页面隐藏底部主导航
                        RxBus.getDefault().post(TabBarVisibilityEvent(false))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Posting the task delays it by at least 20 ms, so it runs after this method has attached
        // the mediator and created the tabs.
        tabLayout?.let { it.postDelayed(SelectFirstTabTask(it), 20) }
        // Two or more titles show the tab strip; a single page hides it and calls
        // StatusBarUtil.hide on the pager.
        if (tabs.isNotEmpty() && tabs.size > 1) {
            tabLayout?.visibility = View.VISIBLE
        } else {
            tabLayout?.visibility = View.GONE
            binding?.tabVp?.let { StatusBarUtil.hide(it) }
        }

        // On each page change every tab is recolored: the selected one gets white text on the
        // gradient background, the rest grey text on the flat background.
        binding?.tabVp?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                for (i in 0 until binding?.tabLayout?.tabCount!!) {
                    val tab = binding?.tabLayout?.getTabAt(i)
                    val customView = tab?.customView
                    val tvTabTitle = customView?.findViewById<TextView>(R.id.title_tv)
                    val titleBg = customView?.findViewById<ViewGroup>(R.id.title_bg)

                    if (i == position) {
                        tvTabTitle?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.white
                            )
                        )
                        titleBg?.setBackgroundResource(R.drawable.shape_7fb8ea_to_34e787_5dp)
                    } else {
                        tvTabTitle?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.color_ABA8A8
                            )
                        )
                        titleBg?.setBackgroundResource(R.drawable.shape_f1f1f1_5dp)
                    }
                }
            }
        })

        // autoRefresh is false, so the tabs are not rebuilt when adapter data changes and
        // setupTabs must run again for new pages; smoothScroll is true for tab taps.
        if (tabLayout != null) {
            binding?.tabVp?.let { pager ->
                TabLayoutMediator(tabLayout, pager, false, true) { tab, position ->
                    tab.setCustomView(
                        createTabView(
                            tabs[position]
                        )
                    )
                }.attach()
            }
        }
    }

    // 自定义Tab项视图
    fun createTabView(name: String?): View {
        // Inflated with no parent, and a null name still gives text, because "$name" turns null
        // into the word "null".
        val tabView = LayoutInflater.from(context).inflate(R.layout.item_home_tab, null)
        val tvTabTitle = tabView.findViewById<TextView>(R.id.title_tv)
        tvTabTitle?.text = "$name"
        return tabView
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Reads back the arguments written by newInstance; a missing bundle gives an empty key and
        // false.
        pageKey = arguments?.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: ""
        isMainTab = arguments?.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false) == true


        // Non-main instances and Chinese mode hide search, sign, activity and camera controls, so
        // only the main tab wires up the search button.
        if (!isMainTab || AppState.chineseMode) {
            binding?.tabLayout?.let { StatusBarUtil.hide(it) }
            binding?.searchTv?.visibility = View.GONE
            binding?.signIv?.visibility = View.GONE
            binding?.activityGroup?.visibility = View.GONE
            binding?.cameraIv?.visibility = View.GONE
        } else {
            binding?.searchTv?.let { StatusBarUtil.hide(it) }

            // 搜索按钮点击事件
            binding?.searchTv?.setOnClickListener { v2 ->
                if (RequestThrottle.LoginStateCompanion.isRecentlyCalled()) return@setOnClickListener
                context?.let {
                    // The configured search way is compared against three decoded values: one
                    // opens SearchActivity, one opens chat (login first when there is no token),
                    // and one opens the chat web page only when its URL is non-empty; any other
                    // value does nothing.
                    if (TextUtils.equals(
                            AppConfig.appConfig?.mapData?.app_search_way_config?.searchWay?.itemValue,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    ) {
                        SearchActivity.start(it)
                        EventTracker.reporter.reportBareSignal()
                    } else if (TextUtils.equals(
                            AppConfig.appConfig?.mapData?.app_search_way_config?.searchWay?.itemValue,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    ) {
                        if (AppConfig.token.isNullOrEmpty()) {
                            OneKeyLoginActivity.start(it)
                        } else {
                            ChatActivity.start(it)
                            EventTracker.reporter.reportBareSignal()
                        }
                    } else if (TextUtils.equals(
                            AppConfig.appConfig?.mapData?.app_search_way_config?.searchWay?.itemValue,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ) &&
                        (AppConfig.appConfig?.mapData?.app_search_way_config?.chatPage?.itemValue?.isNotEmpty()
                            ?: false)
                    ) {
                        if (AppConfig.token.isNullOrEmpty()) {
                            OneKeyLoginActivity.start(it)
                        } else {
                            WebNavigator.startWebView(
                                it,
                                AppConfig.appConfig?.mapData?.app_search_way_config?.chatPage?.itemValue
                            )
                            EventTracker.reporter.reportBareSignal()
                        }
                    }
                }
            }

            // Sign badge and activity group start hidden; onCornerData shows them when items
            // exist.
            binding?.signIv?.visibility = View.GONE
            binding?.activityGroup?.visibility = View.GONE
            binding?.activityCloseIv?.setOnClickListener { view: View ->
                binding?.activityGroup?.visibility = View.GONE;
            }
            // 设置关闭按钮的z轴为最高
            binding?.activityCloseIv?.post {
                // Runs in post so the view is laid out before it is moved to the front and given a
                // 30 dp rounded outline.
                binding?.activityCloseIv?.bringToFront()
                binding?.activityCloseIv?.let { it1 -> ViewOutlineUtils.setOutlineRadius(it1, DensityUtils2.dpToPx(30f)) }
            }


            // The camera button appears only when the image-search config value equals the decoded
            // constant.
            binding?.cameraIv?.visibility =
                if (AppConfig.appConfig?.mapData?.app_imgsearch_config?.isShow?.itemValue == StringDecoder.decode(byteArrayOf(), byteArrayOf())) View.VISIBLE else View.GONE
            noAdCache = !(UserStateCache().isFirstRunTipShown)
        }

        // Each subscription goes through addDisposable and is observed on the main thread, so
        // handlers may touch views.
        addDisposable(
            RxBus.getDefault().toObservable(LoginPromptEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { t: LoginPromptEvent ->
                    binding?.historyGroup?.visibility = View.GONE
                }
        )

        // Only home-type ad events count, and both close and error lead to the ad-count dialog
        // check.
        addDisposable(RxBus.getDefault().toObservable(AdvEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event: AdvEvent ->
                if (event.type != TTAdManagerHolder.AdvType.ADV_TYPE_HOME) return@subscribe
                when (event.state) {
                    TTAdManagerHolder.AdvState.ADV_CLOSE,
                    TTAdManagerHolder.AdvState.ADV_ERROR -> {
                        showAdCountDialog()
                    }
                    else -> {}
                }
            })
        // After login, when awardAfterLogin is set and a platform is current, the reward claim is
        // sent again for that platform.
        addDisposable(RxBus.getDefault().toObservable(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event: LoginEvent ->
                if (AppState.awardAfterLogin) currentPlatform?.let { watchAd(it) }
            })

    }

    @SuppressLint("SetTextI18n")
    override fun bindHistory(bean: HistoryVideoBean.History) {
        if (bean.id == 0) {
            binding?.historyGroup?.visibility = View.GONE
            return
        } else {
            AppState.historyEnabled = false
        }
        binding?.historyGroup?.visibility = View.VISIBLE
        ImageLoader.loadUrlImage(
            bean.tinyImg,
            bean.wechatTinyImg,
            binding?.historyVideoImg
        )
        binding?.historyVideoName?.let { it.text = bean.uyghurName }

        // The corner view is only shown here when an image exists; it is never hidden here, so it
        // keeps its earlier state otherwise.
        if (!bean.cornerImg.isNullOrEmpty()) {
            binding?.historyCornerSv?.visibility = View.VISIBLE
            ImageLoader.loadUrlImage(bean.cornerImg, "", binding?.historyCornerSv)
        }

        binding?.historyNum?.let {
            it.text = String.format(
                getString(R.string.pre_watch_num), bean.watchedIndex
            )
        }

        binding?.historyClose?.setOnClickListener { v ->
            binding?.historyGroup?.visibility = View.GONE
        }

        // resourceType 1 opens VideoActivity and any other value opens LongVideoActivity; the
        // event is reported even when there is no context.
        binding?.historyBg?.setOnClickListener { view ->
            context?.let {
                if (bean.resourceType == 1) {
                    VideoActivity.start(it, bean.seriesId)
                } else {
                    LongVideoActivity.start(it, bean.seriesId)
                }
            }
            EventTracker.reporter.reportTypedEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), bean.name, bean.resourceType)
        }
    }

    /**
     * Always tells MainActivity that home is ready; only a visible home resets the first page to
     * the top.
     */
    override fun onHomeVisible(visible: Boolean) {
        (activity as? MainActivity?)?.setHomeReady(true)
        if (visible) showFirstFragmentAd()
    }

    /**
     * Does nothing until a tab has been selected and pages exist.
     */
    fun refreshCurrentFragment(visible: Boolean, key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
        if (selectedTab < 0 || fragments.isEmpty()) return
        showPage(selectedTab, visible, key)
    }

    /**
     * Only WebViewFragment pages are paused or resumed here; list pages get their visibility
     * through showPage.
     */
    fun setCurrentFragmentVisible(visible: Boolean) {
        val currentFragment = getCurrentFragment()
        if (currentFragment is WebViewFragment) {
            if (visible) {
                currentFragment.resumePage()
            } else {
                currentFragment.pausePage()
            }
        }
    }

    fun showFirstFragmentAd() {
        if (fragments.isEmpty()) return
        val fragment = fragments[0] as? HomeListFragment
        fragment?.let {
            it.resetToTop(true)
        }
    }

    fun setFragmentPlaying(playing: Boolean) {
        getCurrentFragment()?.let {
            if (it is WebViewFragment) {
                if (playing) it.resumePage() else it.pausePage()
            }
        }
    }

    /**
     * Result of the record request made for adType 1 platforms: a null result or a count below
     * requestNum shows the image ad, otherwise the chain moves on; with requestNum 3, a count of 2
     * shows it and 3 skips it.
     */
    override fun onDeviceAdRecordNum(num: DeviceAdRecordNum?) {
        val platform = currentPlatform ?: return
        if (num == null) {
            showPitAd(platform)
            return
        }
        if (num.num < platform.requestNum) {
            showPitAd(platform)
        } else {
            loadNextPlatform()
        }
    }

    fun watchAd(platform: Platform) {
        // Millisecond time with a random 0..100 appended as text, so 12345 and 7 give "123457";
        // the same string is sent and hashed with onlyKey into the sign.
        val timestamp = "" + System.currentTimeMillis() + Random().nextInt(101)
        val sign = HashUtil.hash(platform.onlyKey + ":" + timestamp)
        presenter?.watchAdAwardScore(
            WatchAdAwardScoreParam(
                sign,
                platform.androidAdId,
                platform.awardScore,
                platform.onlyKey,
                platform.platform,
                timestamp
            )
        )
    }

    /**
     * Marks every list page for reload, but only resets the page counter of the page at tab index
     * 0.
     */
    fun resetAllPages() {
        refreshCount = 0
        for (fragment in fragments) {
            if (fragment is HomeListFragment) {
                fragment.needReload = true
                if (fragment.tabIndex == 0) {
                    fragment.resetPageCounter()
                }
            }
        }
    }

    // ================================================
    // 角标区域
    // ================================================

    override fun onCornerData(bean: ClockCornerBean?) {
        // Off the main tab or in Chinese mode, stored badges are cleared and both badge views
        // hidden.
        if (!isMainTab || AppState.chineseMode) {
            topCornerItem = null;bottomCornerItem = null
            ;binding?.signIv?.visibility = View.GONE;binding?.activityGroup?.visibility = View.GONE;return
        }
        // 1. 解析顶部：取第一条 type=1
        val topItem = findCornerItem(bean, type = 1)
        // 2. 解析底部：取第一条 type=2
        val bottomItem = findCornerItem(bean, type = 2)
        topCornerItem = topItem
        bottomCornerItem = bottomItem
        // 3. 顶部角标 UI
        binding?.signIv?.apply {
            visibility = if (topItem != null) View.VISIBLE else View.GONE
            // A null listener is set when the item is missing, so a hidden badge keeps no click
            // handler from earlier data.
            setOnClickListener(if (topItem != null) View.OnClickListener { onCornerItemClick(topItem) } else null)
        }
        topItem?.img?.let {
            ImageLoader.loadUrlImage(it, "", binding?.signIv)
        }
        // 4. 底部角标 UI
        binding?.activityGroup?.visibility = if (bottomItem != null) View.VISIBLE else View.GONE
        binding?.activityIv?.apply {
            setOnClickListener(if (bottomItem != null) View.OnClickListener { onCornerItemClick(bottomItem) } else null)
        }
        bottomItem?.img?.let {
            ImageLoader.loadUrlImage(it, "", binding?.activityIv)
        }
        reportCornerExposure()
    }

    /**
     * Returns the first item of the given type that has a non-empty image; items without an image
     * are skipped, and a null bean or list gives null.
     */
    private fun findCornerItem(bean: ClockCornerBean?, type: Int) =
        bean?.list?.find { it.type == type && !it.img.isNullOrEmpty() }

    /**
     * Types 1 and 2 map to their decoded report keys; any other type gives "".
     */
    fun cornerKey(item: ClockCornerBean.CornerItem?) =
        when (item?.type) {
            1 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            2 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> ""
        }

    /**
     * Reports only while home is on screen, and only for badges whose view is visible.
     */
    fun reportCornerExposure() {
        if (!isMainTabVisible()) return
        if (binding?.signIv?.visibility == View.VISIBLE) topCornerItem?.let { EventTracker.reporter.reportKeyedEvent(cornerKey(it)) }
        if (binding?.activityGroup?.visibility == View.VISIBLE) bottomCornerItem?.let { EventTracker.reporter.reportKeyedEvent(cornerKey(it)) }
    }

    fun onCornerItemClick(item: ClockCornerBean.CornerItem?) {
        // Clicks that come too soon are dropped; the click is reported before the context check,
        // so it is logged even when no navigation follows.
        if (item == null || RequestThrottle.LoginStateCompanion.isRecentlyCalled()) return
        EventTracker.reporter.reportKeyed(cornerKey(item))
        val activity = context ?: return
        // jumpType 1 posts OpenHomeEvent and 2 opens a non-empty jumpValue in a web view; other
        // types only report.
        when (item.jumpType) {
            1 -> RxBus.getDefault().post(OpenHomeEvent())
            2 -> item.jumpValue?.takeIf { it.isNotEmpty() }?.let { WebNavigator.startWebView(activity, it) }
        }
    }

    override fun showAdToast(success: Boolean, type: Int) {
        // On success the type number is put in front of the decoded text.
        if (success) ToastUtil.show("${type}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}")
        else ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /** 判断主页是否可见 */
    fun isMainTabVisible(): Boolean {
        // Needs an attached activity whose current fragment is a HomeFragment and this fragment to
        // be resumed; the cast expects the activity to be a MainActivity.
        return if (activity != null) {
            (activity as MainActivity?)?.currentFragment is HomeFragment
                    && resumed
        } else false
    }

    // ================================================
    //  步骤一：优先级分流（入口）
    // ================================================
    fun checkAdOnShow() {
        // A deferred reward count is shown first, whatever happens to the ad path.
        showPendingAdNum()
        // When ads are off, blocked or in Chinese mode, the home and count dialogs are skipped
        // only in the blocked case.
        if (AppState.chineseMode || !AppState.homeAdEnabled || AppState.homeAdBlocked) {
            if (!AppState.homeAdBlocked) {
                showHomeDialog()
                showAdCountDialog()
            }
            return
        }

        val info = adInfo
        // A missing adInfo or an empty list goes straight to the dialogs; a null list passes here
        // because null == true is false, and loadNextPlatform then sees an empty list and shows
        // the same dialogs.
        if (info == null || info.platformList?.isEmpty() == true) {
            showHomeDialog()
            showAdCountDialog()
            return
        }

        // The ad path runs only when the dialog priority equals the decoded value or ad-count mode
        // is on; an ad already loaded is shown at once on the main tab, otherwise the platform
        // walk starts.
        if (TextUtils.equals(AppConfig.appConfig?.mapData?.home_dialog_priority?.dialogPriority?.itemValue, StringDecoder.decode(byteArrayOf(), byteArrayOf())) || AppState.adCountEnabled) {
            if (isMainTab && (fullScreenAd != null || unifiedAd != null || ksAd != null || saAd != null)) {
                showLoadedInterstitial()
                return
            }
            loadNextPlatform()
        }
    }

    // ================================================
    //  步骤二：遍历广告平台驱动
    // ================================================
    private fun loadNextPlatform() {
        // Every retry goes through this check, so once an ad disables home ads the walk stops.
        if (!AppState.homeAdEnabled) return

        this.platformList = adInfo?.platformList ?: ArrayList()
        // Going past the end shows both dialogs and resets the index; with list [A, null, B],
        // failures walk A, skip null, try B, then end at index 3.
        if (platformList.size <= platformIndex) {
            showHomeDialog()
            showAdCountDialog()
            platformIndex = 0
            return
        }

        currentPlatform = platformList[platformIndex++]
        if (currentPlatform == null) {
            loadNextPlatform()
            return
        }

        // adType 1 platforms need a server count first; onDeviceAdRecordNum then shows the image
        // ad or moves on, using the onlyKey with the record suffix.
        if (currentPlatform?.adType == 1) {
            presenter?.getDeviceAdRecordNum("${currentPlatform?.onlyKey}${AppState.recordKeySuffix}")
            return
        }

        // 会员按配置跳过当前广告平台
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == currentPlatform?.platform) {
            // For the matching platform the pelrimexVipShow and pelrimexSvipShow flags apply, for
            // all others vipShow and svipShow; a flag of 0 skips users with an expired or an
            // active VIP respectively.
            if (adInfo?.pelrimexVipShow == 0 && (UserSession.getInstance()?.isVipExpired ?: false)) {
                loadNextPlatform()
                return
            }
            if (adInfo?.pelrimexSvipShow == 0 && (UserSession.getInstance()?.isVipActive ?: false)) {
                loadNextPlatform()
                return
            }
        } else {
            if (adInfo?.vipShow == 0 && (UserSession.getInstance()?.isVipExpired ?: false)) {
                loadNextPlatform()
                return
            }
            if (adInfo?.svipShow == 0 && (UserSession.getInstance()?.isVipActive ?: false)) {
                loadNextPlatform()
                return
            }
        }

        // 按平台拉取不同类型广告
        when (currentPlatform?.platform) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadTencentDialogAd(currentPlatform!!)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadYoutuiAd(currentPlatform!!)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadFullScreenAd(currentPlatform!!)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadUmengInterstitial(currentPlatform!!)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> showPitAdWithJump(currentPlatform!!)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadFullScreenAd(currentPlatform!!)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> loadKsDialogAd(currentPlatform!!)
            else -> loadNextPlatform()
        }
    }

    /**
     * 加载巨量引擎全屏广告
     * @param adPlatform 广告平台信息
     * @return true表示未达请求上限（已发起加载），false表示已达上限（直接跳过）
     */
    fun loadFullScreenAd(adPlatform: Platform): Boolean {
        // The per-id download count caps requests; once it reaches requestNum, the platform is
        // skipped.
        if (UserStateCache().getDownloadCount(adPlatform.androidAdId) >= adPlatform.requestNum) {
            loadNextPlatform()
            return false
        }

        TTAdManagerHolder.getInterstitialFullAd(
            activity,
            adPlatform.androidAdId,
            true,
            TTAdManagerHolder.AdvType.ADV_TYPE_HOME,
            false,
            object : TTAdManagerHolder.GromoreAdvCallBack {
                override fun close() {
                    showAdCountDialog()
                }

                override fun error() {
                    loadNextPlatform()
                }

                // The loaded ad is stored and shown only when home is visible on the main tab; the
                // home dialog step runs either way.
                override fun onShow(ad: TTFullScreenVideoAd) {
                    fullScreenAd = ad
                    if (isMainTabVisible() && isMainTab) showLoadedInterstitial()
                    showHomeDialog()
                }
            })
        return true
    }

    fun loadYoutuiAd(adPlatform: Platform) {
        // Watch count caps this platform; without an activity nothing is requested and the walk
        // does not move on from here.
        if (UserStateCache().getWatchCount(adPlatform.androidAdId) >= adPlatform.requestNum) {
            loadNextPlatform();return
        }

        activity?.let { activity ->
            YoutuiAdManager.loadInterstitialAd(activity, adPlatform.androidAdId, object : YoutuiAdManager.YoutuiInterstitialCallBack {
                override fun close() {
                    showAdCountDialog()
                }

                override fun error() {
                    loadNextPlatform()
                }

                // When home is visible the ad is shown and home ads are disabled; otherwise it
                // stays in saAd for showLoadedInterstitial.
                override fun onShow(ad: SAAllianceAd) {
                    saAd = ad
                    if (isMainTabVisible()) {
                        saAd?.showInterstitial(getActivity())
                        AppState.homeAdEnabled = false
                    }
                    showHomeDialog()
                }

                override fun adShowed() {
                    saAd = null
                }
            })
        }
    }

    fun loadKsDialogAd(adPlatform: Platform) {
        // androidAdId is turned into a Long below, so it must be numeric text or toLong throws
        // NumberFormatException.
        if (UserStateCache().getAdCount(adPlatform.androidAdId) >= adPlatform.requestNum) {
            loadNextPlatform()
            return
        }

        activity?.let {
            KuaiShouAdManager.getDialogAd(adPlatform.androidAdId.toLong(), object : KuaiShouAdManager.KSDialogAdvCallBack {
                // Both close and error drop the stored ad and play config so
                // showLoadedInterstitial cannot show a spent ad.
                override fun close() {
                    ksAd = null
                    ksPlayConfig = null
                    showAdCountDialog()
                }

                override fun error() {
                    ksAd = null
                    ksPlayConfig = null
                    loadNextPlatform()
                }

                override fun onShow(ad: KsInterstitialAd, adPlayConfig: KsVideoPlayConfig) {
                    ksAd = ad
                    ksPlayConfig = adPlayConfig
                    if (isMainTabVisible() && ksAd != null) {
                        ksAd?.showInterstitialAd(activity, ksPlayConfig)
                        AppState.homeAdEnabled = false
                    }
                    showHomeDialog()
                }
            })
        }
    }

    fun loadTencentDialogAd(adPlatform: Platform) {
        // Uses the same download counter and cap rule as the full-screen loader.
        if (UserStateCache().getDownloadCount(adPlatform.androidAdId) >= adPlatform.requestNum) {
            loadNextPlatform()
            return
        }

        activity?.let {
            TencentAdManager.getDialogAd(it, adPlatform.androidAdId, object : TencentAdManager.TencentDialogAdvCallBack {
                override fun close() {
                    // The interstitial is destroyed before the reference is cleared on both close
                    // and error.
                    unifiedAd?.destroy()
                    unifiedAd = null
                    showAdCountDialog()
                }

                override fun error() {
                    unifiedAd?.destroy()
                    unifiedAd = null
                    loadNextPlatform()
                }

                override fun onShow(ad: UnifiedInterstitialAD) {
                    unifiedAd = ad
                    if (isMainTabVisible()) {
                        unifiedAd?.show()
                        AppState.homeAdEnabled = false
                    }
                    showHomeDialog()
                }
            })
        }
    }

    fun loadUmengInterstitial(adPlatform: Platform) {
        // An empty slot id skips the platform before the gift-count cap is checked.
        if (adPlatform.androidAdId.isEmpty()) {
            loadNextPlatform()
            return
        }

        if (UserStateCache().getGiftCount(adPlatform.androidAdId) >= adPlatform.requestNum) {
            loadNextPlatform()
            return
        }

        UMUnionSdk.getApi().loadInterstitialAd(activity, UMAdConfig.Builder().setSlotId(adPlatform.androidAdId).build(), object : UMUnionApi.AdLoadListener {
            override fun onFailure(adType: UMUnionApi.AdType, message: String) {
                loadNextPlatform()
                com.blankj.utilcode.util.LogUtils.eTag(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adType + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + message
                )
            }

            // Unlike the other loaders, the ad is shown right away without a visibility check, and
            // home ads are then disabled.
            override fun onSuccess(adType: UMUnionApi.AdType, display: UMUnionApi.AdDisplay) {
                display.setAdCloseListener(AdCloseCallback(display, this@HomeFragment))

                // 设置广告事件监听器
                val adEventCallback = AdEventCallback(adPlatform, this@HomeFragment)
                display.setAdEventListener(adEventCallback)

                display.show(activity)
                AppState.homeAdEnabled = false
                showHomeDialog()
            }
        })
    }

    /** 直接展示独立广告图样式 */
    fun showPitAd(adPlatform: Platform) {
        // Confirming starts the 8 s timeout check and loads a reward video with this platform;
        // closing leads to the ad-count dialog check.
        ImageDialog.show(activity, adPlatform.pitImg, adPlatform.adName, object : ImageDialog.ConfirmListener {
            override fun onConfirm() {
                startTimeoutCheck()
                context?.let {
                    RewardVideoLoader(it, null, false, adPlatform).load(AdPlatformCallback(this@HomeFragment, adPlatform))
                }
            }

            override fun close() {
                showAdCountDialog()
            }
        })
        AppState.homeAdEnabled = false
        showHomeDialog()
        // Home ads are disabled and the show is reported to the server under the suffixed key,
        // which later feeds the count read in onDeviceAdRecordNum.
        presenter?.reportDeviceAdRecordNum(adPlatform.onlyKey + AppState.recordKeySuffix)
    }

    /** 独立广告图+跳转 */
    fun showPitAdWithJump(adPlatform: Platform) {
        if (!AppState.homeAdEnabled) return
        // Missing image skips to the next platform; the cap uses a local push count keyed by
        // onlyKey and not by androidAdId.
        if (adPlatform.pitImg.isNullOrEmpty()) return loadNextPlatform()

        if (UserStateCache().getPushCount(adPlatform.onlyKey) >= adPlatform.requestNum) {
            loadNextPlatform()
            return
        }

        ImageDialog.show(activity, adPlatform.pitImg, adPlatform.adName ?: "", object : ImageDialog.ConfirmListener {
            override fun onConfirm() {
                showAdCountDialog()
                // The count dialog check runs before the jump; types are 1 resource jump, 2 base
                // H5 page, 3 OpenHomeEvent, 4 jumpUrl when non-empty, and the bare returns leave
                // only onConfirm.
                when (adPlatform.jumpType) {
                    1 -> JumpHandler.openByType(context ?: return, adPlatform.resourceType, adPlatform.resourceId)
                    2 -> WebNavigator.startWebView(context, AppState.baseH5Url + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    3 -> RxBus.getDefault().post(OpenHomeEvent())
                    4 -> {
                        if (adPlatform.jumpUrl.isEmpty()) return
                        WebNavigator.startWebView(context, adPlatform.jumpUrl)
                    }
                }
            }

            override fun close() {
                showAdCountDialog()
            }
        })

        // The push count grows when the dialog is shown, not when it is confirmed.
        UserStateCache().incrementPushCount(adPlatform.onlyKey)
        AppState.homeAdEnabled = false
        showHomeDialog()
    }

    override fun showNetError() {
        binding?.netError?.root?.visibility = View.VISIBLE
        binding?.netError?.netErrorImg?.setImageResource(if (AppState.chineseMode) R.drawable.net_error_zh else R.drawable.net_error_wei)
        // The retry button first checks the network off the main flow and reloads only when it is
        // reachable, otherwise it shows a toast.
        binding?.netError?.refreshBtn?.setOnClickListener {
            com.blankj.utilcode.util.NetworkUtils.isAvailableAsync { success: Boolean ->
                if (success) {
                    loadPageData()
                } else {
                    ToastUtil.show(getString(R.string.net_error))
                }
            }
        }
    }

    fun showPendingAdNum(): Boolean {
        // Returns true when a deferred count was shown; Chinese mode keeps it pending.
        if (pendingAdNum > 0 && !AppState.chineseMode) {
            showAdNumReward(pendingAdNum)
            return true
        }
        return false
    }

    fun showAdCountDialog() {
        // Needs a token and ad-count mode; with an activity attached, deferral stops the call
        // while home is selected and the next check stops it while home is not.
        if (AppConfig.token.isNullOrEmpty() || !AppState.adCountEnabled) return
        if (AppState.adCountDeferred && activity != null && (activity as MainActivity?)?.isHomeSelected() == true) return

        if (activity != null && (activity as MainActivity?)?.isHomeSelected() == false) return

        // 判断是不是 vip
        if (UserSession.getInstance()?.isAnyVipActive == true) return

        // A missing status value falls back to one decoded default, and the call stops when the
        // value equals the other decoded constant.
        if ((AppConfig.appConfig?.mapData?.home_adCount_dialog_status?.home_adCount_dialog_status?.itemValue
                ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())) == StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) return
        // Once the reward guide has been shown it is never requested again; showAdNumReward sets
        // this mark.
        if (UserStateCache().isGuideShown())
            return
        if (activity != null && (activity as MainActivity?)?.currentFragment is HomeFragment) {
            presenter?.loadGroupUserInfo()
        }
    }

    override fun onUserAdvCount(bean: UserAdvCountBean?) {
        // Free count minus used count, with null fields as 0; free 5 and used 3 show 2, while 3
        // and 3 or a null bean show nothing.
        val availableGrowth = (bean?.freeAdNum ?: 0) - (bean?.userAdRecordNum ?: 0)
        if (availableGrowth <= 0) return
        showAdNumReward(availableGrowth)
    }

    fun showAdNumReward(num: Int) {
        // The guide mark is set only when the dialog is shown; otherwise the count is kept until
        // home becomes current.
        if (activity != null && (activity as MainActivity?)?.currentFragment is HomeFragment) {
            UserStateCache().markGuideShown()

            CountDialog.show(activity, num)
            pendingAdNum = 0
        } else {
            pendingAdNum = num
        }
    }

    fun showLoadingOverlay() {
        binding?.scrollTipsTv?.startAnimation(fadeIn)
        binding?.scrollTipsTv?.visibility = View.VISIBLE
        // Clears noAdCache and stores the first-run mark, so later HomeListFragments are built
        // without it; the tip hides itself after 5 s.
        noAdCache = false
        UserStateCache().markFirstRunTipShown()
        binding?.scrollTipsTv?.postDelayed({
            hideLoading()
        }, 5000)

    }

    fun hideLoading() {
        binding?.scrollTipsTv?.clearAnimation()
        binding?.scrollTipsTv?.visibility = View.GONE
    }

    // 展示已加载好的插屏广告
    private fun showLoadedInterstitial() {
        // Checked in this order, so only one stored ad is shown per call; a full-screen ad goes
        // through DialogAdvActivity and only when AppConfig.fullScreenVideoAd is set.
        if (unifiedAd != null) {
            AppState.homeAdEnabled = false
            unifiedAd?.show()
        } else if (ksAd != null) {
            AppState.homeAdEnabled = false
            ksAd?.showInterstitialAd(activity, ksPlayConfig)
        } else if (saAd != null) {
            AppState.homeAdEnabled = false
            saAd?.showInterstitial(activity)
        } else if (fullScreenAd != null) {
            if (AppConfig.fullScreenVideoAd != null) {
                AppState.homeAdEnabled = false
                DialogAdvActivity.start(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
            }
        }
    }

    /**
     * 8 秒后加载框仍在显示则关闭并提示超时
     */
    fun startTimeoutCheck() {
        // lifecycleScope cancels the coroutine when the lifecycle is destroyed, so no timeout
        // fires after that.
        lifecycleScope.launch {
            delay(8000)
            // After 8 s a progress dialog still on screen is closed, a timeout toast is shown, and
            // log code 100005 is sent.
            if (ProgressDialogHelper.getInstance().isShowing()) {
                ProgressDialogHelper.getInstance().dismiss()
                ToastUtil.show(context?.getString(R.string.task_adv_overtime))
                val map = HashMap<String, String>()
                map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                LogUploader.getInstance().reportLog(100005, map)
            }
        }
    }

    fun showHomeDialog() {
        // The request flag is always set; the home dialog opens only when the priority config
        // matches, and the next queued dialog is always asked for.
        AppState.homeDialogRequested = true
        if (TextUtils.equals(AppConfig.appConfig?.mapData?.home_dialog_priority?.dialogPriority?.itemValue, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) (activity as MainActivity?)?.showHomeDialog(AppState.homeDialogParam)
        (activity as MainActivity?)?.showNextDialog()
    }

    override fun initData() {
        super.initData()
        // Page data loads for every instance; history and the home ad request apply only to the
        // main tab.
        loadPageData()
        if (isMainTab) {
            loadHomeHistory()
            // On the very first home visit the flag is cleared, home ads are disabled and the home
            // dialog is shown instead of requesting an ad.
            if (PreferenceStore.get().getBoolean(AppState.firstHomeKey, true)) {
                PreferenceStore.get().putBoolean(AppState.firstHomeKey, false)
                AppState.homeAdEnabled = false
                showHomeDialog()
            } else {
                presenter?.loadHomeDialogAd()
            }
        }
    }

    fun loadPageData() {
        // In Chinese mode with no device id, and when not throttled, the app logs 100013, raises a
        // counter and restarts while the counter is below 3; counters 0, 1 and 2 restart, and at 3
        // loading goes on.
        if (TextUtils.isEmpty(AppState.deviceId) && AppState.chineseMode && !RequestThrottle.LoginStateCompanion.isThrottledByKeyWithin(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            && PreferenceStore.get().getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) < 3
        ) {
            val map = HashMap<String, String>()
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            LogUploader.getInstance().reportLog(100013, map)
            PreferenceStore.get().putInt(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                PreferenceStore.get().getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) + 1
            )
            AppRestarter.restartApp(activity);return
        }
        // Both counters are reset to 0 once loading goes ahead.
        PreferenceStore.get().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0);PreferenceStore.get().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)

        presenter?.loadHomePage(pageKey)
        // Corner badges are requested only for the main tab outside Chinese mode.
        if (isMainTab && !AppState.chineseMode) presenter?.getClockCornerList()
    }

    fun loadHomeHistory() {
        // Needs a token and historyEnabled; bindHistory clears that flag after showing an item, so
        // history is fetched once.
        if (AppState.chineseMode || TextUtils.isEmpty(AppConfig.token) || !AppState.historyEnabled) return
        presenter?.getHomeHistory()
    }
    // ================================================
    // 生命周期区
    // ================================================

    override fun onPause() {
        super.onPause()
        // Cleared before the page and exposure updates below, so isMainTabVisible is already false
        // when they run.
        resumed = false
        MobclickAgent.onPageEnd(currentPageName)
        setCurrentFragmentVisible(false)
        refreshCurrentFragment(false)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Both flags are copied before needRefresh is cleared below and pendingLoad is cleared by
        // checkPendingLoad, so the refresh key reflects the state on entry.
        var refreshTribute = needRefresh
        var showTribute = pendingLoad
        // Tab state and the child's resume are updated only when this instance is the visible main
        // tab.
        if (isMainTabVisible() && isMainTab) {
            (activity as? MainActivity?)?.updateTabState()
            resumeCurrentFragment()
        }
        if (needRefresh) {
            refreshCount = 0
            needRefresh = false
            refreshFirstFragment()
        }
        // Web pages resume, the list page gets exposure with the chosen key, deferred reloads run
        // and badge exposure is reported.
        if (isMainTabVisible()) {
            setCurrentFragmentVisible(true)
            refreshCurrentFragment(
                true,
                if (refreshTribute || showTribute) StringDecoder.decode(byteArrayOf(), byteArrayOf())
                else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            checkPendingLoad()
            reportCornerExposure()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val pageName = currentPageName
        // The child's onPause and onResume are called directly, because hide and show do not move
        // child fragments through those callbacks.
        if (hidden) {
            MobclickAgent.onPageEnd(pageName)
            refreshCurrentFragment(false)
            getCurrentFragment()?.onPause()
        } else {
            resumeCurrentFragment()
            MobclickAgent.onPageStart(pageName)
            refreshCurrentFragment(true, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the interstitial is destroyed; the other ads just lose their references.
        unifiedAd?.destroy()
        unifiedAd = null
        fullScreenAd = null
        saAd = null
        ksAd = null
    }

    fun reloadPage() {
        loadPageData()
    }

    fun resumeCurrentFragment() {
        if (selectedTab < 0 || fragments.isEmpty()) return
        // Non-web pages get onResume called directly; web pages are resumed through
        // setCurrentFragmentVisible.
        val currentFragment = fragments[min(selectedTab, fragments.size - 1)]
        if (currentFragment !is WebViewFragment) {
            fragments[min(selectedTab, fragments.size - 1)].onResume()
        }
    }

    fun selectPageByKey(key: String) {
        // Jumps to the first page whose key matches, without animation; with no match nothing
        // changes.
        for (i in homePages!!.indices) {
            if ((homePages?.getOrNull(i)?.pageKey ?: "") != key) continue
            currentPosition = i
            binding?.tabVp?.setCurrentItem(i, false)
            break
        }
    }

    fun setupTabTitles() {
        tabs.clear()
        for (b in homePages!!) {
            // Picks the fourth or the seventh constructor property of the HomePageBean data class
            // depending on Chinese mode, then rebuilds the tabs.
            tabs.add(if (AppState.chineseMode) b.component4() else b.component7())
        }
        setupTabs()
    }

    fun refreshFirstFragment() {
        if (fragments.isEmpty()) return
        val homeListFragment = fragments[0] as? HomeListFragment
        // Resets only the first page's counter; a web page at index 0 is left as it is.
        homeListFragment?.resetPageCounter()
    }

    fun refreshCurrentPage() {
        val fragment = getCurrentFragment()
        if (fragment is HomeListFragment) {
            fragment.resetToTop(true)
        }
    }

    fun requestPageLoad() {
        pendingLoad = true
        // The flag stays set until checkPendingLoad can act on it, here or in a later onResume.
        checkPendingLoad()
    }

    fun checkPendingLoad() {
        if (pendingLoad && isMainTabVisible()) {
            // The flag is kept when the current page is not a list page, so a later check can
            // retry.
            val fragment = getCurrentFragment() as? HomeListFragment ?: return
            pendingLoad = false
            fragment.resetToTop(true)
        }
    }

    fun getCurrentFragment(): Fragment? =
        if (selectedTab < 0 || fragments.isEmpty()) null
        else fragments[min(selectedTab, fragments.size - 1)]

    /**
     * These public helpers only forward to the load, reset and navigation methods above.
     */
    fun refreshTabs() {
        loadPageData()
    }

    fun refreshData() {
        loadPageData()
    }

    fun refreshFragmentData() {
        refreshCurrentPage()
    }

    fun markPendingLoad() {
        requestPageLoad()
    }

    fun refreshHistory() {
        loadHomeHistory()
    }

    fun openUrl(url: String) {
        context?.let { WebNavigator.startWebView(it, url) }
    }

    fun showPendingAd() {
        // Only the main tab shows a stored interstitial.
        if (isMainTab) showLoadedInterstitial()
    }

    fun tryShowAdAfterInstall() {
        showHomeDialogIfNeeded()
    }

    // 首次展示标签选择弹窗，确认后提交所选标签
    fun showTagSelectDialog(tags: List<HomeTagItem>) {
        // The shown flag is saved before the dialog opens, so closing it without confirming does
        // not bring it back.
        if (PreferenceStore.get().getBoolean(AppState.tagDialogShownKey, false)) return
        val fa = activity ?: return
        EventTracker.reporter.reportTagDialogOpen()
        PreferenceStore.get().putBoolean(AppState.tagDialogShownKey, true)
        TagSelectDialog.show(fa, tags, object : TagSelectDialog.TagSelectListener {
            override fun onConfirm(selected: List<HomeTagItem>) {
                // Confirming sends the selected ids and reports their names joined by the decoded
                // separator; dismissing reports a decoded value and marks home ready.
                presenter?.bindLike2(selected.map { it.id })
                EventTracker.reporter.reportTagResult(
                    selected.joinToString(separator = StringDecoder.decode(byteArrayOf(), byteArrayOf())) { it.name }
                )
            }

            override fun onDismiss() {
                EventTracker.reporter.reportTagResult(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                (activity as? MainActivity)?.setHomeReady(true)
            }
        })
    }
}
