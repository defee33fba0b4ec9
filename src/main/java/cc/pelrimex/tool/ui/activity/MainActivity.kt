package cc.pelrimex.tool.ui.activity

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.base.BaseActivity2
import app.base.BaseFragment
import app.binding.TabPagerBinding
import app.dialog.ConfirmDialog3
import app.dialog.RetentionDialog3
import app.event.AccountChangeEvent
import app.history.AdSlot2
import app.event.BannerClickEvent
import app.event.BuySuccessEvent
import app.history.HistoryListFragment
import app.event.LoginEvent
import app.event.OpenHomeEvent
import app.event.OpenUrlEvent
import app.event.PaymentEvent
import app.event.ProductEvent
import app.event.PushTokenEvent
import app.event.TabBarVisibilityEvent
import app.event.TabsRefreshEvent
import app.event.TaskEvent
import app.event.UserInfoEvent
import app.event.WithdrawSuccessEvent
import app.history.HistoryHomeFragment
import app.history.HomeFragment
import app.history.HomeVideoFragment
import app.history.TaskFragment
import app.history.TaskFragment2
import app.home.view.HomeView
import app.home.view.MainPagePresenter
import record.PlayRecordManager
import app.support.AppState
import app.tvcourse.TvCourseFragment
import cc.pelrimex.tool.model.bean.HomeBarBean
import cc.pelrimex.tool.model.bean.HomeTagItem
import cc.pelrimex.tool.model.bean.RedPacketConfigBean
import cc.pelrimex.tool.model.bean.ReturnInfoBean
import cc.pelrimex.tool.model.bean.UnreceivedRedPackeBean
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import core.RxBus
import app.dialog.RetentionDialog2
import app.dialog.VipDiscountDialog2
import app.jump.JumpHandler
import app.support.AesCipher
import app.support.ClipboardUtils
import app.support.DateUtils
import app.support.IntentUtils
import app.support.PayTypeConfig
import app.support.ToastUtil
import app.support.UserSession
import app.support.WebNavigator
import app.support.StringUtils
import app.support.DisplayUtils
import util.PreferenceStore
import clock.ServerClock
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.FinishTaskBean
import cc.pelrimex.tool.model.bean.RetentionInfoBean
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery
import cc.pelrimex.tool.widget.view.ProductView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.NetworkUtils
import android.os.Looper
import android.view.View
import util.StringDecoder
import support.AppConfig
import android.os.Environment
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.UpdateInfoBean
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.drawee.view.SimpleDraweeView
import dialog.RedPacketDialog
import app.presenter.HomePresenter2
import app.support.ImageLoader
import app.support.LocaleHelper
import java.io.File
import app.adapter.TabPagerAdapter
import app.history.ProfileFragment
import app.history.ShareFragment
import androidx.viewpager2.widget.ViewPager2
import cc.pelrimex.tool.model.bean.ShareConfigBean
import com.google.android.material.tabs.TabLayout
import android.widget.Toast
import cc.pelrimex.tool.model.bean.HomeBean
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.SignInStatusBean
import cc.pelrimex.tool.model.bean.SignInTaskAwardBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dialog.DialogHelper
import app.history.PersonFragment
import app.support.EventTracker
import app.support.RetentionHelper
import app.dialog.ConfirmDialog
import dialog.NoticeDialog
import app.dialog.NotificationDialog
import app.dialog.TipDialog
import app.dialog.TipDialogFragment
import app.dialog.UpdateDialog
import app.history.MinePageFragment
import app.history.TaskAdFragment
import app.history.WebViewFragment
import app.support.UserStateCache
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.message.PushAgent
import download.DownloadListener
import download.Downloader
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import com.tencent.qcloud.ci.player.assistor.CIPlayerAssistor
import app.dialog.RetentionDialog
import java.util.ArrayList
import androidx.viewbinding.ViewBinding
import cc.pelrimex.tool.model.bean.LoginBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import app.dialog.ConfirmDialog4
import app.dialog.TeenModeDialog
import java.util.Locale
import utils.StatusBarUtil

// Main screen: tab setup and selection, the network error view,
// the start page and the update and dialog handling.
// Main activity: the home tab bar and its icons, startup and intent handling,
// and the view callbacks.
/** 主页 Activity */
class MainActivity : BaseActivity2<TabPagerBinding, MainPagePresenter>(), HomeView {
    /**
     * Static helpers that take the activity as a parameter. Subscribers, posted runnables and
     * dialog listeners call them, and because they sit inside the class they can read and write
     * its private flags directly.
     */
    companion object {
        @JvmStatic
        fun onReturnInfoResult(activity: MainActivity, info: ReturnInfoBean) {
            activity.showHomeDialog(info)
        }

        @JvmStatic
        fun onRedPacketScheduleEnd(activity: MainActivity) {
            // Reached through showRedPacketPopup 500 ms after scheduleRedPacket posted it.
            // Clearing redPacketScheduled first lets the next scheduleRedPacket post again, then
            // checkPendingSwitch decides which popup, if any, this round shows.
            activity.redPacketScheduled = false
            activity.checkPendingSwitch()
        }

        @JvmStatic
        fun applyStoredReturnInfo(activity: MainActivity) {
            // Uses the copy that showReturnInfo stored in AppConfig, not the activity's own
            // returnInfo field.
            activity.applyReturnInfo(AppConfig.returnInfo)
        }

        @JvmStatic
        fun onBannerClickEvent(activity: MainActivity, event: BannerClickEvent) {
            // refreshTabs moves the pager to firstTab; when the bar has no home entry, firstTab
            // stays -1 and nothing moves.
            activity.selectHomeTab()
        }

        @JvmStatic
        fun onPushTokenEvent(activity: MainActivity, event: PushTokenEvent) {
            // The token is forwarded only while autoRefresh is true; applyInviteCode turns it off
            // once an invite code has been sent through the same copyText call.
            if (activity.autoRefresh) {
                val token = event.token
                activity.presenter?.copyText(token)
            }
        }

        @JvmStatic
        fun onTabsRefreshEvent(activity: MainActivity, event: TabsRefreshEvent) {
            activity.homeFragment?.refreshTabs()
            activity.updateTabState()
        }

        @JvmStatic
        fun onPaymentEvent(activity: MainActivity, event: PaymentEvent) {
            // User info and the video page's payment state are always refreshed; home data is
            // reloaded only when this activity is the top one and AppState.skipHomeRefresh is not
            // set.
            activity.presenter?.getUserInfo()
            activity.meFragment?.refreshPayment()
            if (ActivityUtils.getTopActivity() is MainActivity && !AppState.skipHomeRefresh) {
                activity.presenter?.loadHomeData()
            }
        }

        @JvmStatic
        fun onProductEvent(activity: MainActivity, event: ProductEvent) {
            activity.setupProductView()
        }

        @JvmStatic
        fun onOpenUrlEvent(activity: MainActivity, event: OpenUrlEvent?) {
            // A null event or a null URL does nothing at all, not even the page reload below.
            if (event != null) {
                val url = event.url
                if (url != null) {
                    // The page fragment is reloaded as TaskFragment2 when it is one, and as
                    // TaskFragment in every other case.
                    val fragment = activity.pageFragment
                    if (fragment != null) {
                        if (fragment is TaskFragment2) {
                            fragment.reload()
                        } else {
                            (fragment as TaskFragment).reload()
                        }
                    }
                    // Clearing redPacketAllowed makes shouldShowRedPacket return false, so the
                    // home image dialog cannot appear over the page that is being opened.
                    activity.homeTabPending = false
                    activity.redPacketAllowed = false
                    activity.updateTabState()
                    if (activity.homeFragment != null) {
                        // The open is posted before selectHomeTab runs but executes 500 ms later,
                        // so the URL reaches the home fragment after the pager has been moved to
                        // it. Without a home fragment neither the open nor the tab switch happens.
                        activity.binding?.tabLayout?.postDelayed({ openUrlDelayed(activity, url) }, 500L)
                        activity.selectHomeTab()
                    }
                }
            }
        }

        @JvmStatic
        fun openUrlDelayed(activity: MainActivity, url: String) {
            activity.homeFragment?.openUrl(url)
        }

        @JvmStatic
        fun onBuySuccessEvent(activity: MainActivity, event: BuySuccessEvent) {
            // Called with the same arguments as switchToFirstTab and onLoginEvent use.
            activity.presenter?.setLikeState(1, false)
        }

        @JvmStatic
        fun onHistoryListEvent(activity: MainActivity, event: HistoryListFragment) {
            // HistoryListFragment is used here as the RxBus event type; receiving one only
            // refreshes the home fragment's history.
            activity.homeFragment?.refreshHistory()
        }

        @JvmStatic
        fun onTabBarVisibilityEvent(activity: MainActivity, event: TabBarVisibilityEvent?) {
            // A visible event stops home playback and records the toggle. Any other event, null
            // included, restarts playback, but only when the selected tab position equals
            // firstTab.
            if (event != null && event.isVisible) {
                activity.tabBarToggled = true
                activity.pauseFirstTab()
            } else {
                activity.tabBarToggled = false
                val tabLayout = activity.binding?.tabLayout
                if (tabLayout != null && tabLayout.selectedTabPosition == activity.firstTab) {
                    activity.resumeFirstTab()
                }
            }
        }

        @JvmStatic
        fun onWithdrawSuccessEvent(activity: MainActivity, event: WithdrawSuccessEvent) {
            activity.presenter?.getUserWalletConfigList()
        }

        @JvmStatic
        fun onUserInfoEvent(activity: MainActivity, event: UserInfoEvent) {
            activity.presenter?.getUserInfo()
        }

        @JvmStatic
        fun onLoginEvent(activity: MainActivity, event: LoginEvent) {
            // Both branches make the same call, so the config is reloaded when either needsUpdate
            // or privacyAgreed is true.
            if (activity.needsUpdate) {
                activity.presenter?.loadConfig()
            } else if (activity.privacyAgreed) {
                activity.presenter?.loadConfig()
            }
            activity.presenter?.getRedPacketConfigData()
            activity.presenter?.getShareUnlockStatus()
            activity.presenter?.getTodaySignInStatus()
            activity.presenter?.setLikeState(1, false)
            // A push token that arrived before login is sent again now that a session exists.
            if (!TextUtils.isEmpty(AppState.pushToken)) {
                val token = AppState.pushToken
                activity.presenter?.copyText(token)
            }
            // Only a TaskFragment shown as currentFragment is told about the login; other page
            // types are skipped.
            val fragment = activity.currentFragment
            if (fragment != null && fragment is TaskFragment) {
                fragment.onLogin()
            }
            activity.meFragment?.onLogin()
            // refreshOnLogin is set in onTabSelected when the history tab was tapped without a
            // token. In that case the tabs are refreshed right away. Otherwise loginLoadPending
            // makes the next selection of the history tab load the page fragment's config.
            if (activity.refreshOnLogin) {
                activity.refreshOnLogin = false
                activity.refreshSignInTabs()
                activity.loadHomeBar()
            } else {
                activity.loginLoadPending = true
                activity.loadHomeBar()
            }
            // Starts the clipboard-driven popup check without triggering startSharing, then
            // refreshes the video page and syncs play records.
            activity.scheduleWindowUpdate(false)
            activity.meFragment?.refreshData()
            PlayRecordManager.sync()
        }

        @JvmStatic
        fun onReturnReceived(activity: MainActivity, bean: ReturnInfoBean?) {
            // Set before showHomeDialog. If that call returns early (priority setting, dialog
            // already shown, or dialogs not allowed), the flag stays true and onResume on the home
            // tab calls showHomeDialog again.
            activity.fromReturnFlow = true
            activity.showHomeDialog(bean)
        }

        /** 完成任务成功 */
        @JvmStatic
        fun onFinishTaskAward(activity: MainActivity, bean: FinishTaskBean?) {
            // The signInVideoInfo part of the task result is shown together with the return info
            // stored in AppConfig.
            activity.showSignInAward(bean?.signInVideoInfo, AppConfig.returnInfo)
        }

        @JvmStatic
        fun onLaunchReady(activity: MainActivity) {
            // Posted from showPendingTab when the intent carried only the boolean flag. It acts
            // only on a live activity that has an order tab. intentPending is set before
            // resetPending clears intentFlag, so isTabPending still reports true to checkStartPage
            // and showHome.
            if (!activity.isFinishing && !activity.isDestroyed && activity.orderTabIndex >= 0) {
                activity.intentPending = true
                activity.resetPending()
                activity.scrollToOrderTab(true)
            }
        }

        /** 清除加载状态 */
        @JvmStatic
        fun clearLoading(activity: MainActivity) {
            activity.loading = false
        }

        @JvmStatic
        fun clearPendingRequest(activity: MainActivity) {
            // Posted by handleBackPressed 2 s after the first back press; once it runs, the next
            // back press shows the toast again instead of exiting.
            activity.backPressed = false
        }

        @JvmStatic
        fun onHomeRetry(activity: MainActivity, view: View?) {
            // Retry handler of the network error view. It hides the view and requests the tab bar
            // again only when connected; offline it shows a toast and the error view stays.
            if (NetworkUtils.isConnected()) {
                activity.binding?.layoutNetError?.root?.visibility = View.GONE
                activity.presenter?.getHomeBarInfo()
            } else {
                ToastUtil.show(activity.getString(R.string.net_error))
            }
        }

        @JvmStatic
        fun onSignInResult(activity: MainActivity, event: OpenHomeEvent?) {
            // A true value scrolls to the order tab and does nothing when there is none. False or
            // a null event falls back to TaskActivity when no order tab exists.
            activity.scrollToOrderTab(event != null && event.value == true)
        }

        @JvmStatic
        fun onResumeCheck(activity: MainActivity) {
            // Runs when the update dialog closes. handleLoginStatus, held back by feedTabPending
            // while an already-downloaded update was being offered, runs now.
            activity.initialized = true
            if (activity.feedTabPending) {
                activity.handleLoginStatus()
                activity.feedTabPending = false
            }
            when (activity.currentFragment2) {
                is HomeFragment -> {
                    // On the home page the clipboard popups start once the like list is known to
                    // be bound. Otherwise dialogs stay off until the bind like list answers, and
                    // showBanners or showLikeList turn canShowDialog back on.
                    if (PreferenceStore.getInstance()
                            .getBoolean(AppState.bindLikeKey, false)
                    ) {
                        activity.scheduleWindowUpdate(true)
                    } else {
                        activity.canShowDialog = false
                        activity.presenter?.getBindLikeList()
                    }
                }

                else -> {
                    activity.scheduleWindowUpdate(false)
                }
            }
        }

        @JvmStatic
        fun runDeferredAction(activity: MainActivity) {
            // Posted from onTokenRefreshed when deferredActionPending was set.
            activity.loadHomeBar()
        }

        @JvmStatic
        fun onTabReselect(activity: MainActivity) {
            // Acts only when the current page is the home fragment; a null home fragment or any
            // other page returns at once.
            val activityCourseFragment = activity.currentFragment2
            val meFragment = activity.homeFragment
            if (activityCourseFragment != meFragment || meFragment == null) {
                return
            }
            meFragment.markPendingLoad()
        }

        /** 检查剪贴板内容 */
        @JvmStatic
        fun checkPendingActions(activity: MainActivity, shouldRefresh: Boolean) {
            // The clipboard is read before the checks. The order is: a pending popup round stops
            // everything; a home image dialog, once shown, stops the rest; pending content or an
            // empty clipboard only optionally starts sharing.
            val clipboardText = ClipboardUtils.getClipboardText()
            if (activity.shouldShowPopup()) {
                return
            }
            if (activity.showHomeImage(clipboardText)) {
                return
            }
            if (AppState.pendingContent.isNotEmpty()) {
                if (shouldRefresh) {
                    activity.startSharing()
                }
                return
            }
            if (clipboardText == null || clipboardText.isEmpty()) {
                if (shouldRefresh) {
                    activity.startSharing()
                }
                return
            }
            // Without the marker in the clipboard, or once the one-time clipboard check is used up
            // (the key defaults to true), this falls back to sharing as above.
            if (!clipboardText.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || !PreferenceStore.getInstance()
                    .getBoolean(AppState.clipboardCheckKey, true)
            ) {
                if (shouldRefresh) {
                    activity.startSharing()
                }
                return
            }
            // The key is written false before the load, so the marker path runs at most once for
            // as long as that stored value remains. scheduleAdCheck sets loading, and
            // showWalletList then opens the first returned video.
            PreferenceStore.getInstance().putBoolean(AppState.clipboardCheckKey, false)
            activity.scheduleAdCheck()
        }

        @JvmStatic
        fun updateTitle(activity: MainActivity) {
            // Posted 2 s after updateTitleDelayed. The text depends on the current page type.
            val title = when (activity.currentFragment2) {
                is HomeFragment -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                is HomeVideoFragment -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                is TaskFragment2 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            // Without needsUpdate the text is parked in pendingMessage; handleVideoPending shows
            // it once needsUpdate is true.
            if (!activity.needsUpdate) {
                activity.pendingMessage = title
            } else {
                activity.showPrivacyDialog(title)
            }
        }

        @JvmStatic
        fun onDeferredRefresh(activity: MainActivity) {
            activity.scrollToPendingTab()
        }

        @JvmStatic
        fun onTaskDone(activity: MainActivity, event: TaskEvent) {
            // Passing false means a bar without an order tab opens TaskActivity instead.
            activity.scrollToOrderTab(false)
        }

        @JvmStatic
        fun onReturnInfo(activity: MainActivity, bean: ReturnInfoBean?) {
            activity.showHomeDialog(bean)
        }

        /** 账号变更后刷新状态，不满足条件时提示登录失败 */
        @JvmStatic
        fun onFinishTaskEvent(activity: MainActivity, event: AccountChangeEvent) {
            // A current TaskFragment shows its loading state first, whichever branch follows.
            val activityCourseFragment = activity.currentFragment
            (activityCourseFragment as? TaskFragment)?.showLoadingState()
            val userSession = UserSession.getInstance()
            // The refresh runs when the user has coins, when the action is not the one compared
            // here, or when no login state key is stored. Only the remaining case, no coins with
            // that action and a stored key, shows the login-failed toast.
            if ((userSession != null && userSession.getCoins() > 0)
                || StringDecoder.decode(byteArrayOf(), byteArrayOf()) != event.action
                || !PreferenceStore.getInstance()
                    .hasKey(AppState.loginStateKey)
            ) {
                // For the compared action the login check is cleared and the list refreshed before
                // the common reset below.
                if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == event.action) {
                    AppState.loginChecked = false
                    activity.presenter?.refreshList()
                }
                AppConfig.userWalletInfo = null
                // Resetting adShown lets setLoadingState schedule its delayed setLikeState call
                // again.
                activity.adShown = false
                activity.refreshSignInTabs()
            } else {
                ToastUtil.show(activity.resources.getString(R.string.login_fail))
            }
        }

        @JvmStatic
        fun showMessage(activity: MainActivity, url: String) {
            // Opens the tag taken from the intent extras as a web page; a finishing or destroyed
            // activity skips it.
            if (!activity.isFinishing && !activity.isDestroyed) {
                WebNavigator.startWebView(activity, url)
            }
        }

        @JvmStatic
        fun switchToFirstTab(activity: MainActivity) {
            // Posted 2 s after setLoadingState(false) when no retention info exists.
            activity.presenter?.setLikeState(1, false)
        }

        @JvmStatic
        fun showDialogByCode(activity: MainActivity, type: Int) {
            // Passes the numeric id that handleIntent parsed into pendingIndex, with 1 as the
            // second argument.
            if (!activity.isFinishing && !activity.isDestroyed) {
                JumpHandler.openByType(
                    activity,
                    1,
                    type
                )
            }
        }

        /** 调起支付宝支付，并把结果交给 handler */
        @JvmStatic
        fun onPendingRunnable(activity: MainActivity) {
            // Runs on the worker thread started in onOrderFailed. The result is wrapped in a
            // Message with what set to payMessageWhat and sent to handler on the main looper.
            val result = PayTask(activity).payV2(activity.alipayOrderStr, true)
            Message().also {
                it.what = activity.payMessageWhat
                it.obj = result
                activity.handler.sendMessage(it)
            }
        }

        @JvmStatic
        fun handleNoNetwork(activity: MainActivity) {
            // Posted by showNoNetwork after it closes the ad dialog.
            activity.showNetError()
        }

        @JvmStatic
        fun showRedPacketPopup(activity: MainActivity) {
            onRedPacketScheduleEnd(activity)
        }

        @JvmStatic
        fun clearRetentionDialog(activity: MainActivity, dialog: RetentionDialog3?) {
            // Stores the given dialog in orderBean; passing null clears the guard that
            // showProductDialog checks before opening another product dialog.
            activity.orderBean = dialog
        }

        @JvmStatic
        fun payForProduct(activity: MainActivity, data: RetentionInfoBean.ProductData?, type: String) {
            activity.checkPayEnvironment(data, type)
        }

        @JvmStatic
        fun showFinishTaskResult(activity: MainActivity, bean: FinishTaskBean?) {
            onFinishTaskAward(activity, bean)
        }

        /** 红包弹窗关闭后，已弹出的这次不再重复弹出 */
        @JvmStatic
        fun resumePopups(activity: MainActivity) {
            // redPacketIndex holds the launchCount value recorded when the red packet dialog
            // opened. Copying it into currentIndex marks that round handled, so shouldShowPopup
            // stays false until startSharing raises launchCount again.
            activity.currentIndex = activity.redPacketIndex
        }
    }

