package cc.pelrimex.tool.ui.activity

import support.AppConfig
import app.binding.TabPagerBinding
import app.home.view.MainPagePresenter
import app.home.view.HomeView
import app.adapter.TabPagerAdapter
import app.base.BaseActivity
import app.base.BaseFragment
import app.dialog.ConfirmDialog3
import app.history.HistoryHomeFragment
import app.history.HomeFragment
import app.history.HomeVideoFragment
import app.history.ProfileFragment
import app.history.ShareFragment
import app.history.TaskFragment
import app.support.AppState
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import util.PreferenceStore
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.ShareConfigBean
import cc.pelrimex.tool.model.bean.UpdateInfoBean
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayout
import util.StringDecoder

// Main screen: tab setup and selection, the network error view,
// the start page and the update and dialog handling.
class MainActivity : BaseActivity<MainPagePresenter?, TabPagerBinding>(), HomeView {

    var currentFragment: BaseFragment? = null
    var firstTab: Int = -1
    var canShowDialog: Boolean = true

    var homeBarList = mutableListOf<Fragment>()
    var isRequesting: Boolean = false
    var dialog: ConfirmDialog3? = null
    var dialogShowing: Boolean = false

    var dialogClosed: Boolean = false

    var fragmentReady: Boolean = false
    var afterInstallEnabled: Boolean = false
    var configLoaded: Boolean = false
    var feedTabPending: Boolean = false
    var initialized: Boolean = false

    var homeFragment: HomeFragment? = null
    var pageFragment: Fragment? = null


    fun checkStartPage() {
        if (!configLoaded) return
        val home_tv_visibility = AppState.appConfig?.mapData?.home_tv_visibility
        AppState.homeTvVisible = (home_tv_visibility != null && StringDecoder.decode(byteArrayOf(), byteArrayOf()) == if (AppState.appConfig?.mapData?.home_tv_visibility?.isShow == null) null else AppState.appConfig?.mapData?.home_tv_visibility?.isShow!!.itemValue)

        if (AppState.appConfig?.mapData?.skip_adv_time != null) {
            val skipTimeValue = AppState.appConfig?.mapData?.skip_adv_time?.skipTime?.itemValue
            if (skipTimeValue != null) {
                PreferenceStore.get().putInt(AppState.keySkipAdvTime, AppState.appConfig?.mapData?.skip_adv_time?.skipTime?.itemValue?.let { Integer.parseInt(it) } ?: 0)
            }
        }

        setupTabs()

        if (this.isTabPending()) {
            AppState.startPageType = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            this.onTabSelected2(1, true)
            PreferenceStore.get().putBoolean(AppState.keyFirstStart, false)
            return
        }

        if (this.afterInstallEnabled && !AppState.isZhMode && !PreferenceStore.get().getBoolean(AppState.keyFirstStart, true)) {
            AppState.startPageType = if (PreferenceStore.get().getInt(AppState.keyStartTab, 1) == 1)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            this.fragmentReady = true

            this.onTabSelected2(PreferenceStore.get().getInt(AppState.keyStartTab, 1), true)
        }  else if (AppState.isZhMode) {
            AppState.startPageType = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            this.onTabSelected2(1, true)
        }  else {
            presenter?.closeDialog()
        }
        PreferenceStore.get().putBoolean(AppState.keyFirstStart, false)
        return
    }

    fun showNetError() {
        binding?.layoutNetError?.root?.visibility = View.VISIBLE
        if (binding != null) {
            binding?.layoutNetError?.netErrorImg?.setImageResource(if (AppState.isZhMode) R.drawable.net_error_zh else R.drawable.net_error_wei)
        }
        if (binding != null) {
            if (binding?.layoutNetError != null) {
                binding?.layoutNetError?.refreshBtn?.setOnClickListener { view -> onHomeRetry(view) }
            }
        }
        return
    }

    fun isHomeSelected(): Boolean {
        return currentFragment is HomeFragment
    }

