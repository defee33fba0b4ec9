package cc.pelrimex.tool.ui.activity

import app.binding.TabPagerBinding
import app.event.AccountChangeEvent
import app.event.OpenHomeEvent
import app.event.TaskEvent
import app.home.view.HomeView
import app.home.view.MainPagePresenter
import app.base.BaseActivity2
import app.base.BaseFragment
import app.dialog.RetentionDialog2
import app.dialog.VipDiscountDialog2
import app.history.HomeFragment
import app.history.HomeVideoFragment
import app.history.TaskFragment
import app.history.TaskFragment2
import app.jump.JumpHandler
import app.support.AesCipher
import app.support.AppState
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
import cc.pelrimex.tool.model.bean.ReturnInfoBean
import cc.pelrimex.tool.widget.view.ProductView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.NetworkUtils
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import app.tvcourse.TvCourseFragment
import util.StringDecoder

/** 主页 Activity */
class MainActivity : BaseActivity2<TabPagerBinding, MainPagePresenter>(), HomeView {

    var isLoadingTab = false
    var intentPending = false
    var initialized = false
    public var feedTabPending = false
    var fromReturnFlow = false
    var needsUpdate = false
    var pendingMessage: String? = null      // 待显示消息
    var loading = false
    var adShown = false
    var cancelled = false
    var backPressed = false

    /** 首页 Fragment */
    var homeFragment: HomeFragment? = null

    var bottomBarHelper: TvCourseFragment? = null

    var meFragment: HomeVideoFragment? = null

    /** 当前 Fragment */
    var currentFragment: Fragment? = null

    /** 当前 BaseFragment */
    var currentFragment2: BaseFragment? = null

    var autoRefresh = true
    var canShowDialog = true
    var orderTabIndex = -1
    var alipayOrderStr = ""                 // 支付宝订单字符串
    val payMessageWhat = 0                  // Handler 消息 ID

    val handler: Handler = Handler(Looper.getMainLooper())

    private fun setupProductView() {
        if (DisplayUtils.isTablet()) {
            binding?.productView?.visibility = View.GONE
            return
        }
        binding?.productView?.visibility = View.VISIBLE
        binding?.productView?.setOnProductClickListener(object : ProductView.OnProductClickListener {
            override fun onProductClick() {
                if (AppState.productType == ProductView.ProductType.RETURN) {
                    showProductDialog(AppState.returnInfo)
                } else {
                    setRedPacketVisible(App.isNewUser())
                }
            }
        })
        binding?.productView?.setType(AppState.productType)
    }

    private fun setRedPacketVisible(visible: Boolean) {
        RetentionDialog2.show(
            this,
            AppState.retentionInfo,
            true,
            true,
            visible,
            object : RetentionDialog2.Callback2 {
                override fun close(handled: Boolean) {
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
                    WebNavigator.startWebView(this@MainActivity, AppState.vipDiscountUrl)
                }

                override fun close() {
                }
            }
        )
    }

