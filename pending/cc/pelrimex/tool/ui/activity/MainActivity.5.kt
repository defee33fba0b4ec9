package cc.pelrimex.tool.ui.activity

import app.support.AppState
import S5.g
import android.text.TextUtils
import android.widget.Toast
import app.base.BaseActivity
import app.base.BaseFragment
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.FinishTaskBean
import cc.pelrimex.tool.model.bean.HomeBean
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.RedPacketConfigBean
import cc.pelrimex.tool.model.bean.RetentionInfoBean
import cc.pelrimex.tool.model.bean.ReturnInfoBean
import cc.pelrimex.tool.model.bean.SignInStatusBean
import cc.pelrimex.tool.model.bean.SignInTaskAwardBean
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean
import cc.pelrimex.tool.widget.view.ProductView
import util.StringDecoder
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.binding.TabPagerBinding
import dialog.DialogHelper
import app.dialog.RetentionDialog3
import app.history.HomeFragment
import app.history.HomeVideoFragment
import app.history.PersonFragment
import app.home.view.HomeView
import app.home.view.MainPagePresenter
import util.PreferenceStore
import support.AppConfig
import app.support.ClipboardUtils
import app.support.EventTracker
import app.support.RetentionHelper
import app.support.ToastUtil

class MainActivity : BaseActivity<TabPagerBinding, MainPagePresenter>(), HomeView {

    var canShowDialog = true

    var dialogBlocked = false
    var backPressed = false
    var fragmentReady = false
    var afterInstallEnabled = false
    var paymentPending = false
    var fromReturnFlow = false
    var homeLoaded = false
    var isActive = false
    var homeTabPending = false
    var feedTabPending = false
    var deferredActionPending = false
    var redPacketAllowed = false
    var redPacketShown = false

    var currentIndex = 0
    var launchCount = 0
    var orderBean: RetentionDialog3? = null

    var homeFragment: HomeFragment? = null
    var feedFragment: BaseFragment? = null
    var meFragment: HomeVideoFragment? = null
    var currentFragment2: BaseFragment? = null

    var downloadDir: String? = ""
    var redPacketConfig: RedPacketConfigBean? = null

    var alipayOrderStr = ""

    var payRunnable: Runnable? = null

    companion object