    fun setupTabs() {
        if (binding != null) {
            binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    if (!this@MainActivity.isTabReady()) {
                        this@MainActivity.showTabsAfterLogin(true)
                        return
                    }
                    val fragment = (this@MainActivity.getTabs())[tab?.position ?: 0]
                    if (fragment is HomeFragment) {
                        if (fragment.isMainTab()) {
                            if (this@MainActivity.getShareUnlocked()) {
                                fragment.refreshFragmentData()
                            } else {
                                this@MainActivity.updateTabState()
                            }
                        }
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    this@MainActivity.showTabsAfterLogin(false)
                    this@MainActivity.setCurrentTab(tab?.position ?: 0)
                    this@MainActivity.currentFragment = (this@MainActivity.getTabs())[tab?.position ?: 0] as? BaseFragment
                    this@MainActivity.updateTabState()
                    this@MainActivity.binding?.tabVp?.setCurrentItem(tab?.position ?: 0, false)

                    if (this@MainActivity.videoFragment != null) {
                        this@MainActivity.videoFragment?.onPause()
                    }
                    if ((this@MainActivity.currentFragment is HomeFragment) && (this@MainActivity.currentFragment as HomeFragment).isMainTab()) {
                        if (this@MainActivity.getShareUnlocked()) {
                            this@MainActivity.updateTabIcon()
                        }
                        this@MainActivity.homeFragment?.setFragmentPlaying(true)
                        this@MainActivity.homeFragment?.showPendingAd()
                        this@MainActivity.runPostLogin()
                        this@MainActivity.homeFragment?.loadHomeHistory()
                        this@MainActivity.resetPending()

                    } else if ((this@MainActivity.currentFragment is HomeVideoFragment) && ActivityUtils.getTopActivity() is MainActivity) {
                        if (this@MainActivity.videoFragment?.isRefreshing() == true) {
                            this@MainActivity.videoFragment?.refreshIfNeeded()
                            this@MainActivity.videoFragment?.onResume()
                        } else {
                            this@MainActivity.videoFragment?.onResume()
                            this@MainActivity.videoFragment?.loadAdIfNeeded()
                            this@MainActivity.videoFragment?.showPendingAd()
                        }
                    } else if (this@MainActivity.currentFragment is HistoryHomeFragment) {
                        if (TextUtils.isEmpty(AppState.loginToken)) {
                            OneKeyLoginActivity.start(this@MainActivity)
                            this@MainActivity.setLoginPending(true)
                            this@MainActivity.binding?.tabLayout?.getTabAt(this@MainActivity.getSelectedTab())?.select()
                        } else {
                            if (this@MainActivity.isReadyFlag()) {
                                this@MainActivity.setFeedPending(false)
                                if (this@MainActivity.pageFragment is ShareFragment) {
                                    (this@MainActivity.pageFragment as ShareFragment).getShareConfig()
                                } else {
                                    (this@MainActivity.pageFragment as TaskFragment).markLoginPending()
                                }
                            }
                        }
                    }
                    this@MainActivity.trackTabSelected()
                    if (!PreferenceStore.get().getBoolean(AppState.keyTagSelected, false) && this@MainActivity.getTabReady() && this@MainActivity.currentFragment == this@MainActivity.homeFragment && !this@MainActivity.getFragmentList().isEmpty()) {
                        this@MainActivity.setPendingRedPackets(false)
                        this@MainActivity.homeFragment?.showTagSelectDialog(this@MainActivity.getFragmentList())
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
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
        if (updateInfoBean?.type != 1 && !AppState.isZhMode) {
            presenter?.getRedPacketConfigData()
        }

        if (!(updateInfoBean != null && updateInfoBean?.versionStatus != 1)) {
            this.initialized = true
            this.initHomeTabs()
            return
        }

        AppConfig.updateInfo = updateInfoBean

        if (updateInfoBean?.type == 1 || this.isUpdateDownloaded(updateInfoBean)) {
            this.feedTabPending = isUpdateDownloaded(updateInfoBean)
            this.showUpdateDialog2(updateInfoBean)
        } else {
            this.initialized = true
            if (PreferenceStore.get().getBoolean(AppState.keyTagSelected, false)) {
                this.scheduleWindowUpdate(true)
            } else {
                this.canShowDialog = false
                presenter?.getBindLikeList()
            }
            this.downloadUpdate(updateInfoBean)
        }


        this.initHomeTabs()
        return
    }

    fun isProfileSelected(): Boolean {
        return currentFragment is ProfileFragment
    }

    fun setupPager() {
        val adapter = TabPagerAdapter(this)
        adapter.setItems(homeBarList)
        binding?.tabVp?.adapter = adapter
        binding?.tabVp?.offscreenPageLimit = 5
        binding?.tabVp?.isUserInputEnabled = false
        if (binding != null) {
            if (binding?.tabVp != null) {
                binding?.tabVp?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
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
        AppState.shareConfig = shareConfigBean
        return
    }

    /**
     * 关闭窗口
     */
    fun dismissDialog() {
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
        return firstTab >= 0 && currentFragment is HomeFragment && (currentFragment as HomeFragment) === homeFragment && (binding?.tabLayout?.selectedTabPosition ?: -1) == firstTab && (binding?.tabVp?.currentItem ?: -1) == firstTab
    }

    companion object
}