    private fun doAutoLogin() {
        val loginQuery = LoginQuery(
            null, null, null, StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val encodeString = AesCipher.encryptDefault(
            "${AppState.loginPrefix}:${PreferenceStore.getInstance().getString(AppState.userIdKey)}:${
                DateUtils.formatTime(
                    ServerClock.getTime() + AppState.serverTimeOffset, StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }"
        )
        loginQuery.internalPasswordParam =
            LoginQuery.InternalPasswordParam(
                encodeString,
                PreferenceStore.getInstance().getString(AppState.userIdKey)
            )
        presenter?.doLogin(loginQuery)
    }

    /** 检查支付环境 */
    private fun checkPayEnvironment(data: RetentionInfoBean.ProductData?, type: String): Boolean {
        val isWechat = PayTypeConfig.resolvePayFilter(this, data?.payChannel)
        if (isWechat && !IntentUtils.isPackageInstalled()) {
            ToastUtil.show(getString(R.string.install_wxpay_tips))
            return true
        }
        if (!isWechat && !IntentUtils.canOpenUri(this)) {
            ToastUtil.show(getString(R.string.install_alipay_tips))
            return true
        }
        presenter?.createOrder2(
            isWechat, data?.productKey ?: "",
            data?.vipSellingPrice ?: 0.0f, type, data?.type ?: 1
        )
        return false
    }

    override fun showTaskFinished(bean: FinishTaskBean?) {
        if (bean != null && !bean.taskKey.isNullOrEmpty()) {
            presenter?.searchKeyword(bean.taskKey)
            return
        }
        closeAdDialog()
    }

    companion object {
        @JvmStatic
        fun onReturnReceived(activity: MainActivity, bean: ReturnInfoBean) {
            activity.fromReturnFlow = true
            activity.showHomeDialog(bean)
        }

        /** 完成任务成功 */
        @JvmStatic
        fun onFinishTaskAward(activity: MainActivity, bean: FinishTaskBean?) {
            activity.showSignInAward(bean?.signInVideoInfo, AppState.returnInfo)
        }

        @JvmStatic
        fun onLaunchReady(activity: MainActivity) {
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
            activity.backPressed = false
        }

        @JvmStatic
        fun onHomeRetry(activity: MainActivity, view: View?) {
            if (NetworkUtils.r()) {
                activity.binding?.layoutNetError?.root?.visibility = View.GONE
                activity.presenter?.getHomeBarInfo()
            } else {
                ToastUtil.show(activity.getString(R.string.net_error))
            }
        }

        @JvmStatic
        fun onSignInResult(activity: MainActivity, event: OpenHomeEvent?) {
            activity.scrollToOrderTab(event != null && event.value == true)
        }

        @JvmStatic
        fun onResumeCheck(activity: MainActivity) {
            activity.initialized = true
            if (activity.feedTabPending) {
                activity.handleLoginStatus()
                activity.feedTabPending = false
            }
            when (activity.currentFragment2) {
                is HomeFragment -> {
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
            activity.loadHomeBar()
        }

        @JvmStatic
        fun onTabReselect(activity: MainActivity) {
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
            val clipboardText = ClipboardUtils.getClipboardText()
            if (activity.shouldShowPopup()) {
                return
            }
            if (activity.showHomeImage(clipboardText)) {
                return
            }
            if (AppState.pendingContent.isNotEmpty()) {
                if (shouldRefresh) {
                    activity.refreshPresenter()
                }
                return
            }
            if (clipboardText == null || clipboardText.isEmpty()) {
                if (shouldRefresh) {
                    activity.refreshPresenter()
                }
                return
            }
            if (!StringUtils.contains(clipboardText, StringDecoder.decode(byteArrayOf(), byteArrayOf())) || !PreferenceStore.getInstance()
                    .getBoolean(AppState.clipboardCheckKey, true)
            ) {
                if (shouldRefresh) {
                    activity.refreshPresenter()
                }
                return
            }
            PreferenceStore.getInstance().putBoolean(AppState.clipboardCheckKey, false)
            activity.scheduleAdCheck()
        }

        @JvmStatic
        fun updateTitle(activity: MainActivity) {
            val title = when (activity.currentFragment2) {
                is HomeFragment -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                is HomeVideoFragment -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                is TaskFragment2 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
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
            activity.selectTab(1)
        }

        @JvmStatic
        fun onReturnInfo(activity: MainActivity, bean: ReturnInfoBean) {
            activity.showHomeDialog(bean)
        }

        /** 账号变更后刷新状态，不满足条件时提示登录失败 */
        @JvmStatic
        fun onFinishTaskEvent(activity: MainActivity, event: AccountChangeEvent) {
            val activityCourseFragment = activity.currentFragment
            (activityCourseFragment as? TaskFragment)?.showLoadingState()
            val userSession = UserSession.getInstance()
            if ((userSession != null && userSession.coins > 0)
                || StringDecoder.decode(byteArrayOf(), byteArrayOf()) != event.action
                || !PreferenceStore.getInstance()
                    .hasKey(AppState.loginStateKey)
            ) {
                if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == event.action) {
                    AppState.loginChecked = false
                    activity.presenter?.refreshList()
                }
                AppState.userWalletInfo = null
                activity.adShown = false
                activity.onOrderUpdated()
            } else {
                ToastUtil.show(activity.resources.getString(R.string.login_fail))
            }
        }

        @JvmStatic
        fun showMessage(activity: MainActivity, url: String) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                WebNavigator.startWebView(activity, url)
            }
        }

        @JvmStatic
        fun switchToFirstTab(activity: MainActivity) {
            activity.presenter?.setLikeState(1, false)
        }

        @JvmStatic
        fun showDialogByCode(activity: MainActivity, type: Int) {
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
            val result = PayTask(activity).payV2(activity.alipayOrderStr, true)
            Message().also {
                it.what = activity.payMessageWhat
                it.obj = result
                activity.handler.sendMessage(it)
            }
        }
    }
}