    /**
     * Set once from the first non-empty response in showHomeBar, or built locally in loadHomeBar;
     * later bar responses are ignored while it is non-null.
     */
    private var homeBar: HomeBarBean? = null
    /**
     * Turned on in addBarTab only when the bar has a video entry, together with secondTab;
     * scrollToTaskTab and showHome's video path both require it.
     */
    private var afterInstallEnabled = false
    private var onCreateAutoRefresh = false
    private var dialogClosed = false
    private var pendingUrl: String? = null
    private var intentFlag = false
    /**
     * Positive id from the intent extras; showPendingTab opens it through JumpHandler and then
     * clears it.
     */
    private var pendingIndex = 0
    private var configLoaded = false
    private var homeLoaded = false
    /**
     * Set when a pending intent target has been consumed, so isTabPending keeps reporting true
     * after resetPending cleared the target itself.
     */
    private var intentPending = false
    private var loggedOut = false
    private var refreshOnLogin = false
    private var loginLoadPending = false
    private var adBlocked = false
    private var needsLoad = false
    private var initialized = false
    private var feedTabPending = false
    private var confirmDialog: ConfirmDialog3? = null
    private var fromReturnFlow = false
    private var homeTabPending = false
    private var redPacketAllowed = false
    /**
     * Guards scheduleRedPacket against posting twice; cleared when the posted callback runs.
     */
    private var redPacketScheduled = false
    /**
     * Latch used by shouldShowRedPacket. Once set, the clipboard is not checked again until
     * onTabSelected2 or showHomeImageDialog clears it.
     */
    private var redPacketShown = false
    private var lastPageName: String? = null
    private var needsUpdate = false
    private var redPacketConfig: RedPacketConfigBean? = null
    /**
     * Together with launchCount this forms the popup round counter. shouldShowPopup is true while
     * launchCount is greater than currentIndex; for example, launchCount 3 and currentIndex 2
     * means one unhandled round.
     */
    private var currentIndex = 0
    private var targetTab = 0
    private var navigated = false
    private var dialogBlocked = false
    private var retentionDialog: RetentionDialog3? = null
    private var returnInfo: ReturnInfoBean? = null
    private var dialogShowing = false
    private var adShown = false
    private var pendingRefresh = false
    /**
     * Raised by one for each startSharing call that passes its checks.
     */
    private var launchCount = 0
    private var tabsReady = false
    private var paymentPending = false
    private var lifecycleCallback: Utils.OnAppStatusChangedListener? = null
    private var pendingRedPackets = false
    private var backPressed = false
    private var privacyAgreed = false
    private var shareUnlocked = false
    private var tabBarToggled = false

    private var feedFragment: BaseFragment<*>? = null
    private var mineFragment: HistoryHomeFragment? = null
    private var bottomBarHelper: TvCourseFragment? = null
    private var meFragment: HomeVideoFragment? = null

    private var lastFragment: BaseFragment<*>? = null

    private var tabLimit = 6
    private var autoRefresh = true
    private var downloadDir = ""
    private var canShowDialog = true
    /**
     * Tag list parked by showLikeList while no home fragment existed; shown through
     * showTagSelectDialog once the home tab is selected.
     */
    private var fragmentList: List<HomeTagItem> = ArrayList()
    /**
     * The tab index fields below hold -1 when the bar has no entry of that kind; addBarTab sets
     * them to the entry's position.
     */
    private var homeTabIndex = -1
    private var lastTab = -1
    private var firstTab = -1
    private var orderTabIndex = -1
    private var secondTab = -1
    private var pendingTabIndex = -1
    private var feedTabIndex = -1
    /**
     * Pages handed to the pager adapter, in the order addBarTab adds them; getTabs indexes it by
     * tab position.
     */
    private var homeBarList = ArrayList<Any?>()
    private var pendingPageTag = ""

    private val messageWhatPageLoad = 1
    /**
     * Handles only messageWhatPageLoad, which reports the page-loading key; other message codes
     * are ignored.
     */
    private val handler2: Handler = object : Handler() {
        override fun handleMessage(message: Message) {
            if (message.what == messageWhatPageLoad) {
                presenter?.sendReport(AppState.pageLoadingKey, false)
            }
        }
    }
    /**
     * Runs onPendingRunnable for this activity; onOrderFailed runs it on a new thread.
     */
    private var payRunnable: Runnable? =
        Runnable { onPendingRunnable(this@MainActivity) }

