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
import app.event.AdFlowFragment
import app.event.AdSlot2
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
import cc.pelrimex.tool.model.bean.RedPacketConfigBean
import cc.pelrimex.tool.model.bean.ReturnInfoBean
import cc.pelrimex.tool.model.bean.UnreceivedRedPackeBean
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.b_2
import com.blankj.utilcode.util.l_2
import io.reactivex.android.schedulers.AndroidSchedulers
import core.RxBus

class MainActivity : BaseActivity2<TabPagerBinding, MainPagePresenter>(), HomeView {
    companion object {
        @JvmStatic
        fun onReturnInfoResult(activity: MainActivity, info: ReturnInfoBean) {
            activity.showHomeDialog(info)
        }

        @JvmStatic
        fun onRedPacketScheduleEnd(activity: MainActivity) {
            activity.redPacketScheduled = false
            activity.checkPendingSwitch()
        }

        @JvmStatic
        fun applyStoredReturnInfo(activity: MainActivity) {
            activity.applyReturnInfo(AppState.returnInfo)
        }

        @JvmStatic
        fun onBannerClickEvent(activity: MainActivity, event: BannerClickEvent) {
            activity.handleBannerClick()
        }

        @JvmStatic
        fun onPushTokenEvent(activity: MainActivity, event: PushTokenEvent) {
            if (activity.autoRefresh) {
                val token = event.token
                activity.reportPushToken(token)
            }
        }

        @JvmStatic
        fun onTabsRefreshEvent(activity: MainActivity, event: TabsRefreshEvent) {
            activity.homeFragment?.refreshTabs()
            activity.refreshTabBar()
        }

        @JvmStatic
        fun onAdFlowEvent(activity: MainActivity, event: AdFlowFragment) {
            activity.presenter?.updateAdFlow(event.data)
        }

        @JvmStatic
        fun onPaymentEvent(activity: MainActivity, event: PaymentEvent) {
            activity.refreshUserState()
            activity.meFragment?.refreshPayment()
            if (a_2.j() is MainActivity && !AppState.skipHomeRefresh) {
                activity.presenter?.loadHomeData(true)
            }
        }

        @JvmStatic
        fun onProductEvent(activity: MainActivity, event: ProductEvent) {
            activity.refreshProducts()
        }

        @JvmStatic
        fun onOpenUrlEvent(activity: MainActivity, event: OpenUrlEvent?) {
            if (event != null) {
                val url = event.url
                if (url != null) {
                    val fragment = activity.currentFragment
                    if (fragment != null) {
                        if (fragment is TaskFragment2) {
                            fragment.reload()
                        } else {
                            (fragment as TaskFragment).reload()
                        }
                    }
                    activity.homeTabPending = false
                    activity.redPacketAllowed = false
                    activity.refreshTabBar()
                    if (activity.homeFragment != null) {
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
            activity.presenter?.loadPage(1, false)
        }

        @JvmStatic
        fun onHistoryListEvent(activity: MainActivity, event: HistoryListFragment) {
            activity.homeFragment?.refreshHistory()
        }

        @JvmStatic
        fun onTabBarVisibilityEvent(activity: MainActivity, event: TabBarVisibilityEvent?) {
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
            if (activity.needsUpdate) {
                activity.presenter?.loadUserConfig()
            } else if (activity.privacyAgreed) {
                activity.presenter?.loadUserConfig()
            }
            activity.presenter?.loadRedPacketConfig()
            activity.presenter?.getShareUnlockStatus()
            activity.presenter?.getTodaySignInStatus()
            activity.presenter?.loadPage(1, false)
            if (!TextUtils.isEmpty(AppState.pushToken)) {
                val token = AppState.pushToken
                activity.reportPushToken(token)
            }
            val fragment = activity.currentFragment
            if (fragment != null && fragment is TaskFragment) {
                fragment.onLogin()
            }
            activity.meFragment?.onLogin()
            if (activity.refreshOnLogin) {
                activity.refreshOnLogin = false
                activity.loadAfterLogin()
                activity.refreshHomeBar()
            } else {
                activity.loginLoadPending = true
                activity.refreshHomeBar()
            }
            activity.checkRedPacket(false)
            activity.meFragment?.refreshData()
            PlayRecordManager.sync()
        }
    }

    private var homeBar: HomeBarBean? = null
    private var isRefreshing = false
    private var afterInstallEnabled = false
    private var onCreateAutoRefresh = false
    private var dialogClosed = false
    private var isLoadingTab = false
    private var pendingUrl: String? = null
    private var intentFlag = false
    private var pendingIndex = 0
    private var configLoaded = false
    private var homeLoaded = false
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
    private var redPacketScheduled = false
    private var redPacketShown = false
    private var lastPageName: String? = null
    private var needsUpdate = false
    private var redPacketConfig: RedPacketConfigBean? = null
    private var unreceivedRedPacket: UnreceivedRedPackeBean? = null
    private var currentIndex = 0
    private var targetTab = 0
    private var navigated = false
    private var dialogBlocked = false
    private var isRequesting = false
    private var retentionDialog: RetentionDialog3? = null
    private var returnInfo: ReturnInfoBean? = null
    private var dialogShowing = false
    private var adShown = false
    private var pendingRefresh = false
    private var launchCount = 0
    private var tabsReady = false
    private var paymentPending = false
    private var lifecycleCallback: l_2.c_2? = null
    private var pendingRedPackets = false
    private var backPressed = false
    private var privacyAgreed = false
    private var shareUnlocked = false
    private var tabBarToggled = false

    private var homeFragment: HomeFragment? = null
    private var feedFragment: BaseFragment? = null
    private var mineFragment: HistoryHomeFragment? = null
    private var bottomBarHelper: TvCourseFragment? = null
    private var meFragment: HomeVideoFragment? = null

    private var currentFragment: Fragment? = null
    private var lastFragment: BaseFragment? = null

    private var tabLimit = 6
    private var autoRefresh = true
    private var canExit = true
    private var downloadDir = ""
    private var canShowDialog = true
    private var fragmentList = ArrayList<Any?>()
    private var homeTabIndex = -1
    private var lastTab = -1
    private var firstTab = -1
    private var orderTabIndex = -1
    private var secondTab = -1
    private var pendingTabIndex = -1
    private var feedTabIndex = -1
    private var homeBarList = ArrayList<Any?>()
    private var alipayOrderStr: String = ""
    private var pendingPageTag = ""

    private val messageWhatPageLoad = 1
    private val handler2: Handler = object : Handler() {
        override fun handleMessage(message: Message) {
            if (message.what == messageWhatPageLoad) {
                presenter?.sendReport(AppState.pageLoadingKey, false)
            }
        }
    }
    private var payRunnable: Runnable? =
        Runnable { onPendingRunnable(this@MainActivity) }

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
                AdFlowFragment::class.java
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event: AdFlowFragment ->
                onAdFlowEvent(activity, event)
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
        lifecycleCallback = LifecycleCallback()
        b_2.i(lifecycleCallback)
    }

}
