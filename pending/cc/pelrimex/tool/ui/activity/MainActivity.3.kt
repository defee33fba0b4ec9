package cc.pelrimex.tool.ui.activity

import support.AppConfig
import android.os.Environment
import android.text.TextUtils
import android.view.View
import app.base.BaseActivity2
import app.base.BaseFragment
import app.binding.TabPagerBinding
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeBarBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.RedPacketConfigBean
import cc.pelrimex.tool.model.bean.ReturnInfoBean
import cc.pelrimex.tool.model.bean.UnreceivedRedPackeBean
import cc.pelrimex.tool.model.bean.UpdateInfoBean
import cc.pelrimex.tool.widget.view.ProductView
import util.StringDecoder
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.drawee.view.SimpleDraweeView
import app.home.view.HomeView
import app.home.view.MainPagePresenter
import app.dialog.ConfirmDialog3
import dialog.RedPacketDialog
import app.history.HomeFragment
import app.history.HomeVideoFragment
import app.presenter.HomePresenter2
import util.PreferenceStore
import app.support.AppState
import app.support.ClipboardUtils
import app.support.ImageLoader
import app.support.LocaleHelper
import app.support.ToastUtil
import app.support.UserSession
import java.io.File

class MainActivity : BaseActivity2(), HomeView {
    var currentFragment2: BaseFragment? = null
    var adShown = false
    var initialized = false
    var pendingIndex = 0
    var returnInfo: ReturnInfoBean? = null
    var pendingRefresh = false
        private set
    var currentTabTag: String? = null
    var intentFlag = false
    var canShowDialog = true
        private set
    var intentPending = false
    var ready2 = false
    var pendingRedPackets = false
        private set
    var loggedOut = false
    private var lastTab = -1
    private var currentTab = -1
    var firstTab = -1
    var secondTab = -1
    private var targetTab = 0
    var homeBar: HomeBarBean? = null
    var homeFragment: HomeFragment? = null
    var downloadDir = ""
    var fragmentList: List<Any?> = ArrayList()
    var alipayOrderStr = ""
    var needsUpdate = false
    var meFragment: HomeVideoFragment? = null
    var unreceivedRedPacket: UnreceivedRedPackeBean? = null
    var redPacketConfig: RedPacketConfigBean? = null
    var dialog: ConfirmDialog3? = null
    var redPacketScheduled = false
    var dialogBlocked = false
    var autoRefresh = true
    var dialogShowing = false
    var homeLoaded = false
    var redPacketAllowed = false
    var fromReturnFlow = false
    var redPacketShown = false
    var privacyAgreed = false
    var redPacketConfigLoaded = false
    var redPacketIndex = 0
    var unreceivedLoading = false
    var homeImageDialogShowing = false
    var homeBarList: List<Any?> = ArrayList()

    override fun createPresenter(): MainPagePresenter = HomePresenter2()

    override fun showLikeList(r0: List<Any?>?) {
        if (r0.isNullOrEmpty()) {
            canShowDialog = true
            handleVideoPending()
            scheduleWindowUpdate(true)
            return
        }
        if (homeFragment != null) {
            if (currentFragment2 == homeFragment) {
                homeFragment?.showTagSelectDialog(r0)
            }
        } else {
            pendingRedPackets = true
            fragmentList = r0
        }
    }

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

    fun attachView(pagerBinding: TabPagerBinding) {
        super.bindView(pagerBinding)
        subscribeEvents()
    }

    fun clearReturnInfo() {
        returnInfo = null
        ready2 = false
        fromReturnFlow = false
    }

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

    fun updateBackground(z1: Boolean) {
        val background = if (z1) {
            homeBar?.blackBackground ?: ""
        } else {
            homeBar?.whiteBackground ?: ""
        }
        ImageLoader.loadUrlImage(background, "", (binding as TabPagerBinding?)?.tabBg)
    }

    fun setRedPacketPending(q0: Boolean) {
        canShowDialog = q0
    }

    fun resetPending() {
        intentFlag = false
        currentTabTag = null
        pendingIndex = 0
    }