    override fun onCreateOrder(orderBean: OrderBean?) {
        paymentPending = true
        val api = WXAPIFactory.createWXAPI(this, orderBean?.wechatPayOrderVO?.appId ?: AppConfig.wechatAppId, false)
        if (!TextUtils.isEmpty(orderBean?.wechatPayOrderVO?.miniprogramUsername) && !TextUtils.isEmpty(orderBean?.wechatPayOrderVO?.miniprogramPath)) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = orderBean?.wechatPayOrderVO?.miniprogramUsername
            req.path = orderBean?.wechatPayOrderVO?.miniprogramPath
            req.miniprogramType = 0
            api.sendReq(req)
        }
    }

    override fun onCreateAliPayOrder(orderBean: OrderBean?) {
        alipayOrderStr = orderBean?.alipayOrderVO?.orderStr ?: ""
        if (alipayOrderStr.isEmpty()) {
            return
        }
        val thread = Thread(payRunnable)
        thread.start()
    }

    override fun onFailedOrder() {
        ToastUtil.showShort(resources.getString(R.string.login_fail))
    }

    fun showProductDialog(returnInfo: ReturnInfoBean) {
        val product = RetentionHelper.getCurrentProduct()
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
                resetPayState()
                if (isPaying) return
                AppState.productType = ProductView.ProductType.RETURN
                onReturnClosed(this@MainActivity)
            }

            override fun toPay(data: RetentionInfoBean.ProductData?) {
                clearRetentionDialog(this@MainActivity, null)
                AppConfig.returnDialogShowing = false
                AppState.productType = ProductView.ProductType.RETURN
                payForProduct(this@MainActivity, data, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        })

        orderBean = dialog

    }

    override fun onLoadSignInStatus(signInStatusBean: SignInStatusBean) {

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
                    EventTracker.reportTypedEvent(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()), award?.name, award?.contentType ?: 1
                    )
                    if (award != null && award?.contentType == 1) {
                        // 跳转视频播放页
                        VideoActivity.startWithOptions(this@MainActivity, award?.id ?: 0)
                    } else {
                        // 跳转长视频
                        LongVideoActivity.start(this@MainActivity, award?.id ?: 0)
                    }
                }

                override fun close() {
                    resetPayState()
                }
            }
        )
    }

    override fun onLoadVipLevelDiscount(vipLevelDiscountInfoBean: VipLevelDiscountInfoBean?, isImmediate: Boolean) {
        // 先刷新页面上的会员优惠信息
        (feedFragment as? PersonFragment)?.refreshVipDiscount()
        if (AppConfig.vipLevelCheckPending) {
            AppConfig.vipLevelCheckPending = false
            // 等级与记录的等级不同时才弹
            if (vipLevelDiscountInfoBean != null && vipLevelDiscountInfoBean.payPopUpsStatus == 1
                && vipLevelDiscountInfoBean.levelNum != AppConfig.vipLevel) {
                showVipDiscountDialog(vipLevelDiscountInfoBean)
            }
        } else {
            if (vipLevelDiscountInfoBean != null && vipLevelDiscountInfoBean.payPopUpsStatus == 1 && isImmediate) {
                showVipDiscountDialog(vipLevelDiscountInfoBean)
            }
        }
    }

    fun shouldShowPopup(): Boolean {
        return launchCount > currentIndex && isTabAndPageSynced()
    }

    fun shouldShowRedPacket(packet: String?): Boolean {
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
        if (redPacketShown) {
            return true
        }
        val ok = (packet != null && g.z(packet, StringDecoder.decode(byteArrayOf(), byteArrayOf()), false, 2, null)) || AppConfig.forceRedPacket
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

    override fun onFinishTaskAward(bean: FinishTaskBean?) {
        closeAdDialog()
        binding?.tabLayout?.post { showFinishTaskResult(this, bean) }
    }

    override fun onRefreshStatus() {
        presenter?.loadStatus()
        if (deferredActionPending) {
            deferredActionPending = false
            runOnUiThread { runDeferredAction(this) }
        }
    }

    /**
     * 首次返回只提示，两秒内再次返回则退出应用
     */
    fun handleBackPressed() {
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
        val value = AppState.appConfig?.mapData?.home_dialog_priority?.dialogPriority?.itemValue
        if (TextUtils.equals(value, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            && !(AppConfig.forceHomeDialog)) {
            return
        }
        if (AppConfig.homeDialogShown || !canShowDialog) {
            return
        }
        fromReturnFlow = false
        if (dialogBlocked || shouldShowPopup()) {
            reloadContent()
            setReturnInfo(returnInfoBean)
            return
        }
        if (shouldShowReturn(ClipboardUtils.getClipboardText())) {
            AppConfig.returnDialogShowing = false
            clearReturnInfo()
            showNextDialog()
            reloadContent()
            return
        }
        if (isTabReady()) {
            AppConfig.returnDialogShowing = false
            fromReturnFlow = true
            binding?.tabLayout?.postDelayed({ onReturnInfo(this, returnInfoBean) }, 500)
            return
        }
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
        if (!AppConfig.returnDialogShowing) {
            AppConfig.returnDialogShowing = true
            DialogHelper.showDialog(this@MainActivity, DialogHelper.DialogType.RETURN, "", "", object : DialogHelper.Callback {
                override fun onConfirm() {
                    if (AppConfig.returnText?.isNotEmpty() == true) {
                        handleTaskFinish(this@MainActivity)
                        binding?.tabLayout?.post { handleReturnInfo(this@MainActivity, AppState.returnInfo) }
                    } else {
                        setReturnFlag(this@MainActivity, true)
                        navigateAfterLogin()
                    }
                }

                override fun close() {
                    AppConfig.returnDialogShowing = false
                    AppConfig.returnDialogOpened = false
                    val tmp = this@MainActivity
                    onPendingChanged(tmp, true)
                }
            })
            showNextDialog()
        } else {
            // 返回弹窗已在显示，直接处理返回动作
            handleReturnAction(AppState.returnInfo)
            showNextDialog()
        }

    }

    fun showNextDialog() {
        AppConfig.homeDialogShown = true
        val boolean = PreferenceStore.getInstance().getBoolean(AppConfig.bindLikeLoadedKey, false)
        if (boolean) {
            val value = AppState.appConfig?.mapData?.home_dialog_priority?.dialogPriority?.itemValue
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
        if (current is HomeFragment && homeFragment != null && !fragmentReady) {
            homeFragment?.tryShowAdAfterInstall()
        } else if (current is HomeVideoFragment && meFragment != null) {
            meFragment?.loadAdIfNeeded()
        }
    }

    fun isHomeFragment(): Boolean {
        return currentFragment2 === homeFragment
    }

    override fun onLoadHome(homeBean: HomeBean?) {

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
}