    /**
     * Called once, from attachView. Each subscription delivers events on the main thread and is
     * tracked through addDisposable; calling this twice would deliver each event twice.
     */
    private fun subscribeEvents() {
        val activity = this@MainActivity
        addDisposable(
            RxBus.getInstance().toObservable(
                LoginEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: LoginEvent ->
                onLoginEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                AccountChangeEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: AccountChangeEvent ->
                onFinishTaskEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                TaskEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: TaskEvent ->
                onTaskDone(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                OpenHomeEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: OpenHomeEvent ->
                onSignInResult(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                BannerClickEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: BannerClickEvent ->
                onBannerClickEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                PushTokenEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: PushTokenEvent ->
                onPushTokenEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                TabsRefreshEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: TabsRefreshEvent ->
                onTabsRefreshEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                PaymentEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: PaymentEvent ->
                onPaymentEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                ProductEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: ProductEvent ->
                onProductEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                OpenUrlEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: OpenUrlEvent ->
                onOpenUrlEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                BuySuccessEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: BuySuccessEvent ->
                onBuySuccessEvent(activity, event)
            }
        )
        // The event is consumed without further handling.
        addDisposable(
            RxBus.getInstance().toObservable(
                AdSlot2::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                HistoryListFragment::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: HistoryListFragment ->
                onHistoryListEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                TabBarVisibilityEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: TabBarVisibilityEvent ->
                onTabBarVisibilityEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                WithdrawSuccessEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: WithdrawSuccessEvent ->
                onWithdrawSuccessEvent(activity, event)
            }
        )
        addDisposable(
            RxBus.getInstance().toObservable(
                UserInfoEvent::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: UserInfoEvent ->
                onUserInfoEvent(activity, event)
            }
        )
        // The listener registered here is unregistered in onDestroy.
        lifecycleCallback = LifecycleCallback()
        AppUtils.registerAppStatusChangedListener(lifecycleCallback!!)
    }

    /**
     * Filled by updateTitle and consumed by handleVideoPending, which clears it before showing the
     * tip.
     */
    var pendingMessage: String? = null      // 待显示消息
    var cancelled = false

    /** 首页 Fragment */
    var homeFragment: HomeFragment? = null

    /** 当前 Fragment */
    var currentFragment: Fragment? = null

    /** 当前 BaseFragment */
    var currentFragment2: BaseFragment<*>? = null

    /**
     * Written in onOrderFailed before the worker thread starts and read by onPendingRunnable on
     * that thread.
     */
    var alipayOrderStr = ""                 // 支付宝订单字符串
    val payMessageWhat = 0                  // Handler 消息 ID

    /**
     * Main-looper handler; onDestroy removes all of its callbacks and messages.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Re-run after dialogs close and in onResume so that the floating product entry follows
     * AppState.productType. Tablets hide it and register no listener.
     */
    private fun setupProductView() {
        if (DisplayUtils.isTablet()) {
            binding?.productView?.visibility = View.GONE
            return
        }
        binding?.productView?.visibility = View.VISIBLE
        binding?.productView?.setOnProductClickListener(object : ProductView.OnProductClickListener {
            override fun onProductClick() {
                // RETURN opens the return product dialog for the stored return info; any other
                // type opens the retention dialog, passing whether this is the first launch.
                if (AppState.productType == ProductView.ProductType.RETURN) {
                    showProductDialog(AppConfig.returnInfo)
                } else {
                    setRedPacketVisible(AppConfig.firstLaunch)
                }
            }
        })
        binding?.productView?.setType(AppState.productType)
    }

    /**
     * Shows the retention dialog for AppState.retentionInfo; the last flag reaches
     * RetentionDialog2 as its visibility option.
     */
    private fun setRedPacketVisible(visible: Boolean) {
        RetentionDialog2.show(
            this,
            AppState.retentionInfo,
            true,
            true,
            visible,
            object : RetentionDialog2.Callback2 {
                override fun close(handled: Boolean) {
                    // Closing restarts the ad on the video page. If the dialog did not handle the
                    // close itself, the floating entry switches to the retention type.
                    val activityCourseFragment = currentFragment2
                    if (activityCourseFragment is HomeVideoFragment) {
                        activityCourseFragment.loadAdIfNeeded()
                    }
                    if (!handled) {
                        AppState.productType = ProductView.ProductType.RETENTION
                        setupProductView()
                    }
                }

                override fun toPay(productData: RetentionInfoBean.ProductData?) {
                    AppState.productType = ProductView.ProductType.RETENTION
                    // Paying from here also marks the product type as retention before the payment
                    // check.
                    checkPayEnvironment(productData, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        )
    }

    private fun showVipDiscountDialog(vipLevelDiscountInfoBean: VipLevelDiscountInfoBean) {
        VipDiscountDialog2.show(
            this,
            true,
            vipLevelDiscountInfoBean,
            object : VipDiscountDialog2.Listener {
                override fun onBackgroundClick() {
                    // Tapping the dialog background opens the VIP discount page; closing does
                    // nothing extra.
                    WebNavigator.startWebView(this@MainActivity, AppState.vipDiscountUrl)
                }

                override fun close() {
                }
            }
        )
    }

    /**
     * Auto login for a user whose one-key login token is stored. The result arrives in
     * onLoginResult or onLoginFailed.
     */
    private fun doAutoLogin() {
        val loginQuery = LoginQuery(
            null, null, null, StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // The plain text is loginPrefix, stored user id and server time (ServerClock plus
        // AppState.serverTimeOffset) formatted with a decoded pattern, joined by colons. For
        // prefix p and user 42 that gives p:42:<time>, which is encrypted with the default AES
        // setup.
        val encodeString = AesCipher.encryptDefault(
            "${AppState.loginPrefix}:${PreferenceStore.getInstance().getString(AppState.userIdKey)}:${
                DateUtils.formatTime(
                    ServerClock.getTime() + AppState.serverTimeOffset, StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }"
        )
        // The encrypted string goes out together with the plain stored user id.
        loginQuery.internalPasswordParam =
            LoginQuery.InternalPasswordParam(
                encodeString,
                PreferenceStore.getInstance().getString(AppState.userIdKey)
            )
        presenter?.doLogin(loginQuery)
    }

    /** 检查支付环境 */
    private fun checkPayEnvironment(data: RetentionInfoBean.ProductData?, type: String): Boolean {
        // resolvePayFilter decides from the product's pay channel whether this is a WeChat
        // payment; every other result takes the Alipay path.
        val isWechat = PayTypeConfig.resolvePayFilter(this, data?.payChannel)
        if (isWechat && !IntentUtils.isPackageInstalled()) {
            ToastUtil.show(getString(R.string.install_wxpay_tips))
            return true
        }
        if (!isWechat && !IntentUtils.canOpenUri(this)) {
            ToastUtil.show(getString(R.string.install_alipay_tips))
            return true
        }
        // Missing product fields fall back to an empty key, price 0.0f and type 1.
        presenter?.createOrder2(
            isWechat, data?.productKey ?: "",
            data?.vipSellingPrice ?: 0.0f, type, data?.type ?: 1
        )
        return false
    }

    /**
     * A non-empty taskKey starts a keyword search and leaves the ad dialog open; otherwise the
     * dialog is closed.
     */
    override fun showTaskFinished(bean: FinishTaskBean?) {
        if (bean != null && !bean.taskKey.isNullOrEmpty()) {
            presenter?.searchKeyword(bean.taskKey)
            return
        }
        closeAdDialog()
    }

    var currentTabTag: String? = null
    /**
     * True while a return info deferred by setReturnInfo waits; handleReturnInfo and
     * shouldHandleReturn read it.
     */
    var ready2 = false
    private var currentTab = -1
    var dialog: ConfirmDialog3? = null
    var redPacketConfigLoaded = false
    /**
     * launchCount at the moment the red packet dialog was shown; resumePopups copies it into
     * currentIndex.
     */
    var redPacketIndex = 0
    var unreceivedLoading = false
    var homeImageDialogShowing = false

    override fun createPresenter(): MainPagePresenter = HomePresenter2()

    /**
     * An empty or null list means there is nothing to choose, so dialogs are allowed again and the
     * popup chain continues.
     */
    override fun showLikeList(r0: List<Any?>?) {
        if (r0.isNullOrEmpty()) {
            canShowDialog = true
            handleVideoPending()
            scheduleWindowUpdate(true)
            return
        }
        // With a home fragment the tag dialog appears only if home is the current page; otherwise
        // this list is dropped. Before the home fragment exists, the list is parked and
        // pendingRedPackets set, so the next home tab selection shows it.
        if (homeFragment != null) {
            if (currentFragment2 == homeFragment) {
                homeFragment?.showTagSelectDialog(r0 as List<HomeTagItem>)
            }
        } else {
            pendingRedPackets = true
            fragmentList = r0 as List<HomeTagItem>
        }
    }

    /**
     * Only the first non-empty bar builds tabs, pager and start page, in that order. An empty or
     * null bar shows the network error view, whose retry asks for the bar again.
     */
    override fun showHomeBar(bean: HomeBarBean?) {
        if (bean != null && !bean.list.isNullOrEmpty()) {
            if (homeBar == null) {
                homeBar = bean
                buildTabs()
                setupPager()
                checkStartPage()
            }
        } else {
            showNetError()
        }
    }

    /**
     * Binding has to exist before subscribeEvents, since event handlers reach the views through
     * binding.
     */
    fun attachView(pagerBinding: TabPagerBinding) {
        super.bindViewBinding(pagerBinding)
        subscribeEvents()
    }

    fun clearReturnInfo() {
        returnInfo = null
        ready2 = false
        fromReturnFlow = false
    }

    /**
     * Defers a return info: it is kept with ready2 set until handleReturnInfo, run from
     * checkPendingSwitch or handleReturn, shows or drops it.
     */
    fun setReturnInfo(returnInfo: ReturnInfoBean?) {
        AppState.returnPopupShowing = false
        fromReturnFlow = true
        this.returnInfo = returnInfo
        ready2 = true
    }

    fun setCurrentTab(t01: Int) {
        currentTab = t01
    }

    fun setPendingRefresh(j0: Boolean) {
        pendingRefresh = j0
    }

    fun setLastTab(u0: Int) {
        lastTab = u0
    }

    fun setTargetTab(k0: Int) {
        targetTab = k0
    }

    fun setPendingRedPackets(p0: Boolean) {
        pendingRedPackets = p0
    }

    /**
     * Chooses the black or white bar background from homeBar; a missing bar or image gives an
     * empty URL.
     */
    fun updateBackground(z1: Boolean) {
        val background = if (z1) {
            homeBar?.blackBackground ?: ""
        } else {
            homeBar?.whiteBackground ?: ""
        }
        ImageLoader.loadUrlImage(background, "", binding?.tabBg)
    }

    fun setHomeReady(q0: Boolean) {
        canShowDialog = q0
    }

    /**
     * Clears all three intent targets but leaves intentPending alone, so a consumed target still
     * counts in isTabPending.
     */
    fun resetPending() {
        intentFlag = false
        currentTabTag = null
        pendingIndex = 0
    }

    fun isTabPending(): Boolean = hasPendingContent() || intentPending

    /**
     * True when pendingIndex is positive, the tag is non-empty, or intentFlag is set. For example,
     * index 0 with a null tag and no flag gives false; index 0 with tag "x" gives true.
     */
    fun hasPendingContent(): Boolean {
        if (pendingIndex <= 0) {
            val sequence: CharSequence? = currentTabTag
            if (sequence.isNullOrEmpty() && !intentFlag) {
                return false
            }
        }
        return true
    }

    override fun showNoNetwork() {
        closeAdDialog()
        // The error view is shown from a post on the tab layout, after the ad dialog has been
        // closed.
        binding?.tabLayout?.post(Runnable { handleNoNetwork(this) })
    }

    /**
     * True replays the back-press flow, retention included. Otherwise, with no retention info, the
     * first call only schedules setLikeState 2 s later; adShown keeps later calls from scheduling
     * again.
     */
    override fun setLoadingState(b2: Boolean?) {
        if (b2 == true) {
            onBackPressed()
        } else if (AppState.retentionInfo == null && !adShown) {
            adShown = true
            binding?.tabLayout?.postDelayed(Runnable { switchToFirstTab(this) }, 2000)
        }
    }

    override fun onRefreshDone() {
        ToastUtil.show(resources.getString(R.string.get_failed))
    }

    /**
     * Code 3 shows the disconnect message and every other code the login-expired message. The
     * session is logged out and one-key login opens on whichever activity is on top; with none on
     * top only the logout happens.
     */
    override fun showTab(i1: Int) {
        LocaleHelper.applyDefault(this)
        if (i1 == 3) {
            ToastUtil.show(resources.getString(R.string.disconnecting_tips))
        } else {
            ToastUtil.show(resources.getString(R.string.login_expire))
        }
        UserSession.getInstance()?.logout()
        loggedOut = true
        if (ActivityUtils.getTopActivity() != null) {
            OneKeyLoginActivity.start(ActivityUtils.getTopActivity())
        }
    }

    override fun showPayInfo(bean: PayInfoBean?, b2: Boolean) {
        handlePayResult(bean, b2)
    }

    override fun onLoadEmpty() {
        ToastUtil.show(resources.getString(R.string.get_failed))
    }

    override fun showSignInSuccess() {
        // homeLoaded is required by checkNotificationPrompt, so the notification prompt cannot
        // appear before this or showReturnInfo runs.
        homeLoaded = true
        showNextDialog()
        refreshCurrentFragment(false)
    }

    override fun onSignInFailed() {
        // With type NONE the next setupProductView shows the entry with no product behind it.
        AppState.productType = ProductView.ProductType.NONE
        setupProductView()
    }

    override fun showSignInEmpty() {
        showNetError()
    }

    override fun hideSignInDialog() {
    }

    /**
     * A non-empty list records that likes are selected, which scheduleRedPacket requires, then
     * allows dialogs and starts the clipboard check with sharing. An empty or null list asks for
     * the full like list, which comes back through showLikeList.
     */
    override fun showBanners(list: List<Any?>?) {
        if (!list.isNullOrEmpty()) {
            canShowDialog = true
            PreferenceStore.getInstance().putBoolean(AppState.likeSelectedKey, true)
            handleVideoPending()
            scheduleWindowUpdate(true)
        } else {
            presenter?.getAllLikeList()
        }
    }

    override fun showUnreceivedRedPacket(bean: UnreceivedRedPackeBean?) {
        // Clearing unreceivedLoading lifts one of the blocks in isPopupSuppressed and
        // showRedPacketDialog before the red packet round is scheduled.
        unreceivedRedPacket = bean
        unreceivedLoading = false
        scheduleRedPacket()
    }

    override fun showRedPacketConfig(bean: RedPacketConfigBean?) {
        // The config is stored even when dialogs are off; the parked tip is shown only while
        // canShowDialog is true.
        redPacketConfig = bean
        redPacketConfigLoaded = true
        if (!canShowDialog) {
            return
        }
        handleVideoPending()
    }

    fun setLoading(loading: Boolean) {
        presenter?.setVisible(loading)
    }

    fun handleLoginStatus() {
        // Without a token the dialog chain continues right away. With a token, banners load only
        // after initialized is set and outside audit mode; otherwise nothing happens.
        if (TextUtils.isEmpty(AppConfig.token) || !initialized || AppState.auditMode) {
            if (TextUtils.isEmpty(AppConfig.token)) {
                showNextDialog()
            }
        } else {
            presenter?.loadBanner()
        }
    }

    fun handleReturnInfo() {
        // Does nothing unless setReturnInfo deferred a return info.
        if (!ready2) {
            return
        }
        // If the red packet home image qualifies, the deferred return info is dropped in its
        // favour. Otherwise it is cleared first, so a second call does nothing, and shown from a
        // post through the captured copy.
        if (shouldShowReturn(ClipboardUtils.getClipboardText())) {
            clearReturnInfo()
            showNextDialog()
        } else {
            val info = returnInfo
            clearReturnInfo()
            binding?.tabLayout?.post(Runnable { onReturnInfo(this, info) })
        }
    }

    fun shouldShowReturn(text: String): Boolean {
        // Evaluated first because shouldShowRedPacket can set the redPacketShown latch. The tab
        // condition holds when there is no home tab, no current page, or home is fully in sync.
        val shouldShow = shouldShowRedPacket(text)
        return privacyAgreed && shouldShow && (firstTab < 0 || currentFragment2 == null || isTabAndPageSynced())
    }

    /**
     * When a home tab and a current page exist but are out of sync, popups are not blocked.
     * Otherwise they are blocked when either is missing or a popup round is pending; for example,
     * firstTab 0, in sync, launchCount 1 and currentIndex 0 gives true.
     */
    fun isPopupBlocked(): Boolean {
        if (!isTabAndPageSynced() && firstTab >= 0 && currentFragment2 != null) {
            return false
        }
        return firstTab < 0 || currentFragment2 == null || shouldShowPopup()
    }

    /**
     * True while unreceived red packets are loading, another popup or overlay is open, or another
     * activity is on top.
     */
    fun isPopupSuppressed(): Boolean =
        unreceivedLoading || AppConfig.popupShowing || AppState.returnPopupShowing || AppState.overlayShowing ||
            ActivityUtils.getTopActivity() !is MainActivity

    /**
     * A first argument of 1 takes the home path and any other value the video path. privacyAgreed
     * becomes true only for the home path with redPacketAllowed and the second argument both true;
     * when it is false, the red packet latch is cleared as well.
     */
    fun onTabSelected2(i1: Int, z1: Boolean) {
        privacyAgreed = redPacketAllowed && z1 && i1 == 1
        if (!privacyAgreed) {
            redPacketShown = false
        }
        if (i1 == 1) {
            currentTab = firstTab
            currentFragment2 = homeFragment
            refreshTabs()
            // Tracks the selection only when the home tab sits at position 0.
            if (currentTab == 0) {
                trackTabSelected()
            }
            // The parked tag list is shown once: only while no like selection is stored, and
            // pendingRedPackets is cleared before the dialog opens.
            if (!PreferenceStore.getInstance().getBoolean(AppState.likeSelectedKey, false) && pendingRedPackets &&
                currentFragment2 == homeFragment && fragmentList.isNotEmpty()
            ) {
                pendingRedPackets = false
                homeFragment?.showTagSelectDialog(fragmentList)
            }
            showPage()
        } else {
            // scrollToTaskTab moves the pager only when the bar has a video tab.
            currentTab = secondTab
            currentFragment2 = meFragment
            scrollToTaskTab()
        }
        // Runs on both paths so that intent targets are opened after the start tab is chosen.
        showPendingTab()
    }

    fun showPage() {
        scheduleRedPacket()
    }

    fun scheduleRedPacket() {
        // Needs dialogs allowed and a stored like selection. The 500 ms post on the decor view
        // ends in showRedPacketPopup, which clears redPacketScheduled and runs checkPendingSwitch.
        if (canShowDialog && PreferenceStore.getInstance().getBoolean(AppState.likeSelectedKey, false)) {
            if (redPacketScheduled) {
                return
            }
            redPacketScheduled = true
            window.decorView.postDelayed(Runnable { showRedPacketPopup(this) }, 500L)
        }
    }

    /**
     * Each entry gets a custom tab view with its white unselected icon and a page from addBarTab
     * at the same index. TabLayout selects the first tab added, but setupTabs registers its
     * listener later, so that selection never reaches onTabSelected.
     */
    fun buildTabs() {
        homeBar?.list?.forEachIndexed { index, bean ->
            val tab = binding?.tabLayout?.newTab()
            tab?.setCustomView(createTabView(bean, false, false))
            if (tab != null) {
                binding?.tabLayout?.addTab(tab)
            }
            addBarTab(bean, index)
        }
    }

    fun hideContainer() {
        binding?.tabLayout?.visibility = View.GONE
    }

    fun showContainer() {
        binding?.tabLayout?.visibility = View.VISIBLE
    }

    fun refreshHomeFragment() {
        homeFragment?.refreshData()
    }

    // Checks whether the package of the given update is already stored locally.
    fun isApkDownloaded(bean: UpdateInfoBean): Boolean {
        // Also sets downloadDir, which downloadUpdate relies on. showUpdateDialog reaches
        // downloadUpdate only when the type is not 1, and in that case this check has already run
        // in its condition.
        downloadDir = "${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}" +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The file is downloadDir plus the version number, a slash, apkName and a decoded suffix;
        // only its existence is checked.
        return File(
            downloadDir + bean.versionNum + "/" + AppState.apkName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ).exists()
    }

    /**
     * The argument is the current launchCount. Nothing is shown in audit mode, while other popups
     * are up, off the top, or out of sync with the home tab.
     */
    fun showRedPacketDialog(a0: Int): Boolean {
        var shown = false
        if (!AppState.auditMode && !unreceivedLoading && !AppConfig.popupShowing && !AppState.returnPopupShowing &&
            !AppState.overlayShowing && ActivityUtils.getTopActivity() is MainActivity && isTabAndPageSynced()
        ) {
            // One red packet config status suppresses the dialog; otherwise an unreceived list
            // with at least one item is required.
            if (!TextUtils.equals(redPacketConfig?.status, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                val bean = unreceivedRedPacket ?: return false
                if (bean.list.isEmpty()) {
                    return false
                }
                val redPacketDialog = RedPacketDialog.show(this, formatRedPacketMoney(), object : RedPacketDialog.Listener {
                    // Dismissal marks the round handled through resumePopups and then runs
                    // checkPendingSwitch again; with currentIndex caught up it goes on to the home
                    // image or the return info.
                    override fun onDismiss() {
                        dialogShowing = false
                        resumePopups(this@MainActivity)
                        checkPendingSwitch()
                    }

                    override fun onConfirm() {}
                })
                // Only a dialog that actually opened records the round index, resumes auto play
                // and counts as shown.
                if (redPacketDialog != null) {
                    dialogShowing = true
                    redPacketIndex = a0
                    presenter?.resumeAutoPlay()
                    shown = true
                }
            }
        }
        return shown
    }

    /**
     * Replaces the home tab icon with the bundled top icon; skipped in audit mode, when there is
     * no home tab, or when the tab has no custom view.
     */
    fun showHomeTopIcon() {
        if (AppState.auditMode) {
            return
        }
        val index = firstTab
        if (index >= 0) {
            val view = binding?.tabLayout?.getTabAt(index)?.customView
            if (view != null) {
                val iconView = view.findViewById<SimpleDraweeView>(R.id.tab_sv)
                ImageLoader.loadImage(R.drawable.homepage_top_icon, iconView)
            }
        }
    }

    fun showPendingTab() {
        // Handled in priority order: numeric id, then tag, then the bare flag. The first two are
        // consumed (intentPending set, targets reset) before the post, so a repeated call cannot
        // open them twice; the flag is reset later in onLaunchReady.
        val index = pendingIndex
        if (index > 0) {
            intentPending = true
            resetPending()
            binding?.tabLayout?.post(Runnable { showDialogByCode(this, index) })
            return
        }
        val tag = currentTabTag
        if (!tag.isNullOrEmpty()) {
            intentPending = true
            resetPending()
            binding?.tabLayout?.post(Runnable { showMessage(this, tag) })
            return
        }
        if (intentFlag) {
            binding?.tabLayout?.post(Runnable { onLaunchReady(this) })
        }
    }

    fun showHomeImageDialog(s1: String?): Boolean {
        // dialogBlocked stops this before shouldShowRedPacket can set its latch.
        if (dialogBlocked) {
            return false
        }
        val shouldShow = shouldShowRedPacket(s1)
        // The same conditions as shouldShowReturn, except that home must be in sync; a pending
        // popup round takes precedence.
        if (privacyAgreed && shouldShow && isTabAndPageSynced()) {
            if (shouldShowPopup()) {
                return false
            }
            val homeImg = redPacketConfig?.homeImg?.takeIf { it.isNotEmpty() }
            if (homeImg != null) {
                val firstShow = AppState.firstRedPacketShow
                homeImageDialogShowing = true
                val homeDialog = ConfirmDialog3.openDialog(this, homeImg, object : ConfirmDialog3.ConfirmListener {
                    // Confirming sends a pending invite code if there is one, and otherwise starts
                    // auto login or one-key login.
                    override fun onConfirm() {
                        homeImageDialogShowing = false
                        dialog = null
                        dismissDialog()
                        if (AppState.pendingCode.isNotEmpty()) {
                            applyInviteCode(AppState.pendingCode)
                        } else {
                            navigateAfterLogin()
                        }
                    }
                }) ?: return false
                dialog = homeDialog
                // Clearing privacyAgreed and the latch means shouldShowRedPacket and
                // shouldShowReturn stay false until onTabSelected2 sets privacyAgreed again.
                privacyAgreed = false
                redPacketShown = false
                PreferenceStore.getInstance().putBoolean(AppState.redPacketHomeKey, false)
                // firstShow was read before the dialog opened; only a first show clears the stored
                // flag.
                if (firstShow) {
                    AppState.firstRedPacketShow = false
                }
                return true
            }
        }
        return false
    }

    fun updateTitleDelayed() {
        binding?.tabLayout?.postDelayed(Runnable { updateTitle(this) }, 2000L)
    }

    var fragmentReady: Boolean = false
    var pageFragment: Fragment? = null

    fun checkStartPage() {
        // Returns before setupTabs when startLoading has not marked the config loaded.
        if (!configLoaded) return
        val home_tv_visibility = AppConfig.appConfig?.mapData?.home_tv_visibility
        // Visible only when the config entry exists and its isShow value equals the decoded
        // string; a missing value gives false.
        AppState.homeTvVisible = (home_tv_visibility != null && StringDecoder.decode(byteArrayOf(), byteArrayOf()) == if (AppConfig.appConfig?.mapData?.home_tv_visibility?.isShow == null) null else AppConfig.appConfig?.mapData?.home_tv_visibility?.isShow!!.itemValue)

        if (AppConfig.appConfig?.mapData?.skip_adv_time != null) {
            val skipTimeValue = AppConfig.appConfig?.mapData?.skip_adv_time?.skipTime?.itemValue
            // Stored as an Int through Integer.parseInt, so a non-numeric value throws
            // NumberFormatException here.
            if (skipTimeValue != null) {
                PreferenceStore.get().putInt(AppState.keySkipAdvTime, AppConfig.appConfig?.mapData?.skip_adv_time?.skipTime?.itemValue?.let { Integer.parseInt(it) } ?: 0)
            }
        }

        // Each call registers another tab listener; showHomeBar and loadHomeBar call this only
        // once per bar, because homeBar guards both.
        setupTabs()

        // Pending intent targets force the home tab, and the first-start flag is cleared before
        // returning.
        if (this.isTabPending()) {
            AppState.startPageType = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            this.onTabSelected2(1, true)
            PreferenceStore.get().putBoolean(AppState.keyFirstStart, false)
            return
        }

        // With a video tab, outside Chinese mode and after the first start, the stored start tab
        // (default 1) is opened and fragmentReady is set; refreshCurrentFragment then skips the
        // home after-install ad.
        if (this.afterInstallEnabled && !AppState.chineseMode && !PreferenceStore.get().getBoolean(AppState.keyFirstStart, true)) {
            AppState.startPageType = if (PreferenceStore.get().getInt(AppState.keyStartTab, 1) == 1)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            this.fragmentReady = true

            this.onTabSelected2(PreferenceStore.get().getInt(AppState.keyStartTab, 1), true)
        }  else if (AppState.chineseMode) {
            AppState.startPageType = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            this.onTabSelected2(1, true)
        }  else {
            // In every other case the presenter decides; its home data reaches showHome, which
            // picks the tab.
            presenter?.closeDialog()
        }
        PreferenceStore.get().putBoolean(AppState.keyFirstStart, false)
        return
    }

    fun showNetError() {
        binding?.layoutNetError?.root?.visibility = View.VISIBLE
        if (binding != null) {
            // The error image depends on Chinese mode.
            binding?.layoutNetError?.netErrorImg?.setImageResource(if (AppState.chineseMode) R.drawable.net_error_zh else R.drawable.net_error_wei)
        }
        if (binding != null) {
            if (binding?.layoutNetError != null) {
                // Each call sets the retry listener again; it replaces the previous one, so one
                // tap still retries once.
                binding?.layoutNetError?.refreshBtn?.setOnClickListener { view -> onHomeRetry(this, view) }
            }
        }
        return
    }

    fun isHomeSelected(): Boolean {
        return currentFragment is HomeFragment
    }

    fun isWebSelected(): Boolean {
        return currentFragment is WebViewFragment
    }

    fun setupTabs() {
        if (binding != null) {
            binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // Swallows the first reselect after each selection. This can be the echo from
                    // onPageSelected, which calls selectTab on the tab that is already selected.
                    if (!this@MainActivity.tabsReady) {
                        this@MainActivity.tabsReady = true
                        return
                    }
                    // The tab position is used as an index into homeBarList; a null tab reads
                    // index 0.
                    val fragment = (this@MainActivity.getTabs())[tab?.position ?: 0]
                    if (fragment is HomeFragment) {
                        if (fragment.isMainTab) {
                            // A repeat tap on the main home tab refreshes its data when sharing is
                            // unlocked, and otherwise only redraws the tab icons.
                            if (this@MainActivity.getShareUnlocked()) {
                                fragment.refreshFragmentData()
                            } else {
                                this@MainActivity.updateTabState()
                            }
                        }
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Reset so the reselect echo caused by the pager move below is swallowed.
                    this@MainActivity.tabsReady = false
                    this@MainActivity.setCurrentTab(tab?.position ?: 0)
                    this@MainActivity.currentFragment = (this@MainActivity.getTabs())[tab?.position ?: 0] as? BaseFragment<*>
                    this@MainActivity.updateTabState()
                    this@MainActivity.binding?.tabVp?.setCurrentItem(tab?.position ?: 0, false)

                    // The video page is paused on every switch; the video branch below resumes it
                    // if it is the new page.
                    if (this@MainActivity.videoFragment != null) {
                        this@MainActivity.videoFragment?.onPause()
                    }
                    if ((this@MainActivity.currentFragment is HomeFragment) && (this@MainActivity.currentFragment as HomeFragment).isMainTab) {
                        if (this@MainActivity.getShareUnlocked()) {
                            this@MainActivity.showHomeTopIcon()
                        }
                        this@MainActivity.homeFragment?.setFragmentPlaying(true)
                        this@MainActivity.homeFragment?.showPendingAd()
                        // Intent targets are opened, and then reset, whenever the main home tab
                        // becomes current.
                        this@MainActivity.showPendingTab()
                        this@MainActivity.homeFragment?.loadHomeHistory()
                        this@MainActivity.resetPending()

                    } else if ((this@MainActivity.currentFragment is HomeVideoFragment) && ActivityUtils.getTopActivity() is MainActivity) {
                        // A refreshing video page refreshes and resumes; otherwise it resumes and
                        // loads its ad and any pending ad.
                        if (this@MainActivity.videoFragment?.isRefreshing() == true) {
                            this@MainActivity.videoFragment?.refreshIfNeeded()
                            this@MainActivity.videoFragment?.onResume()
                        } else {
                            this@MainActivity.videoFragment?.onResume()
                            this@MainActivity.videoFragment?.loadAdIfNeeded()
                            this@MainActivity.videoFragment?.showPendingAd()
                        }
                    } else if (this@MainActivity.currentFragment is HistoryHomeFragment) {
                        // Without a token the history tab opens login, sets refreshOnLogin and
                        // reselects lastTab, the tab recorded when it was left, so the user stays
                        // on the previous page.
                        if (TextUtils.isEmpty(AppConfig.token)) {
                            OneKeyLoginActivity.start(this@MainActivity)
                            this@MainActivity.refreshOnLogin = true
                            this@MainActivity.binding?.tabLayout?.getTabAt(this@MainActivity.getSelectedTab())?.select()
                        } else {
                            // loginLoadPending comes from onLoginEvent; it is consumed on the
                            // first selection after login.
                            if (this@MainActivity.loginLoadPending) {
                                this@MainActivity.loginLoadPending = false
                                if (this@MainActivity.pageFragment is ShareFragment) {
                                    (this@MainActivity.pageFragment as ShareFragment).getShareConfig()
                                } else {
                                    (this@MainActivity.pageFragment as TaskFragment).markLoginPending()
                                }
                            }
                        }
                    }
                    this@MainActivity.trackTabSelected()
                    // The parked tag list is shown here too, under the same one-time rule as in
                    // onTabSelected2.
                    if (!PreferenceStore.get().getBoolean(AppState.keyTagSelected, false) && this@MainActivity.getTabReady() && this@MainActivity.currentFragment == this@MainActivity.homeFragment && !this@MainActivity.getFragmentList().isEmpty()) {
                        this@MainActivity.setPendingRedPackets(false)
                        this@MainActivity.homeFragment?.showTagSelectDialog(this@MainActivity.getFragmentList())
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Recorded so the history tab can send the user back here when login is
                    // required.
                    this@MainActivity.setLastTab(tab?.position ?: 0)
                    if ((this@MainActivity.getTabs())[tab?.position ?: 0] is HomeFragment) {
                        ((this@MainActivity.getTabs())[tab?.position ?: 0] as HomeFragment).setFragmentPlaying(false)
                    }
                }
            }
            )
        }
        return
    }


    override fun showUpdateDialog(updateInfoBean: UpdateInfoBean?) {
        // The red packet config is requested unless the update type is 1 or Chinese mode is on.
        if (updateInfoBean?.type != 1 && !AppState.chineseMode) {
            presenter?.getRedPacketConfigData()
        }

        // A null bean or versionStatus 1 means no update to offer: the screen is marked
        // initialized and the bar loaded.
        if (!(updateInfoBean != null && updateInfoBean?.versionStatus != 1)) {
            this.initialized = true
            this.loadHomeBar()
            return
        }

        AppConfig.updateInfo = updateInfoBean

        // Type 1 or an already-downloaded package shows the update dialog now. feedTabPending then
        // holds handleLoginStatus back until the dialog closes in onResumeCheck.
        if (updateInfoBean?.type == 1 || this.isUpdateDownloaded(updateInfoBean)) {
            this.feedTabPending = isUpdateDownloaded(updateInfoBean)
            this.showUpdateDialog2(updateInfoBean)
        } else {
            // Otherwise startup goes on and the package downloads in the background; the popups
            // start through the clipboard check or the bind like list, as in onResumeCheck.
            this.initialized = true
            if (PreferenceStore.get().getBoolean(AppState.keyTagSelected, false)) {
                this.scheduleWindowUpdate(true)
            } else {
                this.canShowDialog = false
                presenter?.getBindLikeList()
            }
            this.downloadUpdate(updateInfoBean)
        }


        // Both update paths load the bar; loadHomeBar requests nothing once pages exist.
        this.loadHomeBar()
        return
    }

    fun isProfileSelected(): Boolean {
        return currentFragment is ProfileFragment
    }

    fun setupPager() {
        val adapter = TabPagerAdapter(this)
        adapter.setItems(homeBarList)
        binding?.tabVp?.adapter = adapter
        // Keeps up to five pages on each side alive. Swiping is disabled, so only the tabs move
        // the pager.
        binding?.tabVp?.offscreenPageLimit = 5
        binding?.tabVp?.isUserInputEnabled = false
        if (binding != null) {
            if (binding?.tabVp != null) {
                binding?.tabVp?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Keeps the selected tab matched to the page when code moves the pager, for
                    // example through refreshTabs or scrollToOrderTab.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        if (this@MainActivity.binding != null) {
                            if (this@MainActivity.binding?.tabLayout != null) {
                                this@MainActivity.binding?.tabLayout?.selectTab(this@MainActivity.binding?.tabLayout?.getTabAt(position))
                            }
                        }
                    }
                })
            }
        }
        return
    }

    override fun showShareConfig(shareConfigBean: ShareConfigBean?) {
        AppConfig.shareConfig = shareConfigBean
        return
    }

    /**
     * 关闭窗口
     */
    fun dismissDialog() {
        // dialogClosed is set even when nothing is open. dismissAllowingStateLoss does not throw
        // if instance state has already been saved.
        dialogClosed = true
        val tempDialog = dialog
        if (dialogShowing && tempDialog != null) {
            dialogShowing = false
            dialog = null
            tempDialog.dismissAllowingStateLoss()
        }

        return
    }

    fun isTabAndPageSynced(): Boolean {
        // All five must hold: a home tab exists, the current fragment is that same homeFragment
        // instance, and both the selected tab and the pager item equal firstTab. For example, with
        // firstTab 0 and the pager on item 1, the result is false.
        return firstTab >= 0 && currentFragment is HomeFragment && (currentFragment as HomeFragment) === homeFragment && (binding?.tabLayout?.selectedTabPosition ?: -1) == firstTab && (binding?.tabVp?.currentItem ?: -1) == firstTab
    }

    var isActive = false
    var deferredActionPending = false
    /**
     * The open RetentionDialog3, if any; while it is non-null showProductDialog does nothing.
     */
    var orderBean: RetentionDialog3? = null

    override fun onOrderCreated(orderBean: OrderBean?) {
        // Marks the payment as started here, so handlePayResult treats the next result as this
        // activity's payment.
        paymentPending = true
        val api = WXAPIFactory.createWXAPI(this, orderBean?.wechatPayOrderVO?.appId ?: AppConfig.wechatAppId, false)
        // The mini program is launched only when both its user name and path are present; the app
        // id falls back to AppConfig.wechatAppId.
        if (!TextUtils.isEmpty(orderBean?.wechatPayOrderVO?.miniprogramUsername) && !TextUtils.isEmpty(orderBean?.wechatPayOrderVO?.miniprogramPath)) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = orderBean?.wechatPayOrderVO?.miniprogramUsername
            req.path = orderBean?.wechatPayOrderVO?.miniprogramPath
            req.miniprogramType = 0
            api.sendReq(req)
        }
    }

    override fun onOrderFailed(orderBean: OrderBean?) {
        // A missing or empty Alipay order string stops here. Otherwise payV2 waits for the user to
        // finish paying, so it runs on a new thread.
        alipayOrderStr = orderBean?.alipayOrderVO?.orderStr ?: ""
        if (alipayOrderStr.isEmpty()) {
            return
        }
        val thread = Thread(payRunnable)
        thread.start()
    }

    override fun onLoginFailed() {
        ToastUtil.show(resources.getString(R.string.login_fail))
    }

    fun showProductDialog(returnInfo: ReturnInfoBean) {
        // No return product means nothing to sell: the dialog flags and video cache are reset
        // instead.
        val product = RetentionHelper.pickReturnProduct()
        if (product == null) {
            resetPayState()
            return
        }
        if (orderBean != null) {
            return
        }

        val dialog = RetentionDialog3.show(this, returnInfo, object : RetentionDialog3.RetentionListener {
            override fun close(isPaying: Boolean) {
                clearRetentionDialog(this@MainActivity, null)
                // Closing clears the guard and resets the flags; only a close that is not for
                // payment switches the floating entry to the return type.
                resetPayState()
                if (isPaying) return
                AppState.productType = ProductView.ProductType.RETURN
                setupProductView()
            }

            override fun toPay(data: RetentionInfoBean.ProductData?) {
                clearRetentionDialog(this@MainActivity, null)
                AppConfig.returnDialogShowing = false
                AppState.productType = ProductView.ProductType.RETURN
                payForProduct(this@MainActivity, data, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        })

        // Stored as the guard against a second product dialog until one of the listener methods
        // clears it.
        orderBean = dialog

    }

    override fun showSignInRecord(signInStatusBean: SignInStatusBean?) {

    }

    fun closeAdDialog() {
        DialogHelper.closeDialog(this)
    }

    /**
     * 显示签到任务奖励弹窗，确认后按内容类型跳转视频页或长视频页
     */
    fun showSignInAward(award: SignInTaskAwardBean?, returnInfo: ReturnInfoBean?) {
        DialogHelper.showDialog(
            this,
            DialogHelper.DialogType.SIGN_IN_AWARD,
            award?.tinyImg,
            award?.wechatTinyImg,
            object : DialogHelper.Callback {
                override fun onConfirm() {
                    AppConfig.returnDialogShowing = false
                    // The report uses the award's name and content type, with 1 when the type is
                    // missing.
                    EventTracker.reportTypedEvent(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()), award?.name, award?.contentType ?: 1
                    )
                    // A null award or any content type other than 1 opens the long video page,
                    // with id 0 when the award is missing.
                    if (award != null && award?.contentType == 1) {
                        // 跳转视频播放页
                        VideoActivity.startWithOptions(this@MainActivity, award?.id ?: 0)
                    } else {
                        // 跳转长视频
                        LongVideoActivity.start(this@MainActivity, award?.id ?: 0)
                    }
                }

                override fun close() {
                    // Closing the award dialog resets the dialog flags and clears the video page
                    // cache.
                    resetPayState()
                }
            }
        )
    }

    override fun showVipDiscount(vipLevelDiscountInfoBean: VipLevelDiscountInfoBean?, isImmediate: Boolean) {
        // 先刷新页面上的会员优惠信息
        (feedFragment as? PersonFragment)?.refreshVipDiscount()
        // A pending level check is one-shot and is cleared before the comparison, whatever its
        // outcome.
        if (AppConfig.vipLevelCheckPending) {
            AppConfig.vipLevelCheckPending = false
            // 等级与记录的等级不同时才弹
            if (vipLevelDiscountInfoBean != null && vipLevelDiscountInfoBean.payPopUpsStatus == 1
                && vipLevelDiscountInfoBean.levelNum != AppConfig.vipLevel) {
                showVipDiscountDialog(vipLevelDiscountInfoBean)
            }
        } else {
            // Without a pending check, the dialog needs both the pop-up status 1 and the
            // isImmediate flag.
            if (vipLevelDiscountInfoBean != null && vipLevelDiscountInfoBean.payPopUpsStatus == 1 && isImmediate) {
                showVipDiscountDialog(vipLevelDiscountInfoBean)
            }
        }
    }

    fun shouldShowPopup(): Boolean {
        // For example, launchCount 3 and currentIndex 2 with home in sync gives true; out of sync
        // it is false whatever the counters are.
        return launchCount > currentIndex && isTabAndPageSynced()
    }

    fun shouldShowRedPacket(packet: String?): Boolean {
        // Each gate returns false in order: global disable, red packet not allowed, home show
        // status mismatch, missing home image, disabled preference.
        if (AppConfig.redPacketDisabled) {
            return false
        }
        if (!redPacketAllowed) {
            return false
        }
        if (!TextUtils.equals(redPacketConfig?.homeShowStatus, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            return false
        }
        if (redPacketConfig?.homeImg.isNullOrEmpty()) {
            return false
        }
        if (!PreferenceStore.getInstance().getBoolean(AppConfig.redPacketEnabledKey, true)) {
            return false
        }
        // Once latched, the clipboard is not read again.
        if (redPacketShown) {
            return true
        }
        // Qualifies when the clipboard holds the decoded marker or forceRedPacket is set; a
        // qualifying result sets the latch.
        val ok = (packet != null && packet.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) || AppConfig.forceRedPacket
        if (ok) {
            redPacketShown = true
        }
        return ok
    }

    fun isReady(): Boolean {
        return homeLoaded
    }

    fun isFragmentReady(): Boolean {
        return fragmentReady
    }

    override fun onTaskReward(bean: FinishTaskBean?) {
        // Closes the ad dialog first; the award dialog opens from a post.
        closeAdDialog()
        binding?.tabLayout?.post { showFinishTaskResult(this, bean) }
    }

    override fun onTokenRefreshed() {
        presenter?.getUserInfo()
        // The deferred bar load runs once; the flag is cleared before it is posted.
        if (deferredActionPending) {
            deferredActionPending = false
            runOnUiThread { runDeferredAction(this) }
        }
    }

    /**
     * 首次返回只提示，两秒内再次返回则退出应用
     */
    fun handleBackPressed() {
        // The first press posts clearPendingRequest 2 s later and shows a toast. A second press
        // inside that window pauses the video page and then ends the process with System.exit
        // after the normal back handling.
        if (!backPressed) {
            binding?.tabLayout?.postDelayed({ clearPendingRequest(this) }, 2000L)
            backPressed = true
            Toast.makeText(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()), Toast.LENGTH_SHORT).show()
        } else {
            val current = currentFragment2
            if (current is HomeVideoFragment) {
                current.onPause()
            }
            super.onBackPressed()
            System.exit(0)
        }
    }

    fun showHomeDialog(returnInfoBean: ReturnInfoBean?) {
        // A priority value equal to the decoded string turns this dialog off unless
        // forceHomeDialog is set.
        val value = AppConfig.appConfig?.mapData?.home_dialog_priority?.dialogPriority?.itemValue
        if (TextUtils.equals(value, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            && !(AppConfig.forceHomeDialog)) {
            return
        }
        // Runs once per session, since showNextDialog sets homeDialogShown, and waits while
        // dialogs are off.
        if (AppConfig.homeDialogShown || !canShowDialog) {
            return
        }
        fromReturnFlow = false
        // A blocked or pending popup round closes any open dialog and parks the info in
        // setReturnInfo; checkPendingSwitch picks it up through handleReturnInfo.
        if (dialogBlocked || shouldShowPopup()) {
            dismissDialog()
            setReturnInfo(returnInfoBean)
            return
        }
        // The red packet home image takes priority: the return info is dropped and the chain
        // continues.
        if (shouldShowReturn(ClipboardUtils.getClipboardText())) {
            AppConfig.returnDialogShowing = false
            clearReturnInfo()
            showNextDialog()
            dismissDialog()
            return
        }
        // While another popup is up, the call is retried 500 ms later. fromReturnFlow stays true,
        // so onResume can retry as well.
        if (isPopupSuppressed()) {
            AppConfig.returnDialogShowing = false
            fromReturnFlow = true
            binding?.tabLayout?.postDelayed({ onReturnInfo(this, returnInfoBean) }, 500)
            return
        }
        // No info, or pop-up status 0, means nothing to show. The ad dialog closes, the current
        // page gets its ad, and the chain continues with the previous returnPopupShown value
        // passed along.
        if (returnInfoBean == null || returnInfoBean.popUpsStatus == 0) {
            AppConfig.returnDialogShowing = false
            val popupShown = AppConfig.returnPopupShown
            AppConfig.returnPopupShown = false
            closeAdDialog()
            refreshCurrentFragment(popupShown)
            showNextDialog()
            return
        }
        AppConfig.returnPopupShown = true
        // The return dialog opens only if none is marked as showing; otherwise the return action
        // is handled directly.
        if (!AppConfig.returnDialogShowing) {
            AppConfig.returnDialogShowing = true
            DialogHelper.showDialog(this@MainActivity, DialogHelper.DialogType.RETURN, "", "", object : DialogHelper.Callback {
                override fun onConfirm() {
                    // With return text the keyword is searched and the stored action handled from
                    // a post; without it, login starts.
                    if (AppConfig.returnText?.isNotEmpty() == true) {
                        presenter?.searchKeyword(AppConfig.returnText)
                        binding?.tabLayout?.post { handleReturnAction(AppConfig.returnInfo) }
                    } else {
                        fromReturnFlow = true
                        navigateAfterLogin()
                    }
                }

                override fun close() {
                    AppConfig.returnDialogShowing = false
                    AppConfig.returnDialogOpened = false
                    val tmp = this@MainActivity
                    tmp.setHomeReady(true)
                }
            })
            showNextDialog()
        } else {
            // 返回弹窗已在显示，直接处理返回动作
            handleReturnAction(AppConfig.returnInfo)
            showNextDialog()
        }

    }

    fun showNextDialog() {
        // Marks the home dialog step done; showHomeDialog returns early from now on.
        AppConfig.homeDialogShown = true
        val boolean = PreferenceStore.getInstance().getBoolean(AppConfig.bindLikeLoadedKey, false)
        if (boolean) {
            val value = AppConfig.appConfig?.mapData?.home_dialog_priority?.dialogPriority?.itemValue
            // Once likes are bound, the clipboard check starts sharing unless the priority value
            // equals the decoded string. Before that, dialogs are switched off until the bind like
            // list answers.
            if (!TextUtils.equals(value, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                scheduleWindowUpdate(true)
            } else {
                scheduleWindowUpdate(false)
            }
        } else {
            canShowDialog = false
            presenter?.getBindLikeList()
        }
    }

    fun refreshCurrentFragment(popupShown: Boolean) {
        val current = currentFragment2
        // Home gets its after-install ad only when checkStartPage did not set fragmentReady; the
        // video page loads its ad. The popupShown argument is not used here.
        if (current is HomeFragment && homeFragment != null && !fragmentReady) {
            homeFragment?.tryShowAdAfterInstall()
        } else if (current is HomeVideoFragment && meFragment != null) {
            meFragment?.loadAdIfNeeded()
        }
    }

    fun isHomeFragment(): Boolean {
        return currentFragment2 === homeFragment
    }

    override fun showHome(homeBean: HomeBean?) {

        // Pending intent targets and a null bean both go to home with a source tag set.
        if (isTabPending()) {
            AppConfig.tabSource = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            onTabSelected2(1, true)
            return
        }
        if (homeBean == null) {
            AppConfig.tabSource = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            onTabSelected2(1, true)
            return
        }
        // Only resource type 1 with after-install type 2 and a video tab can open the video tab
        // (2). For example, adResourceId 17 stores 17 and selects the video path; id 0 falls back
        // to home.
        if (homeBean?.adResourceType == 1 && homeBean?.afterInstallType == 2 && afterInstallEnabled) {
            if ((homeBean?.adResourceId ?: 0) == 0) {
                AppConfig.tabSource = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                onTabSelected2(1, true)
            } else {
                AppConfig.adResourceId = homeBean?.adResourceId ?: 0
                AppConfig.tabSource = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                onTabSelected2(2, true)
            }
        } else {
            AppConfig.tabSource = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            onTabSelected2(1, true)
        }

    }

    fun handleReturnAction(returnInfo: ReturnInfoBean) {
        val action = returnInfo?.returnAction
        // Three actions are handled, in the order shown; a null or unmatched action does nothing.
        when (action) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                // 查询签到任务奖励
                presenter?.getSignInTaskAward()
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                // 返回页商品弹窗
                showProductDialog(returnInfo)
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                // 按分组切换
                presenter?.selectTab(returnInfo?.groupId ?: 0)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main_new

    /** Clear the dialog flags and the video tab's cache. */
    fun resetPayState() {
        AppConfig.updateDialogShowing = false
        AppConfig.returnDialogShowing = false
        if (currentFragment2 is HomeVideoFragment) {
            (currentFragment2 as HomeVideoFragment).clearCache()
        }
    }

    /** Scroll to the pending tab. */
    fun scrollToPendingTab() {
        val index = pendingTabIndex
        if (index >= 0) {
            binding?.tabVp?.setCurrentItem(index, false)
        }
    }

    /** Show the return info dialog; closing it resets the dialog state. */
    fun applyReturnInfo(returnInfo: ReturnInfoBean?) {
        NoticeDialog.show(
            this, NoticeDialog.Type.RETURN, "", "",
            object : NoticeDialog.Listener {
                override fun onDismiss() {
                    AppConfig.returnDialogShowing = false
                }

                override fun close() {
                    resetPayState()
                }
            }
        )
    }

    /** Start a WeChat Pay request with the order's parameters. */
    override fun onPayCallback(bean: OrderBean?, source: Int) {
        // A missing order app id or merchant id falls back to the AppConfig values.
        val appId = AppConfig.wechatAppId
        val iWXAPI = WXAPIFactory.createWXAPI(this, bean?.wechatPayOrderVO?.appId ?: appId, false)
        // Without WeChat installed a toast is shown and paymentPending is left as it was.
        if (iWXAPI != null && !iWXAPI.isWXAppInstalled) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val req = PayReq()
        req.appId = bean?.wechatPayOrderVO?.appId ?: AppConfig.wechatAppId
        req.partnerId = bean?.wechatPayOrderVO?.mchId ?: AppConfig.wechatMchId
        req.prepayId = bean?.wechatPayOrderVO?.prepayId
        req.packageValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        req.nonceStr = bean?.wechatPayOrderVO?.nonceStr
        req.timeStamp = bean?.wechatPayOrderVO?.timeStamp
        req.sign = bean?.wechatPayOrderVO?.sign
        // A rejected request clears paymentPending. An accepted one keeps it only when the source
        // code is 5, so only those payments are matched in handlePayResult.
        if (!iWXAPI.sendReq(req)) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            paymentPending = false
        } else {
            paymentPending = (source == 5)
        }
    }

    override fun setRefreshEnabled(enabled: Boolean) {}

    /** Check if notification prompt should be shown (on valid home screen). */
    fun checkNotificationPrompt() {
        val fragment = currentFragment2
        // Only on the home page, outside alt mode, with no return dialog, no prompt block, no
        // blocking dialog, and after homeLoaded.
        if (fragment is HomeFragment && !AppConfig.altMode && !AppConfig.returnDialogShowing && !AppConfig.promptBlocked) {
            if (dialogBlocked || dialogShowing) return
            if (!homeLoaded) return
            // The stored count stops at 2. Example: stored 0 gives 1 and no prompt; the next call
            // gives 2 and, with notifications off, prompts and stores 1, so every later call
            // prompts again while they stay off. If they are on at count 2, the next call reaches
            // 3, which is not stored, and no prompt follows.
            var count = PreferenceStore.get().getInt(AppConfig.notifyPromptCountKey, 0) + 1
            if (count < 3) {
                PreferenceStore.get().putInt(AppConfig.notifyPromptCountKey, count)
            }
            val pushAgent = PushAgent.getInstance(this)
            if (count == 2 && !pushAgent.isNotificationEnabled) {
                PreferenceStore.get().putInt(AppConfig.notifyPromptCountKey, 1)
                NotificationDialog.show(this, null)
            }
        }
    }

    /** Scroll to the order tab, or open TaskActivity when there is none. */
    fun scrollToOrderTab(allowTaskFallback: Boolean) {
        val index = orderTabIndex
        if (index >= 0) {
            binding?.tabVp?.setCurrentItem(index, false)
        } else if (!allowTaskFallback) {
            TaskActivity.start(this)
        }
    }

    /** Show the update dialog. */
    fun showUpdateDialog2(updateInfo: UpdateInfoBean?) {
        AppConfig.updateDialogShowing = true
        val activity = this
        // Closing the dialog runs onResumeCheck, which continues startup.
        UpdateDialog.showDialog(this, updateInfo) { onResumeCheck(activity) }
    }

    /** Navigate to login screen. */
    fun goLogin() {
        // cancelled makes the next showWalletList offer to open the first returned video.
        cancelled = true
        LoginActivity.LAUNCHER.launchInternal(this, false, null, false, true)
    }

    fun refreshSignIn() {}

    /** Download an update package, then rename the file and refresh the update state. */
    fun downloadUpdate(updateInfo: UpdateInfoBean) {
        Downloader.get()
            .setPath(downloadDir + "/" + updateInfo.getVersionNum())
            .setName(AppConfig.downloadFolder)
            .setUrl(updateInfo.getUrl())
            .setListener(object : DownloadListener {
                // The finished file gets a decoded suffix appended. The refresh flag and
                // downloaded flag are set, and the update dialog opens if this activity is on top
                // and the update has not been shown.
                override fun onComplete(file: File) {
                    val destFile = File(file.getPath() + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    file.renameTo(destFile)
                    setPendingRefresh(true)
                    AppConfig.apkDownloaded = true
                    showUpdateIfNeeded()
                }

                override fun onProgress(progress: Int) {
                    // Progress values are stored through setTargetTab.
                    setTargetTab(progress)
                }

                override fun onError(th: Throwable) {
                    // A failed download shows the update dialog at most once; the flag is set
                    // whether or not it was already showing.
                    if (!AppConfig.updateDialogShowing) {
                        showUpdateDialog2(updateInfo)
                    }
                    AppConfig.updateDialogShowing = true
                }
            })
            .start(this)
    }

    /** Scroll to the video tab, if it exists. */
    fun scrollToTaskTab() {
        // afterInstallEnabled and secondTab are both set by the video branch of addBarTab.
        if (!afterInstallEnabled) return
        val index = secondTab
        if (index >= 0) {
            binding?.tabVp?.setCurrentItem(index, false)
        }
    }

    /** Show a tip dialog whose confirm action opens the login screen. */
    fun showPrivacyDialog(content: String) {
        // Skipped when the home image dialog would qualify or a red packet dialog is showing;
        // confirming opens login.
        if (privacyAgreed && shouldShowRedPacket(ClipboardUtils.getClipboardText())) return
        if (dialogShowing) return
        TipDialogFragment.show(
            this, content,
            object : TipDialogFragment.OnConfirmListener {
                override fun onConfirm() {
                    goLogin()
                }
            }
        )
    }

    /** Handle payment result (polling callback). */
    fun handlePayResult(payInfo: PayInfoBean?, force: Boolean) {
        // Only order status 1 is handled as a finished order, and only while paymentPending is
        // set. For contract status 1, error status 0 opens a confirm dialog that reports
        // pendingPayOrder on close (outside alt mode); error status 1 opens tip type 1; any other
        // value opens tip type 2.
        if (payInfo != null && payInfo.orderStatus == 1) {
            if (paymentPending) {
                val contractStatus = payInfo.contractStatus
                if (contractStatus != null && contractStatus == 1) {
                    val errStatus = payInfo.errStatus
                    if (errStatus != null && errStatus == 0) {
                        if (!AppConfig.altMode) {
                            ConfirmDialog.show(
                                this,
                                object : ConfirmDialog.CloseListener {
                                    override fun close() {
                                        val presenter = this@MainActivity.presenter
                                        if (presenter is MainPagePresenter) {
                                            presenter
                                                .sendReport(AppConfig.pendingPayOrder, force)
                                        }
                                    }
                                }
                            )
                        }
                    } else {
                        val errStatus2 = payInfo.errStatus
                        if (errStatus2 != null && errStatus2 == 1) {
                            AppConfig.pendingPayOrder = ""
                            TipDialog.show(
                                this, 1,
                                object : TipDialog.CloseListener {
                                    override fun close() {
                                        setupProductView()
                                    }
                                }
                            )
                        } else {
                            AppConfig.pendingPayOrder = ""
                            TipDialog.show(
                                this, 2,
                                object : TipDialog.CloseListener {
                                    override fun close() {
                                        setupProductView()
                                    }
                                }
                            )
                        }
                    }
                } else if (!AppConfig.altMode) {
                    ConfirmDialog.show(
                        this,
                        object : ConfirmDialog.CloseListener {
                            override fun close() {
                                val presenter = this@MainActivity.presenter
                                if (presenter is MainPagePresenter) {
                                    presenter
                                        .sendReport(AppConfig.pendingPayOrder, force)
                                }
                            }
                        }
                    )
                }
            } else {
                // A finished order not started here just clears the stored order and refreshes the
                // product entry.
                AppConfig.pendingPayOrder = ""
                setupProductView()
            }
        } else {
            // Any other order status clears the stored order, resumes the person page if it is
            // current, and refreshes user info on home.
            AppConfig.pendingPayOrder = ""
            val feed = feedFragment
            if (feed is PersonFragment && currentFragment2 is PersonFragment) {
                feed.onResume()
            }
            if (currentFragment2 is HomeFragment) {
                presenter?.getUserInfo()
                presenter?.setVisible(true)
            }
        }
        // Cleared on every path, so a later poll result is treated as not this activity's payment.
        paymentPending = false
    }

    /** Load the home bar or mark it pending, then refresh the presenter's data. */
    fun refreshSignInTabs() {
        // The preference defaults to true, so unless it is stored false the bar load is only
        // marked pending in homeTabPending.
        if (!PreferenceStore.get().getBoolean(AppConfig.deferHomeBarKey, true)) {
            loadHomeBar()
        } else {
            homeTabPending = true
        }
        UserStateCache().refreshConfigTimestamp()
        presenter?.checkUpdate()
        val profile = presenter
        // Removes item 0 through the presenter before the like state and login checks run.
        profile?.removeItem(0)
        presenter?.setLikeState(1, false)
        handleLoginStatus()
    }

    /** Store the return info from the server and handle it on the UI thread. */
    override fun showReturnInfo(returnInfo: ReturnInfoBean?) {
        homeLoaded = true
        AppConfig.returnInfo = returnInfo
        // needsLoad skips a single delivery: the info is still stored in AppConfig, but no dialog
        // follows.
        if (needsLoad) {
            needsLoad = false
            return
        }
        AppConfig.returnInfoHandled = false
        if (binding != null && binding?.tabLayout != null) {
            binding?.tabLayout?.post(
                Runnable { onReturnReceived(this@MainActivity, returnInfo) }
            )
        }
    }

    /** Add a tab from the home bar configuration. */
    fun addBarTab(barBean: HomeBarBean.BarBean?, index: Int) {
        // Each bar type maps to one page kind and records its tab index. For example, an entry
        // taken by the HomeFragment branch at position 0 sets firstTab to 0, and an entry taken by
        // the HomeVideoFragment branch at position 1 sets secondTab to 1 and turns on
        // afterInstallEnabled.
        when (barBean?.type) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                firstTab = index
                homeFragment = HomeFragment.newInstance(
                    homeBar?.list?.get(index)?.homeKey ?: "",
                    true
                )
                homeBarList.add(homeFragment)
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                orderTabIndex = index
                // Alt mode swaps in another fragment class for the order and person tabs.
                pageFragment =
                    if (AppConfig.altMode) TaskAdFragment() else ShareFragment()
                AppConfig.hasOrderTab = true
                homeBarList.add(pageFragment)
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                feedTabIndex = index
                feedFragment =
                    if (AppConfig.altMode) MinePageFragment() else PersonFragment()
                homeBarList.add(feedFragment)
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                afterInstallEnabled = true
                secondTab = index
                meFragment = HomeVideoFragment()
                homeBarList.add(meFragment)
            }
            // This branch adds a further HomeFragment with its own home key; the false argument
            // separates it from the main home tab, and it is not stored in homeFragment.
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                homeBarList.add(
                    HomeFragment.newInstance(
                        homeBar?.list?.get(index)?.homeKey ?: "",
                        false
                    )
                )
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                mineFragment = HistoryHomeFragment()
                homeBarList.add(mineFragment)
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                val jumpUrl = homeBar?.list?.get(index)?.jumpUrl
                // A web entry adds a page only when its jump URL is non-empty; buildTabs has
                // already added its tab either way.
                if (!jumpUrl.isNullOrEmpty()) {
                    homeBarList.add(
                        WebViewFragment.newWebViewFragment(
                            homeBar?.list?.get(index)?.jumpUrl,
                            false
                        )
                    )
                }
            }
        }
    }

    /** Scroll to first tab. */
    fun refreshTabs() {
        val index = firstTab
        if (index >= 0) binding?.tabVp?.setCurrentItem(index, false)
    }

    var firstResume: Boolean = false
    var tabsInitialized: Boolean = false

    override fun onBackPressed() {
        // In full-screen course playback, back only stops playback.
        if (currentFragment2 is TvCourseFragment && DisplayUtils.isFullScreen()) {
            bottomBarHelper?.stopPlayback()
            return
        }

        presenter?.loadSignInRecord()
        val session = UserSession.getInstance()
        // The retention flow runs only for a non-VIP session while canExit is true. canExit is
        // cleared at once, so the next back press goes straight to the double-press exit; only the
        // config-changed path sets it back to true.
        if (session != null && !session.isAnyVipActive && canExit) {
            val bean: RetentionInfoBean? = AppState.retentionInfo
            if (bean != null && !TextUtils.isEmpty(bean.retainAction) && !AppState.popupBlocked) {
                canExit = false
                // Exits instead when one compared action applies while the video page is already
                // current, or when a compared action needs a video tab the bar lacks.
                if (AppState.retentionInfo != null
                    && (StringDecoder.decode(byteArrayOf(), byteArrayOf()) != AppState.retentionInfo?.retainAction
                            || currentFragment2 !is HomeVideoFragment)
                    && (StringDecoder.decode(byteArrayOf(), byteArrayOf()) != AppState.retentionInfo?.retainAction
                            || afterInstallEnabled)
                ) {
                    // For one action, back on a task page leads to the exit flow.
                    if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == AppState.retentionInfo?.retainAction
                        && (currentFragment2 is TaskFragment
                                || currentFragment2 is TaskFragment2)
                    ) {
                        handleBackPress()
                        return
                    }
                    val retainAction = AppState.retentionInfo?.retainAction
                    if (retainAction != null) {
                        when (retainAction) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                // One action moves to the video tab and reports two tracking
                                // events with the retention group name.
                                scrollToTaskTab()
                                EventTracker.reportQuadRequired(
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    "",
                                    AppState.retentionInfo?.groupName ?: ""
                                )
                                EventTracker.reportQuadPlain(
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    "",
                                    AppState.retentionInfo?.groupName ?: ""
                                )
                            }

                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                // One action pauses the video page and shows the retention dialog;
                                // closing it restarts the video page's ad.
                                val fragment = currentFragment2
                                if (fragment is HomeVideoFragment) {
                                    fragment.onPause()
                                }

                                RetentionDialog.show(this, object : RetentionDialog.CloseListener {
                                    override fun close() {
                                        val videoFragment = currentFragment2
                                        if (videoFragment is HomeVideoFragment) {
                                            videoFragment.loadAdIfNeeded()
                                        }
                                    }
                                })
                            }

                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                // One action marks a tab load and moves to the order tab, falling
                                // back to TaskActivity when there is none.
                                isLoadingTab = true
                                scrollToOrderTab(false)
                                EventTracker.reportQuadRequired(
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    "",
                                    AppState.retentionInfo?.groupName ?: ""
                                )
                                EventTracker.reportQuadPlain(
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    "",
                                    AppState.retentionInfo?.groupName ?: ""
                                )
                            }

                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                // The product action needs a product; without one, back leads to
                                // the exit flow.
                                if (RetentionHelper.pickProduct() == null) {
                                    handleBackPress()
                                    return
                                }
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                val fragment = currentFragment2
                                if (fragment is HomeVideoFragment) {
                                    fragment.onPause()
                                }

                                val userConfig: UserStateCache = UserStateCache()
                                // When the user config has changed, exit is allowed again and the
                                // like state is requested with true instead of showing the dialog.
                                if (userConfig.checkConfigChanged()) {
                                    canExit = true
                                    presenter?.setLikeState(1, true)
                                    return
                                }
                                setRedPacketVisible(true)
                            }

                            else -> return
                        }
                    }
                    // Any retention action handled above keeps the activity open; an unmatched
                    // action returns as well.
                    return
                }
                handleBackPress()
                return
            }
        }
        handleBackPress()
    }

    // 标签页切换加载标志
    var isLoadingTab = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the default locale after every configuration change.
        LocaleHelper.applyDefault(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears pending work on the main handler and unregisters the status listener registered
        // in subscribeEvents; the player helper set up in initView is destroyed last.
        handler.removeCallbacksAndMessages(null)
        val callback = lifecycleCallback
        if (callback != null) {
            AppUtils.unregisterAppStatusChangedListener(callback)
        }
        orderBean = null
        CIPlayerAssistor.getInstance().destroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent replaces the old one so that later reads of intent see it; targets are
        // parsed and, if the tabs are ready, opened at once.
        this.intent = intent
        handleIntent(intent)
        showPendingTab()
    }

    // 延迟刷新标志
    var isRefreshing = false

    // 返回键控制
    var canExit: Boolean = true

    // 待领取红包信息
    var unreceivedRedPacket: UnreceivedRedPackeBean? = null

    // 是否正在请求待领取列表
    var isRequesting = false

    fun getTabs(): MutableList<Any?> = homeBarList

    override fun onPause() {
        super.onPause()
        // Ads are turned off whenever the activity leaves the foreground.
        AppConfig.adsEnabled = false
    }

    /**
     * Restored state is never used: super gets an empty bundle, and the app restarts at
     * SplashActivity in a new task while finishAffinity closes this task's activities.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // 禁用恢复
        super.onRestoreInstanceState(Bundle())
        // 跳转到启动页
        val intent: Intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finishAffinity()
    }

    override fun onResume() {
        super.onResume()
        // After returning from a share, the current task page completes its task; other pages, or
        // no current fragment, get a thank-you toast. The flag is cleared either way.
        if (AppState.shareReturned) {
            if (currentFragment2 is TaskFragment || currentFragment2 is TaskFragment2) {
                val fragment = currentFragment
                if (fragment != null) {
                    // 判断Fragment类型并调用相应方法
                    if (fragment is TaskFragment2) {
                        fragment.reportTaskComplete()
                    } else {
                        (fragment as TaskFragment).completeCurrentTask()
                    }
                } else {
                    ToastUtil.show(getString(R.string.share_thank))
                }
            } else {
                ToastUtil.show(getString(R.string.share_thank))
            }
        }

        AppState.shareReturned = false

        // 如果广告正在显示，跳过后续操作
        if (App.awakeAdvShowing) {
            // While the wake-up ad is showing, the rest of the resume work is skipped.
            return
        }

        // 首页需要检查回流弹窗
        val current = currentFragment2
        if (current is HomeFragment) {
            // A return dialog that was put off earlier is tried again when home is current.
            if (fromReturnFlow) {
                showHomeDialog(AppConfig.returnInfo)
            }
        } else if (current is HomeVideoFragment && !AppState.skipVideoAd) {
            current.loadAdIfNeeded()
        }
        checkNotificationPrompt()
        // A delayed refresh starts sharing only with a token; the flag is cleared regardless.
        if (isRefreshing && !TextUtils.isEmpty(AppConfig.token)) {
            runOnUiThread(Runnable { startSharing() })
        }
        isRefreshing = false

        setupProductView()

        // A stored report id is sent and user info refreshed on each resume while the id is
        // non-empty.
        if (!TextUtils.isEmpty(AppState.pendingReportId)) {
            presenter?.sendReport(AppState.pendingReportId, false)
            presenter?.getUserInfo()
        }

        if (AppState.pendingUpdate) {
            showUpdateIfNeeded()
        }

        if (AppState.refreshUserOnResume && !App.awakeAdvShowing) {
            presenter?.getUserInfo()
            presenter?.setVisible(false)
        }

        trackTabSelected()

        // The red packet open request goes out 2 s after each resume.
        binding?.tabLayout?.postDelayed(Runnable {
            presenter?.openRedPacket()
        }, 2000L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 禁用
        super.onSaveInstanceState(Bundle())
        // Nothing is saved: super writes into a throwaway bundle and outState is cleared
        // afterwards.
        outState.clear()
    }

    override fun onRedPacketClosed() {
        // Sets the pending action before switching to the home path, so the home page sees it.
        AppState.pendingAction = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        onTabSelected2(1, true)
    }

    fun createTabView(barBean: HomeBarBean.BarBean?, selected: Boolean, dark: Boolean): View {
        // Inflated without a parent; the image follows the dark and selected flags. buildTabs
        // always passes false twice, so new tabs start with the white unselected icon.
        val view: View = LayoutInflater.from(this).inflate(R.layout.item_main_bottom_tab, null)
        val imageView: SimpleDraweeView? = view.findViewById<SimpleDraweeView>(R.id.tab_sv)
        if (dark) {
            if (selected) {
                ImageLoader.loadUrlImage(barBean?.blackSelectedImg, "", imageView)
            } else {
                ImageLoader.loadUrlImage(barBean?.blackNotSelectedImg, "", imageView)
            }
        } else {
            if (selected) {
                ImageLoader.loadUrlImage(barBean?.whiteSelectedImg, "", imageView)
            } else {
                ImageLoader.loadUrlImage(barBean?.whiteNotSelectedImg, "", imageView)
            }
        }
        return view
    }

    fun navigateAfterLogin() {
        // 检查是否保存了一键登录 Token
        val savedToken = PreferenceStore.getInstance().getString(AppState.loginTokenKey)
        // A stored one-key token leads to doAutoLogin; otherwise the one-key login screen opens.
        if (!TextUtils.isEmpty(savedToken)) {
            doAutoLogin()
        } else {
            // 跳转到一键登录页
            OneKeyLoginActivity.start(this)
        }
    }

    fun refreshHomeTabIfVisible() {
        val targetFragment = homeFragment

        // Acts only when the home fragment exists, is the current page, and no wake-up ad is
        // showing.
        if (!App.awakeAdvShowing && currentFragment2 === targetFragment && targetFragment != null) {
            val rootView = binding?.root
            rootView?.post(Runnable { onTabReselect(this) })
        }
    }

    fun startSharing() {
        // 状态检查
        if (AppState.popupBlocked || AppConfig.token.isNullOrEmpty()) {
            return
        }

        // Starts a new popup round: shouldShowPopup stays true until the round is marked handled.
        launchCount++

        unreceivedRedPacket = null
        isRequesting = true
        // The run block executes only when presenter is null or the call yields null, so
        // isRequesting does not stay true without a request. The open dialog is dismissed after
        // the request.
        presenter?.showSignInDialog() ?: run { isRequesting = false }
        dismissDialog()
    }

    private var flagIntent: Boolean = false

    private var loading: Boolean = false

    private var baseFragment: BaseFragment<*>? = null

    private var historyFragment: HistoryHomeFragment? = null

    fun hideTabs() {
        // In local mode each tab gets a bundled drawable chosen by its bar type and by whether it
        // is selected; a type that matches none keeps its icon.
        if (AppConfig.localMode) {
            val count = binding?.tabLayout?.tabCount ?: 0
            for (i in 0 until count) {
                val tabAt = binding?.tabLayout?.getTabAt(i)
                val customView = tabAt?.customView
                val selected = binding?.tabLayout?.selectedTabPosition == i
                if (customView != null) {
                    val iconView = customView.findViewById<SimpleDraweeView>(R.id.tab_sv)
                    homeBar?.list?.let { list ->
                        list.getOrNull(i)
                    }?.let { barBean ->
                        val nickname = barBean.type
                        val s1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        if (nickname != null) {
                            when (nickname) {
                                s1 -> {
                                    if (selected) {
                                        ImageLoader.loadImage(
                                            R.drawable.tab_home_select_zh,
                                            iconView
                                        )
                                    } else {
                                        ImageLoader.loadImage(R.drawable.tab_home_nor_zh, iconView)
                                    }
                                }

                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) -> {
                                    if (selected) {
                                        ImageLoader.loadImage(
                                            R.drawable.tab_history_select_zh,
                                            iconView
                                        )
                                    } else {
                                        ImageLoader.loadImage(
                                            R.drawable.tab_history_nor_zh,
                                            iconView
                                        )
                                    }
                                }

                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) -> {
                                    if (selected) {
                                        ImageLoader.loadImage(
                                            R.drawable.tab_person_select_zh,
                                            iconView
                                        )
                                    } else {
                                        ImageLoader.loadImage(
                                            R.drawable.tab_person_nor_zh,
                                            iconView
                                        )
                                    }
                                }

                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) -> {
                                    if (selected) {
                                        ImageLoader.loadImage(
                                            R.drawable.tab_task_select_zh,
                                            iconView
                                        )
                                    } else {
                                        ImageLoader.loadImage(R.drawable.tab_task_nor_zh, iconView)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Elsewhere the theme is black when the selected tab's type equals the decoded string.
            // Each tab then loads its selected or unselected URL image in that theme, and the bar
            // background follows.
            val concurrentHashMap = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val str =
                homeBar?.list?.let { list ->
                    val b = binding
                    list[b?.tabLayout?.selectedTabPosition ?: 0]
                }?.type
            //黑底
            val isBlack = concurrentHashMap == str

            val count: Int = binding?.tabLayout?.tabCount ?: 0
            for (i in 0 until count) {
                val barBean = homeBar?.list?.get(i)
                val tabAt = binding?.tabLayout?.getTabAt(i)
                val findViewById = tabAt?.customView

                if (findViewById != null) {
                    val iconView = findViewById.findViewById<SimpleDraweeView>(R.id.tab_sv)

                    val b = binding
                    if (i == b?.tabLayout?.selectedTabPosition){
                        if (isBlack) {
                            ImageLoader.loadUrlImage(barBean?.blackSelectedImg, "", iconView)
                        } else {
                            ImageLoader.loadUrlImage(barBean?.whiteSelectedImg, "", iconView)
                        }
                    }else{
                        if (isBlack) {
                            ImageLoader.loadUrlImage(barBean?.blackNotSelectedImg, "", iconView)
                        } else {
                            ImageLoader.loadUrlImage(barBean?.whiteNotSelectedImg, "", iconView)
                        }
                    }
                }
            }
            updateBackground(isBlack)
        }
    }

    override fun initView() {
        super.initView()
        CIPlayerAssistor.getInstance().init(this)
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while this
        // activity is shown.
        window.addFlags(128)
        PushAgent.getInstance(this).onAppStart()
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this, true)
        // Read before it is written false, so firstLaunch is true only on the first launch after
        // install.
        AppConfig.firstLaunch = PreferenceStore.getInstance().getBoolean(AppConfig.firstLaunchKey, true)
        PreferenceStore.getInstance().putBoolean(AppConfig.firstLaunchKey, false)
        // The stored value defaults to true; onOpenUrlEvent and onTabSelected2 read the field.
        redPacketAllowed = PreferenceStore.getInstance()
            .getBoolean(AppConfig.redPacketAllowedKey, true)
        if (!TextUtils.isEmpty(AppConfig.token)) {
            EventTracker.reportProfileSignIn()
        }
    }

    fun loadHomeBar() {
        // Local mode builds a fixed three-entry bar once and then runs the same build sequence as
        // showHomeBar. Otherwise the bar is requested only while no pages exist.
        if (AppConfig.localMode) {
            if (homeBar != null) return
            homeBar = HomeBarBean().apply {
                list = ArrayList<HomeBarBean.BarBean>().apply {
                    add(HomeBarBean.BarBean(type = StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    add(HomeBarBean.BarBean(type = StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    add(HomeBarBean.BarBean(type = StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                }
            }
            buildTabs()
            setupPager()
            checkStartPage()
        } else if (homeBarList.isEmpty()) {
            presenter?.getHomeBarInfo()
        }
    }

    fun handleIntent(intent: Intent?) {
        // Only an intent with the decoded boolean extra set to true changes the targets.
        // intentPending is cleared so it reflects the new intent.
        if (intent?.getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false) == true) {
            intentPending = false
            if (AppConfig.localMode) {
                resetPending()
            } else {
                resetPending()
                // A positive id wins. Without one, a non-empty string extra becomes the tab tag,
                // and an empty or missing one falls back to a second boolean extra that sets
                // intentFlag.
                val id = parseIntentId(intent)
                if (id > 0) {
                    pendingIndex = id
                } else {
                    var s = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    if (s == null || s.length == 0) {
                        // 检查 Intent 中的特定标志
                        if (intent.getBooleanExtra(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), false
                            )
                        ) {
                            intentFlag = true
                        }
                    } else {
                        currentTabTag = s
                    }
                }
            }
        }
    }

    override fun onError2() {
        presenter?.getUserInfo()
        presenter?.setVisible(false)
    }

    fun startLoading() {
        // Must run before checkStartPage, which returns early without this flag. Local mode skips
        // the VIP request and marks itself loaded and initialized before building the bar.
        configLoaded = true

        if (!AppConfig.localMode) {
            presenter?.loadVipInfo()
        } else {
            homeLoaded = true
            initialized = true
            loadHomeBar()
        }
    }

    override fun initRequests() {
        super.initRequests()
        // The intent is parsed before startLoading, so checkStartPage already sees any targets.
        handleIntent(intent)
        startLoading()

        presenter?.openRedPacket()
        presenter?.refreshBalance()
        if (!TextUtils.isEmpty(AppConfig.token)) {
            presenter?.getShareUnlockStatus()
            presenter?.getTodaySignInStatus()
        }

        if (!TextUtils.isEmpty(AppConfig.inviteCode)) {
            applyInviteCode(AppConfig.inviteCode)
        }

        presenter?.loadConfig()

        if (AppConfig.localMode) {
            // In local mode the teen mode dialog opens at most once, and only while teen mode is
            // off.
            if (!PreferenceStore.getInstance()
                    .getBoolean(AppConfig.teenModeKey, false) && !PreferenceStore.getInstance()
                    .getBoolean(AppConfig.teenModeDialogShownKey, false)
            ) {
                TeenModeDialog.showDialog(supportFragmentManager)
                PreferenceStore.getInstance()
                    .putBoolean(AppConfig.teenModeDialogShownKey, true)
            }
        } else {
            val token = AppConfig.token
            // With a token user info is loaded. Without one, the profile is loaded when the
            // pending profile key exists, and the key is stored as false.
            if (!token.isNullOrEmpty()) {
                presenter?.getUserInfo()
                presenter?.setVisible(false)
            } else if (PreferenceStore.getInstance()
                    .contains(AppConfig.pendingProfileKey)
            ) {
                PreferenceStore.getInstance().putBoolean(AppConfig.pendingProfileKey, false)
                presenter?.loadUserProfile()
            }
        }
    }

    fun formatRedPacketMoney(): String {
        // Uses the first unreceived item's money, or 0 when there is none; Locale.US fixes the
        // decimal separator whatever the device locale.
        val money =
            unreceivedRedPacket?.list?.let { it.firstOrNull() }?.money
                ?: 0f
        return String.format(Locale.US, StringDecoder.decode(byteArrayOf(), byteArrayOf()), money)
    }

    override fun onLoginResult(loginBean: LoginBean?) {
        closeAdDialog()
        UserStateCache().resetLevel()
        PreferenceStore.getInstance()
            .remove(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        PreferenceStore.getInstance()
            .remove(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Posting LoginEvent leads to onLoginEvent on the main thread, after the ad dialog is
        // closed and two stored keys are removed.
        RxBus.getDefault().post(LoginEvent(loginBean))
    }

    override fun showWalletList(data: List<Any?>?) {
        val videos = data as List<VideoInfoBean>?
        if (loading) {
            loading = false
            val id = videos?.let {
                it.firstOrNull()?.id
            } ?: 0
            if (id != 0) {
                VideoActivity.startWithOptions(this, id)
            }
            return
        }
        if (cancelled && !videos.isNullOrEmpty()) {
            val videoInfo = videos.firstOrNull()
            if ((videoInfo?.id == null) && (videos.firstOrNull()
                    ?.id == 0)
            ) {
                return
            }

            // cancelled is consumed before the confirm dialog opens; confirming opens the first
            // video.
            cancelled = false
            ConfirmDialog4.show(this, object : ConfirmDialog4.OnConfirmListener {
                override fun onConfirm() {
                    VideoActivity.startWithOptions(
                        this@MainActivity,
                        videos.firstOrNull()?.id ?: 0
                    )
                }
            })
        }
    }

    override fun onBindingCreated(binding: ViewBinding) {
        attachView(binding as TabPagerBinding)
    }

    override fun createBinding(view: View): TabPagerBinding {
        return TabPagerBinding.bind(view)
    }

    fun getShareUnlocked(): Boolean {
        return shareUnlocked
    }

    fun scheduleWindowUpdate(v: Boolean) {
        // Does nothing while dialogs are off; otherwise the check runs 100 ms later on the decor
        // view.
        if (!canShowDialog) return
        window.decorView.postDelayed({
            checkPendingActions(this@MainActivity, v)
        }, 100)
    }

    fun parseIntentId(intent: Intent): Int {
        var i = 0
        // The extra may be an Int, a Long cast with toInt, or a numeric String; anything else, or
        // a missing extra, gives 0. For example, "12" gives 12 and "abc" gives 0.
        val obj = intent.extras?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (obj != null) {
            if (obj is Int) {
                i = obj
            } else if (obj is Long) {
                i = obj.toInt()
            } else if (obj is String) {
                i = obj.toIntOrNull() ?: 0
            }
        }
        return i
    }

    fun checkPendingSwitch() {
        // Works only while home is in sync; otherwise the round waits for the next trigger.
        if (!isTabAndPageSynced()) return
        val i = launchCount
        // A new round tries the red packet dialog first. If that is not shown and nothing
        // suppresses popups, the round is marked handled and deferred return info is processed;
        // while suppressed, the round is left unhandled.
        if (currentIndex < i) {
            if (showRedPacketDialog(i)) {
                return
            } else if (!isPopupSuppressed()) {
                currentIndex = i
                handleReturnInfo()
                return
            } else {
                return
            }
        } else if (!showHomeImage(ClipboardUtils.getClipboardText())) {
            handleReturnInfo()
            return
        } else {
            clearReturnInfo()
            showNextDialog()
            return
        }
    }

    fun getSelectedTab(): Int {
        // Returns lastTab, the tab most recently unselected.
        return lastTab
    }

    fun getFragmentList(): List<HomeTagItem> {
        return fragmentList
    }

    fun trackTabSelected() {
        if (homeBar == null) return
        // No bar or an empty list sends no event.
        if ((homeBar?.list?.isEmpty() == true || homeBar?.list == null)) return

        EventTracker
            .reportTripleNullable(
                "",
                "",
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        homeBar?.list?.getOrNull(
                            binding?.tabLayout?.selectedTabPosition ?: 0
                        )?.name
            )
    }

    fun getTabReady(): Boolean {
        // Returns pendingRedPackets, which is set when a tag list was parked for later.
        return pendingRedPackets
    }

    fun applyInviteCode(inviteCode: String?) {
        // Without a token the code is not sent and autoRefresh stays on.
        if (!TextUtils.isEmpty(AppConfig.token)) {
            presenter?.copyText(inviteCode)
            autoRefresh = false
        }
    }

    fun handleVideoPending() {
        // Runs only when needsUpdate is true; any open dialog is closed before the parked tip is
        // shown once.
        if (!needsUpdate) return
        dismissDialog()
        val message = pendingMessage
        if (message != null) {
            pendingMessage = null
            showPrivacyDialog(message)
        }
    }

    fun showUpdateIfNeeded() {
        // Requires the activity on top, stored update info and no earlier show; updateShown is not
        // set here.
        if (ActivityUtils.getTopActivity() is MainActivity && AppConfig.updateInfo != null && !AppConfig.updateShown) {
            showUpdateDialog2(AppConfig.updateInfo)
        }
    }

    /**
     * The video page created in addBarTab, under another name.
     */
    val videoFragment: HomeVideoFragment?
        get() = meFragment

    fun handleBackPress() {
        handleBackPressed()
    }

    fun showHomeImage(code: String?): Boolean = showHomeImageDialog(code)

    fun isUpdateDownloaded(bean: UpdateInfoBean): Boolean = isApkDownloaded(bean)

    fun selectHomeTab() {
        refreshTabs()
    }

    fun pauseFirstTab() {
        homeFragment?.setFragmentPlaying(false)
    }

    fun resumeFirstTab() {
        homeFragment?.setFragmentPlaying(true)
    }

    fun updateTabState() {
        hideTabs()
    }

    /** 剪贴板带有投放标记：取排行第一的视频，取到后直接打开（见 showWalletList） */
    fun scheduleAdCheck() {
        loading = true
        presenter?.loadHomeData()
    }

    /** 离开本页时是否有被挡下、待回来再弹的回流信息（App 据此在回到本页时调用 handleReturn） */
    fun shouldHandleReturn(): Boolean = ready2

    /** 回到本页：处理待弹的回流信息 */
    fun handleReturn() {
        handleReturnInfo()
    }

    /** 回流信息请求失败：按没有回流信息继续后面的弹窗 */
    override fun onReturnInfoFailed() {
        showReturnInfo(null)
    }

    override fun onTokenChecked(status: Int) {
        // Any non-zero status marks the login as checked.
        AppState.loginChecked = status != 0
    }

    override fun onUserInfoReported(canRefresh: Boolean) {
        if (canRefresh) {
            presenter?.getUserInfo()
        }
    }

    /** 升级信息请求失败：按没有升级继续加载 */
    override fun hideProgress() {
        showUpdateDialog(null)
    }

    override fun onRedPacketOpened() {
    }
}
