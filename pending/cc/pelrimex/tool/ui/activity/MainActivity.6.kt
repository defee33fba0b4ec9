package cc.pelrimex.tool.ui.activity

import app.support.AppState
import androidx.fragment.app.Fragment
import app.base.BaseActivity2
import app.base.BaseFragment
import app.binding.TabPagerBinding
import app.dialog.ConfirmDialog
import dialog.NoticeDialog
import app.dialog.NotificationDialog
import app.dialog.TipDialog
import app.dialog.TipDialogFragment
import app.dialog.UpdateDialog
import app.history.HistoryHomeFragment
import app.history.HomeFragment
import app.history.HomeVideoFragment
import app.history.MinePageFragment
import app.history.PersonFragment
import app.history.ShareFragment
import app.history.TaskAdFragment
import app.history.WebViewFragment
import app.home.view.HomeView
import app.home.view.MainPagePresenter
import support.AppConfig
import app.support.ClipboardUtils
import app.support.ToastUtil
import app.support.UserStateCache
import util.PreferenceStore
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeBarBean
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.ReturnInfoBean
import cc.pelrimex.tool.model.bean.UpdateInfoBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.message.PushAgent
import java.io.File
import download.DownloadListener
import download.Downloader
import util.StringDecoder

class MainActivity : BaseActivity2<TabPagerBinding, MainPagePresenter>(), HomeView {

    private var homeFragment: HomeFragment? = null
    private var feedFragment: BaseFragment? = null
    private var mineFragment: HistoryHomeFragment? = null
    private var meFragment: HomeVideoFragment? = null
    private var currentFragment: Fragment? = null
    private var currentFragment2: BaseFragment? = null
    private var downloadDir: String = ""
    private var firstTab: Int = -1
    private var orderTabIndex: Int = -1
    private var secondTab: Int = -1
    private var pendingTabIndex: Int = -1
    private var feedTabIndex: Int = -1
    private var homeBarList: MutableList<Any?> = mutableListOf()
    private var homeBar: HomeBarBean? = null
    private var afterInstallEnabled: Boolean = false
    private var homeLoaded: Boolean = false
    private var needsLoad: Boolean = false
    private var feedTabPending: Boolean = false
    private var homeTabPending: Boolean = false
    private var privacyAgreed: Boolean = false
    private var isRequesting: Boolean = false
    private var dialogBlocked: Boolean = false
    private var dialogShowing: Boolean = false
    private var paymentPending: Boolean = false
    private var fragmentReady: Boolean = false
    private var cancelled: Boolean = false

    companion object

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
        val appId = AppConfig.wechatAppId
        val iWXAPI = WXAPIFactory.createWXAPI(this, bean?.wechatPayOrderVO?.appId ?: appId, false)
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
        if (fragment is HomeFragment && !AppConfig.altMode && !AppConfig.returnDialogShowing && !AppConfig.promptBlocked) {
            if (dialogBlocked || dialogShowing) return
            if (!homeLoaded) return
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
        UpdateDialog.showDialog(this, updateInfo) { onResumeCheck(activity) }
    }

    /** Navigate to login screen. */
    fun goLogin() {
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
                override fun onComplete(file: File) {
                    val destFile = File(file.getPath() + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    file.renameTo(destFile)
                    setPendingRefresh(true)
                    AppConfig.apkDownloaded = true
                    showUpdateIfNeeded()
                }

                override fun onProgress(progress: Int) {
                    setTargetTab(progress)
                }

                override fun onError(th: Throwable) {
                    if (!isDownloading(this@MainActivity)) {
                        onUpdateInfo(this@MainActivity, updateInfo)
                    }
                    setDownloading(this@MainActivity, true)
                }
            })
            .start(this)
    }

    /** Scroll to the video tab, if it exists. */
    fun scrollToTaskTab() {
        if (!afterInstallEnabled) return
        val index = secondTab
        if (index >= 0) {
            binding?.tabVp?.setCurrentItem(index, false)
        }
    }

    /** Show a tip dialog whose confirm action opens the login screen. */
    fun showPrivacyDialog(content: String?) {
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
        if (payInfo != null && payInfo.getOrderStatus() == 1) {
            if (paymentPending) {
                val contractStatus = payInfo.getContractStatus()
                if (contractStatus != null && contractStatus == 1) {
                    val errStatus = payInfo.getErrStatus()
                    if (errStatus != null && errStatus == 0) {
                        if (!AppConfig.altMode) {
                            ConfirmDialog.show(
                                this,
                                object : ConfirmDialog.CloseListener {
                                    override fun close() {
                                        val presenter = this@MainActivity.presenter
                                        if (presenter is MainPagePresenter) {
                                            (presenter as MainPagePresenter)
                                                .sendReport(AppConfig.pendingPayOrder, force)
                                        }
                                    }
                                }
                            )
                        }
                    } else {
                        val errStatus2 = payInfo.getErrStatus()
                        if (errStatus2 != null && errStatus2 == 1) {
                            AppConfig.pendingPayOrder = ""
                            TipDialog.show(
                                this, 1,
                                object : TipDialog.CloseListener {
                                    override fun close() {
                                        onPayTipClosed(this@MainActivity)
                                    }
                                }
                            )
                        } else {
                            AppConfig.pendingPayOrder = ""
                            TipDialog.show(
                                this, 2,
                                object : TipDialog.CloseListener {
                                    override fun close() {
                                        onPayTipClosed(this@MainActivity)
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
                                    (presenter as MainPagePresenter)
                                        .sendReport(AppConfig.pendingPayOrder, force)
                                }
                            }
                        }
                    )
                }
            } else {
                AppConfig.pendingPayOrder = ""
                setupProductView()
            }
        } else {
            AppConfig.pendingPayOrder = ""
            val feed = feedFragment
            if (feed is PersonFragment && currentFragment2 is PersonFragment) {
                feed.onResume()
            }
            if (currentFragment2 is HomeFragment) {
                (presenter as? MainPagePresenter)?.getUserInfo()
                (presenter as? MainPagePresenter)?.setVisible(true)
            }
        }
        paymentPending = false
    }

    /** Load the home bar or mark it pending, then refresh the presenter's data. */
    fun refreshSignInTabs() {
        if (!PreferenceStore.get().getBoolean(AppConfig.deferHomeBarKey, true)) {
            loadHomeBar()
        } else {
            homeTabPending = true
        }
        UserStateCache().refreshConfigTimestamp()
        (presenter as? MainPagePresenter)?.checkUpdate()
        val profile = (presenter as? MainPagePresenter)
        profile?.removeItem(0)
        (presenter as? MainPagePresenter)?.setLikeState(1, false)
        handleLoginStatus()
    }

    /** Store the return info from the server and handle it on the UI thread. */
    override fun showReturnInfo(returnInfo: ReturnInfoBean?) {
        homeLoaded = true
        AppState.returnInfo = returnInfo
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
                currentFragment =
                    if (AppConfig.altMode) TaskAdFragment() else ShareFragment()
                AppConfig.hasOrderTab = true
                homeBarList.add(currentFragment)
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
}
