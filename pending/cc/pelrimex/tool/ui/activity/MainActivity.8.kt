package cc.pelrimex.tool.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity2
import app.base.BaseFragment
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeBarBean
import cc.pelrimex.tool.model.bean.LoginBean
import cc.pelrimex.tool.model.bean.UnreceivedRedPackeBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.qcloud.ci.player.assistor.CIPlayerAssistor
import com.umeng.message.PushAgent
import core.RxBus
import util.StringDecoder
import app.binding.TabPagerBinding
import app.dialog.ConfirmDialog4
import app.dialog.TeenModeDialog
import event.LoginEvent
import app.history.HistoryHomeFragment
import app.home.view.HomeView
import app.home.view.MainPagePresenter
import java.util.Locale
import support.AppConfig
import app.support.ClipboardUtils
import app.support.EventTracker
import app.support.ImageLoader
import app.support.UserStateCache
import util.PreferenceStore
import utils.StatusBarUtil

// Main activity: the home tab bar and its icons, startup and intent handling,
// and the view callbacks.
// Members used here, declared in other parts:
//   fun handleReturnInfo()
//   fun reloadContent()
//   fun buildTabs()
//   fun updateBackground(flag: Boolean)
//   fun attachView(binding: TabPagerBinding)
//   fun isBusy(): Boolean
//   fun resetPending()
//   fun showRedPacketDialog(index: Int): Boolean
//   fun clearReturnInfo()
//   fun showHomeImage(code: String): Boolean
//   fun checkStartPage()
//   fun setupPager()
//   fun isTabAndPageSynced(): Boolean
//   fun closeAdDialog()
//   fun showNextDialog()
//   fun showUpdateDialog2(bean: UpdateInfoBean)
//   fun showPrivacyDialog(message: String)
//   fun initHomeTabs()
//   fun checkPendingActions(activity: MainActivity, flag: Boolean)
class MainActivity : BaseActivity2<HomeView, MainPagePresenter, TabPagerBinding>(), HomeView {

    companion object

    var homeBar: HomeBarBean? = null

    private var flagIntent: Boolean = false

    private var needsUpdate: Boolean = false

    private var pendingMessage: String? = null

    private var loading: Boolean = false

    // 未收取过的红包
    private var unreceivedRedPacket: UnreceivedRedPackeBean? = null

    private var launchCount: Int = 0

    private var currentIndex: Int = 0

    private var pendingRedPackets: Boolean = false

    private var cancelled: Boolean = false

    private var shareUnlocked: Boolean = false

    private var baseFragment: BaseFragment? = null

    private var historyFragment: HistoryHomeFragment? = null
    private var currentFragment: Fragment? = null
    private var autoRefresh = true
    private var canShowDialog = true
    private var fragmentList: MutableList<Fragment> = ArrayList()

    var lastTab: Int = -1

    private var homeBarList: MutableList<HomeBarBean.BarBean> = ArrayList()

