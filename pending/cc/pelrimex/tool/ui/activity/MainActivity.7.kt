package cc.pelrimex.tool.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseActivity2
import app.base.BaseFragment
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeBarBean
import cc.pelrimex.tool.model.bean.RetentionInfoBean
import cc.pelrimex.tool.model.bean.UnreceivedRedPackeBean
import util.StringDecoder
import com.blankj.utilcode.util.b_2
import com.blankj.utilcode.util.l_2
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.qcloud.ci.player.assistor.CIPlayerAssistor
import app.support.DisplayUtils
import util.PreferenceStore
import app.binding.TabPagerBinding
import app.dialog.RetentionDialog
import app.dialog.RetentionDialog3
import app.history.HomeFragment
import app.history.HomeVideoFragment
import app.history.TaskFragment
import app.history.TaskFragment2
import app.home.view.HomeView
import app.home.view.MainPagePresenter
import app.tvcourse.TvCourseFragment
import app.support.AppState
import app.support.EventTracker
import app.support.ImageLoader
import app.support.LocaleHelper
import app.support.RetentionHelper
import app.support.ToastUtil
import app.support.UserSession
import app.support.UserStateCache
import java.util.ArrayList

class MainActivity : BaseActivity2(), HomeView {
    var bottomBarHelper: TvCourseFragment? = null
    var homeFragment: HomeFragment? = null
    var afterInstallEnabled: Boolean = false
    var currentFragment2: BaseFragment? = null
    var currentFragment: Fragment? = null
    var launchCount: Int = 0
    var fromReturnFlow: Boolean = false
    var homeBarList: MutableList<HomeBarBean.BarBean> = ArrayList()
    var feedFragment: BaseFragment? = null
    var firstResume: Boolean = false
    var tabsInitialized: Boolean = false
    var lifecycleCallback: l_2.c_2? = null
    val handler: Handler = Handler(Looper.getMainLooper())

    override fun onBackPressed() {
        if (currentFragment2 is TvCourseFragment && DisplayUtils.isFullScreen()) {
            bottomBarHelper?.stopPlayback()
            return
        }

        (presenter as MainPagePresenter?)?.loadSignInRecord()
        val session = UserSession.getInstance()
        if (session != null && !session.isAnyVipActive() && canExit) {
            val bean: RetentionInfoBean? = AppState.retentionInfo
            if (bean != null && !TextUtils.isEmpty(bean.retainAction) && !AppState.popupBlocked) {
                canExit = false
                if (AppState.retentionInfo != null
                    && (StringDecoder.decode(byteArrayOf(), byteArrayOf()) != AppState.retentionInfo?.retainAction
                            || currentFragment2 !is HomeVideoFragment)
                    && (StringDecoder.decode(byteArrayOf(), byteArrayOf()) != AppState.retentionInfo?.retainAction
                            || afterInstallEnabled)
                ) {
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
                                if (RetentionHelper.getRetentionInfo() == null) {
                                    handleBackPress()
                                    return
                                }
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                val fragment = currentFragment2
                                if (fragment is HomeVideoFragment) {
                                    fragment.onPause()
                                }

                                val userConfig: UserStateCache = UserStateCache()
                                if (userConfig.checkConfigChanged()) {
                                    canExit = true
                                    (presenter as MainPagePresenter?)?.setLikeState(1, true)
                                    return
                                }
                                setRedPacketVisible(true)
                            }

                            else -> return
                        }
                    }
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
        LocaleHelper.updateLocale(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        val callback = lifecycleCallback
        if (callback != null) {
            b_2.l(callback)
        }
        orderBean = null
        CIPlayerAssistor.getInstance().destroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.intent = intent
        handleIntent(intent)
        showPendingTab()
    }

    // 延迟刷新标志
    var isRefreshing = false

    var orderBean: RetentionDialog3? = null

    // 返回键控制
    var canExit: Boolean = true

    // 待领取红包信息
    var unreceivedRedPacket: UnreceivedRedPackeBean? = null

    // 是否正在请求待领取列表
    var isRequesting = false

    fun getTabs(): MutableList<HomeBarBean.BarBean> = homeBarList

    override fun onPause() {
        super.onPause()
        AppState.adsEnabled = false
    }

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
            return
        }

        // 首页需要检查回流弹窗
        val current = currentFragment2
        if (current is HomeFragment) {
            if (fromReturnFlow) {
                showHomeDialog(AppState.returnInfo)
            }
        } else if (current is HomeVideoFragment && !AppState.skipVideoAd) {
            current.loadAdIfNeeded()
        }
        checkNotificationPrompt()
        if (isRefreshing && !TextUtils.isEmpty(AppState.userToken)) {
            runOnUiThread(Runnable { startSharing() })
        }
        isRefreshing = false

        setupProductView()

        if (!TextUtils.isEmpty(AppState.pendingReportId)) {
            (presenter as MainPagePresenter?)?.sendReport(AppState.pendingReportId, false)
            (presenter as MainPagePresenter?)?.getUserInfo()
        }

        if (AppState.pendingUpdate) {
            showUpdateIfNeeded()
        }

        if (AppState.refreshUserOnResume && !App.awakeAdvShowing) {
            (presenter as MainPagePresenter?)?.getUserInfo()
            (presenter as MainPagePresenter?)?.setVisible(false)
        }

        trackTabSelected()

        (binding as TabPagerBinding?)?.tabLayout?.postDelayed(Runnable {
            checkAndUpdateAdConfigIfNeeded()
        }, 2000L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 禁用
        super.onSaveInstanceState(Bundle())
        outState.clear()
    }

    override fun onRedPacketClosed() {
        AppState.pendingAction = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        onTabSelected2(1, true)
    }

    fun createTabView(barBean: HomeBarBean.BarBean?, selected: Boolean, dark: Boolean): View {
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
        if (!TextUtils.isEmpty(savedToken)) {
            doAutoLogin()
        } else {
            // 跳转到一键登录页
            OneKeyLoginActivity.start(this)
        }
    }

    fun refreshHomeTabIfVisible() {
        val targetFragment = homeFragment

        if (!App.awakeAdvShowing && currentFragment2 === targetFragment && targetFragment != null) {
            val rootView = (binding as TabPagerBinding?)?.root
            rootView?.post(Runnable { onTabReselect(this) })
        }
    }

    fun startSharing() {
        // 状态检查
        if (AppState.popupBlocked || AppState.userToken.isEmpty()) {
            return
        }

        launchCount++

        unreceivedRedPacket = null
        isRequesting = true
        (presenter as MainPagePresenter?)?.showSignInDialog() ?: run { isRequesting = false }
        reloadContent()
    }

    companion object
}