    fun isTabPending(): Boolean = hasPendingContent() || intentPending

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
        (binding as TabPagerBinding?)?.tabLayout?.post(Runnable { handleNoNetwork(this) })
    }

    override fun setLoadingState(b2: Boolean?) {
        if (b2 == true) {
            onBackPressed()
        } else if (AppState.retentionInfo == null && !adShown) {
            adShown = true
            (binding as TabPagerBinding?)?.tabLayout?.postDelayed(Runnable { switchToFirstTab(this) }, 2000)
        }
    }

    override fun onRefreshDone() {
        ToastUtil.show(resources.getString(R.string.get_failed))
    }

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
        homeLoaded = true
        showNextDialog()
        refreshCurrentFragment(false)
    }

    override fun onSignInFailed() {
        AppState.productType = ProductView.ProductType.NONE
        setupProductView()
    }

    override fun showSignInEmpty() {
        showNetError()
    }

    override fun onRequestFinished() {
    }

    override fun showBanners(list: List<Any?>?) {
        if (!list.isNullOrEmpty()) {
            canShowDialog = true
            PreferenceStore.getInstance().putBoolean(AppState.likeSelectedKey, true)
            handleVideoPending()
            scheduleWindowUpdate(true)
        } else {
            (presenter as MainPagePresenter?)?.getAllLikeList()
        }
    }

    override fun showUnreceivedRedPacket(bean: UnreceivedRedPackeBean?) {
        unreceivedRedPacket = bean
        unreceivedLoading = false
        scheduleRedPacket()
    }

    override fun showRedPacketConfig(bean: RedPacketConfigBean?) {
        redPacketConfig = bean
        redPacketConfigLoaded = true
        if (!canShowDialog) {
            return
        }
        handleVideoPending()
    }

    fun setLoading(loading: Boolean) {
        (presenter as MainPagePresenter?)?.setVisible(loading)
    }

    fun handleLoginStatus() {
        if (TextUtils.isEmpty(AppState.loginToken) || !initialized || AppState.auditMode) {
            if (TextUtils.isEmpty(AppState.loginToken)) {
                showNextDialog()
            }
        } else {
            (presenter as MainPagePresenter?)?.loadBanner()
        }
    }

    fun handleReturnInfo() {
        if (!ready2) {
            return
        }
        if (shouldShowReturn(ClipboardUtils.getClipboardText())) {
            clearReturnInfo()
            showNextDialog()
        } else {
            val info = returnInfo
            clearReturnInfo()
            (binding as TabPagerBinding?)?.tabLayout?.post(Runnable { showReturnDialog(this, info) })
        }
    }

    fun shouldShowReturn(text: String): Boolean {
        val shouldShow = shouldShowRedPacket(text)
        return privacyAgreed && shouldShow && (firstTab < 0 || currentFragment2 == null || isTabAndPageSynced())
    }

    fun isPopupBlocked(): Boolean {
        if (!isTabAndPageSynced() && firstTab >= 0 && currentFragment2 != null) {
            return false
        }
        return firstTab < 0 || currentFragment2 == null || shouldShowPopup()
    }

    fun isPopupSuppressed(): Boolean =
        unreceivedLoading || AppConfig.popupShowing || AppState.returnPopupShowing || AppState.overlayShowing ||
            ActivityUtils.getTopActivity() !is MainActivity

    fun onTabSelected2(i1: Int, z1: Boolean) {
        privacyAgreed = redPacketAllowed && z1 && i1 == 1
        if (!privacyAgreed) {
            redPacketShown = false
        }
        if (i1 == 1) {
            currentTab = firstTab
            currentFragment2 = homeFragment
            refreshTabs()
            if (currentTab == 0) {
                trackTabSelected()
            }
            if (!PreferenceStore.getInstance().getBoolean(AppState.likeSelectedKey, false) && pendingRedPackets &&
                currentFragment2 == homeFragment && fragmentList.isNotEmpty()
            ) {
                pendingRedPackets = false
                homeFragment?.showTagSelectDialog(fragmentList)
            }
            showPage()
        } else {
            currentTab = secondTab
            currentFragment2 = meFragment
            scrollToTaskTab()
        }
        showPendingTab()
    }

    fun showPage() {
        scheduleRedPacket()
    }

    fun scheduleRedPacket() {
        if (canShowDialog && PreferenceStore.getInstance().getBoolean(AppState.likeSelectedKey, false)) {
            if (redPacketScheduled) {
                return
            }
            redPacketScheduled = true
            window.decorView.postDelayed(Runnable { showRedPacketPopup(this) }, 500L)
        }
    }

    fun buildTabs() {
        homeBar?.list?.forEachIndexed { index, bean ->
            val tab = (binding as TabPagerBinding?)?.tabLayout?.newTab()
            tab?.setCustomView(createTabView(bean, false, false))
            if (tab != null) {
                (binding as TabPagerBinding?)?.tabLayout?.addTab(tab)
            }
            addBarTab(bean, index)
        }
    }

    fun hideTabLayout() {
        (binding as TabPagerBinding?)?.tabLayout?.visibility = View.GONE
    }

    fun showTabLayout() {
        (binding as TabPagerBinding?)?.tabLayout?.visibility = View.VISIBLE
    }

    fun refreshHomeFragment() {
        homeFragment?.refreshData()
    }

    // Checks whether the package of the given update is already stored locally.
    fun isApkDownloaded(bean: UpdateInfoBean): Boolean {
        downloadDir = "${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}" +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        return File(
            downloadDir + bean.versionNum + "/" + AppState.apkName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ).exists()
    }

    fun showRedPacketDialog(a0: Int): Boolean {
        var shown = false
        if (!AppState.auditMode && !unreceivedLoading && !AppConfig.popupShowing && !AppState.returnPopupShowing &&
            !AppState.overlayShowing && ActivityUtils.getTopActivity() is MainActivity && isTabAndPageSynced()
        ) {
            if (!TextUtils.equals(redPacketConfig?.status, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                val bean = unreceivedRedPacket ?: return false
                if (bean.list.isEmpty()) {
                    return false
                }
                val redPacketDialog = RedPacketDialog.show(this, formatRedPacketMoney(), object : RedPacketDialog.Listener {
                    override fun onDismiss() {
                        dialogShowing = false
                        resumePopups(this@MainActivity)
                        checkPendingPopups(this@MainActivity)
                    }

                    override fun onConfirm() {}
                })
                if (redPacketDialog != null) {
                    dialogShowing = true
                    redPacketIndex = a0
                    (presenter as MainPagePresenter?)?.reportRedPacketShown()
                    shown = true
                }
            }
        }
        return shown
    }

    fun showHomeTopIcon() {
        if (AppState.auditMode) {
            return
        }
        val index = firstTab
        if (index >= 0) {
            val view = (binding as TabPagerBinding?)?.tabLayout?.getTabAt(index)?.customView
            if (view != null) {
                val iconView = view.findViewById<SimpleDraweeView>(R.id.tab_sv)
                ImageLoader.loadImage(R.drawable.homepage_top_icon, iconView)
            }
        }
    }

    fun showPendingTab() {
        val i1 = pendingIndex
        if (i1 > 0) {
            intentPending = true
            resetPending()
            (binding as TabPagerBinding?)?.tabLayout?.post(Runnable { showDialogByCode(this, i1) })
            return
        }
        val s1 = currentTabTag
        if (!s1.isNullOrEmpty()) {
            intentPending = true
            resetPending()
            (binding as TabPagerBinding?)?.tabLayout?.post(Runnable { showMessage(this, s1) })
            return
        }
        if (intentFlag) {
            (binding as TabPagerBinding?)?.tabLayout?.post(Runnable { onLaunchReady(this) })
        }
    }

    fun showHomeImageDialog(s1: String): Boolean {
        if (dialogBlocked) {
            return false
        }
        val shouldShow = shouldShowRedPacket(s1)
        if (privacyAgreed && shouldShow && isTabAndPageSynced()) {
            if (shouldShowPopup()) {
                return false
            }
            val homeImg = redPacketConfig?.homeImg?.takeIf { it.isNotEmpty() }
            if (homeImg != null) {
                val firstShow = AppState.firstRedPacketShow
                homeImageDialogShowing = true
                val homeDialog = ConfirmDialog3.show(this, homeImg, object : ConfirmDialog3.Listener {
                    override fun onDismiss() {
                        homeImageDialogShowing = false
                        dialog = null
                        setHomeImageClosed(this@MainActivity, true)
                        if (AppState.pendingCode.isNotEmpty()) {
                            (presenter as MainPagePresenter?)?.submitPendingCode()
                        } else {
                            navigateAfterLogin()
                        }
                    }
                }) ?: return false
                dialog = homeDialog
                privacyAgreed = false
                redPacketShown = false
                PreferenceStore.getInstance().putBoolean(AppState.redPacketHomeKey, false)
                if (firstShow) {
                    AppState.firstRedPacketShow = false
                }
                return true
            }
        }
        return false
    }

    fun updateTitleDelayed() {
        (binding as TabPagerBinding?)?.tabLayout?.postDelayed(Runnable { updateTitle(this) }, 2000L)
    }

    companion object
}