    fun hideTabs() {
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
        window.addFlags(128)
        PushAgent.getInstance(this).onAppStart()
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this, true)
        AppConfig.firstLaunch = PreferenceStore.getInstance().getBoolean(AppConfig.firstLaunchKey, true)
        PreferenceStore.getInstance().putBoolean(AppConfig.firstLaunchKey, false)
        redPacketAllowed = PreferenceStore.getInstance()
            .getBoolean(AppConfig.redPacketAllowedKey, true)
        if (!TextUtils.isEmpty(AppConfig.userToken)) {
            EventTracker.reportProfileSignIn()
        }
    }

    private var redPacketAllowed = false

    fun loadHomeBar() {
        if (AppConfig.localMode) {
            homeBar = HomeBarBean().apply {
                list = ArrayList<HomeBarBean.BarBean>().apply {
                    add(HomeBarBean.BarBean().apply {
                        type = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    })
                    add(HomeBarBean.BarBean().apply {
                        type = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    })
                    add(HomeBarBean.BarBean().apply {
                        type = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    })
                }
            }
            buildTabs()
            setupPager()
            checkStartPage()
        } else if (homeBarList.isEmpty()) {
            presenter?.getHomeBarInfo()
        }
    }

    private var currentTabTag: String? = null
    private var pendingIndex = 0

    private var configLoaded = false

    private var homeLoaded = false

    private var intentPending = false

    private var initialized = false

    fun handleIntent(intent: Intent?) {
        if (intent?.getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false) == true) {
            intentPending = false
            if (AppConfig.localMode) {
                resetPending()
            } else {
                resetPending()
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
                            flagIntent = true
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
        presenter?.setFlagC(
            false
        )
    }

    fun startLoading() {
        configLoaded = true

        if (!AppConfig.localMode) {
            presenter?.getVipInfo()
        } else {
            homeLoaded = true
            initialized = true
            initHomeTabs()
        }
    }

    override fun initRequests() {
        super.initRequests()
        handleIntent(intent)
        startLoading()

        presenter?.openRedPacket()
        presenter?.refreshBalance()
        if (!TextUtils.isEmpty(AppConfig.userToken)) {
            presenter?.getShareUnlockStatus()
            presenter?.getTodaySignInStatus()
        }

        if (!TextUtils.isEmpty(AppConfig.inviteCode)) {
            applyInviteCode(AppConfig.inviteCode)
        }

        presenter?.loadConfig()

        if (AppConfig.localMode) {
            if (!PreferenceStore.getInstance()
                    .getBoolean(AppConfig.teenModeKey, false) && !PreferenceStore.getInstance()
                    .getBoolean(AppConfig.teenModeDialogShownKey, false)
            ) {
                TeenModeDialog.showDialog(supportFragmentManager)
                PreferenceStore.getInstance()
                    .putBoolean(AppConfig.teenModeDialogShownKey, true)
            }
        } else {
            val token = AppConfig.userToken
            if (!token.isNullOrEmpty()) {
                presenter?.getUserInfo()
                presenter?.setFlagC(
                    false
                )
            } else if (PreferenceStore.getInstance()
                    .contains(AppConfig.pendingProfileKey)
            ) {
                PreferenceStore.getInstance().putBoolean(AppConfig.pendingProfileKey, false)
                presenter?.loadUserProfile()
            }
        }
    }

    fun formatRedPacketMoney(): String {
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
        RxBus.getDefault().post(LoginEvent(loginBean))
    }

    override fun showWalletList(videos: MutableList<VideoInfoBean>?) {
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
        if (!canShowDialog) return
        window.decorView.postDelayed({
            checkPendingActions(this@MainActivity, v)
        }, 100)
    }

    fun parseIntentId(intent: Intent): Int {
        var i = 0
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
        if (!isTabAndPageSynced()) return
        val i = launchCount
        if (currentIndex < i) {
            if (showRedPacketDialog(i)) {
                return
            } else if (!isBusy()) {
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
        return lastTab
    }

    fun getFragmentList(): MutableList<Fragment> {
        return fragmentList
    }

    fun trackTabSelected() {
        if (homeBar == null) return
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
        return pendingRedPackets
    }

    fun applyInviteCode(inviteCode: String?) {
        if (!TextUtils.isEmpty(AppConfig.userToken)) {
            presenter?.copyText(inviteCode)
            autoRefresh = false
        }
    }

    fun handleVideoPending() {
        if (!needsUpdate) return
        reloadContent()
        val message = pendingMessage
        if (message != null) {
            pendingMessage = null
            showPrivacyDialog(message)
        }
    }

    fun showUpdateIfNeeded() {
        if (ActivityUtils.getTopActivity() is MainActivity && AppConfig.hasUpdate && !AppConfig.updateShown) {
            showUpdateDialog2(AppConfig.updateInfo)
        }
    }
}
