/*
 * Runs carrier one-key phone login through FlyVerify, with WeChat (mini program or OAuth) and
 * Kuaishou as alternatives, and hands every request to LoginPresenter, whose results come back
 * through the LoginView callbacks below. initView starts verification and subscribes to RxBus
 * events. A completed verification becomes a LoginQuery that is sent as a login, or as a bind when
 * Global.needBindPhone is set. Login state is shared through Global: token, tempToken,
 * needBindPhone and loginInfo are written by the callbacks and reset by clearLoginState.
 * finishPage closes the auth page and the login activities, and failure paths continue in
 * LoginActivity.
 */
package cc.pelrimex.tool.ui.activity

import app.event.BackToMainEvent
import app.event.FinishLoginEvent
import app.event.KuaishouLoginEvent
import app.event.LoginEvent
import app.event.OneKeyLoginCancelEvent
import app.event.RefreshUserInfoEvent
import app.event.WeChatAuthResult
import app.event.WechatLoginEvent

import app.presenter.LoginPresenter
import app.home.view.LoginView

import app.base.BaseMvpActivity

import app.dialog.ConfirmDialog5

import record.PlayRecordManager
import app.support.RequestThrottle
import android.net.Uri
import support.AppConfig as Global
import app.support.EventTracker
import app.support.LocaleHelper
import app.support.ToastUtil
import app.support.UserSession as UserManager

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import util.SpUtil
import utils.StatusBarUtil

import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.BindBean
import cc.pelrimex.tool.model.bean.LoginBean
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.queryBean.BindQuery
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery
import cc.pelrimex.tool.model.bean.queryBean.MergeQuery
import cc.pelrimex.tool.widget.adapter.MyLoginAdapter

import cn.com.chinatelecom.account.sdk.ui.AuthActivity
import cn.peldevo.verify.FlyVerify
import cn.peldevo.verify.VerifyCallback
import cn.peldevo.verify.common.exception.VerifyException
import cn.peldevo.verify.datatype.VerifyResult

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.kwai.auth.ILoginListener
import com.kwai.auth.KwaiAuthAPI
import com.kwai.auth.common.InternalResponse
import com.kwai.auth.login.kwailogin.KwaiAuthRequest
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers

import core.RxBus
import util.StringDecoder

import databinding.ActivityOnekeyLoginBinding

/**
 * 一键登录页面
 */
class OneKeyLoginActivity : BaseMvpActivity<ActivityOnekeyLoginBinding, LoginPresenter>(), View.OnClickListener, LoginView {
    companion object {
        private val pageName: String = StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0))
        /**
         * Set when launch starts this activity and reset in onCreate, so a second launch with
         * isLogin true made before the first instance is created is dropped.
         */
        var launching = false

        @JvmStatic
        fun launch(context: Context, isLogin: Boolean? = false) {
            // Returns at once when this page is already the top activity, so repeated calls never
            // stack copies.
            if (ActivityUtils.getTopActivity() != null &&
                ActivityUtils.getTopActivity() is OneKeyLoginActivity
            ) return
            // Only an explicit true opens the one-key page; false and null both go to
            // LoginActivity, unless that is already on top.
            if (isLogin == true) {
                if (launching) return
                launching = true
                val intent = Intent(context, OneKeyLoginActivity::class.java)
                context.startActivity(intent)
            } else {
                if (ActivityUtils.getTopActivity() != null &&
                    ActivityUtils.getTopActivity() is LoginActivity
                ) return
                LoginActivity.LAUNCHER.launch(context, false, null)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, isLogin: Boolean? = false) = launch(context, isLogin)
    }

    /**
     * 授权登录的opToken
     */
    var opToken: String = ""

    /**
     * 授权登录返回的token
     */
    var token: String = ""
    //第三方登录合并标志
    private var mergeKey: String? = null
    //当前登录的手机号
    private var phone: String? = null
    /**
     * False after a successful verification and true after a failed one; finishPage calls
     * FlyVerify.finishOAuthPage only while this is false, because the auth page is already closed
     * after a failure.
     */
    private var loading: Boolean = false
    private var kwaiAuthRequest: KwaiAuthRequest? = null
    private var kwaiLoginListener: ILoginListener? = null
    /**
     * Starts true and is set to false each time a one-key or WeChat result is turned into a
     * presenter request.
     */
    var cancelled: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.activity_onekey_login
    }

    override fun createBinding(view: View): ActivityOnekeyLoginBinding {
        return ActivityOnekeyLoginBinding.bind(view)
    }

    public override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * Retries by fetching user info; the result arrives in showUserInfo.
     */
    override fun onNetworkError() {
        presenter?.getUserInfo()
    }

    /**
     * Wraps the fetched user info and the current Global.token into a LoginBean and passes it to
     * onLoginFailed, which clears bind state, removes two stored keys, saves the bean (finishing
     * the page) and shows a toast chosen by Global.miniProgramDisabled.
     */
    override fun showUserInfo(userInfo: UserInfoBean) {

        onLoginFailed(LoginBean().apply {
            this.userInfo = userInfo
            this.tokenInfo = LoginBean.TokenInfo(Global.token)
        })
    }

    override fun showLoginError() {
        ToastUtil.show(resources.getString(R.string.suc_send_code))
    }

    override fun updateAgreementStatus(wechatAgree: Boolean?, kuaiAgree: Boolean?, aiAgree: Boolean?) {
        // Each flag is asserted non-null, so a null from the presenter throws before showBindError
        // runs.
        showBindError(wechatAgree!!, kuaiAgree!!, aiAgree!!)
    }

    /**
     * saveLoginInfo already finishes the page; clearLoginState afterwards drops bind mode, and the
     * bind record is then persisted under KEY_BIND_RECORD.
     */
    override fun onLoginWithCode(bean: LoginBean) {
        ToastUtil.show(resources.getString(R.string.bind_suc))
        saveLoginInfo(bean)
        clearLoginState()
        SpUtil.getInstance().putString(Global.KEY_BIND_RECORD, Global.bindRecord)
    }

    override fun onLoginFailed(bean: LoginBean) {
        clearLoginState()
        SpUtil.getInstance().remove(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
        SpUtil.getInstance().remove(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
        saveLoginInfo(bean)
        if (Global.miniProgramDisabled) {
            ToastUtil.show(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
        } else {
            ToastUtil.show(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
        }
    }

    /**
     * Both branches close this page and open LoginActivity with the current bind flag and
     * tempToken; the only difference is that an errorCode other than 401217 (including a null
     * bean) first shows the login-failed toast, so 401217 switches pages without one.
     */
    override fun onLoginSuccess(bean: LoginBean?) {
        if (bean?.errorCode == 401217) {
            finishPage(false)
            LoginActivity.LAUNCHER.launch(this, Global.needBindPhone, Global.tempToken, true)
        } else {
            ToastUtil.show(resources.getString(R.string.login_fail))
            finishPage(false)
            LoginActivity.LAUNCHER.launch(this, Global.needBindPhone, Global.tempToken, true)
        }
    }

    override fun onLoginTimeout() {

    }

    /**
     * A null bean is ignored. Otherwise mergeKey and phone are kept for the dialog: confirming
     * sends doMerge with mergeKey (an empty string if null) and Global.tempToken, and closing
     * falls back to LoginActivity.
     */
    override fun onBindSuccess(bean: BindBean?) {
        if (null == bean) return

        mergeKey = bean.mergeKey
        phone = bean.phone
        ConfirmDialog5.show( this, object : ConfirmDialog5.ConfirmListener {
            override fun onConfirm() {
                presenter?.also {
                    it.doMerge(MergeQuery(mergeKey ?: "", Global.tempToken))
                }
            }

            override fun close() {
                finishPageOnFailure()
            }
        })
    }

    /**
     * Writes the phone into Global.loginInfo and saves that object before clearLoginState sets
     * loginInfo to null; swapping these steps would save null and skip the rest of saveLoginInfo.
     * A null phone is stored in UserManager as an empty string.
     */
    override fun onBindFailed(bean: BindBean) {
        Global.loginInfo.userInfo?.phone = bean.phone
        SpUtil.getInstance().remove(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
        SpUtil.getInstance().remove(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
        saveLoginInfo(Global.loginInfo)
        UserManager.getInstance()?.savePhone(bean.phone ?: "")
        ToastUtil.show(resources.getString(R.string.bind_suc))
        clearLoginState()
        SpUtil.getInstance().putString(Global.KEY_BIND_RECORD, Global.bindRecord)
    }

    /**
     * Sets up bind mode (needBindPhone, loginInfo, tempToken) and opens a new instance of this
     * page directly, bypassing launch's guards, so the next successful verification goes to doBind
     * instead of doLogin.
     */
    override fun onRegisterSuccess(bean: LoginBean) {
        Global.needBindPhone = true
        Global.loginInfo = bean
        Global.tempToken = bean.tokenInfo?.token
        startActivity(Intent(this, OneKeyLoginActivity::class.java))
    }

    /**
     * The first true flag picks the toast; with (false, false, true) nothing is shown. In every
     * case the page closes and LoginActivity opens.
     */
    fun showBindError(phoneProcess: Boolean, imageCodeProcess: Boolean, agreementProcess: Boolean) {
        if (phoneProcess) {
            ToastUtil.show(resources.getString(R.string.bind_fail_otherbind))
        } else if (imageCodeProcess) {
            ToastUtil.show(resources.getString(R.string.ver_code_error))
        } else if (!agreementProcess) {
            ToastUtil.show(resources.getString(R.string.bind_fail))
        }
        finishPageOnFailure()
    }

    override fun onLogout() {
        ToastUtil.show(resources.getString(R.string.merge_fail))
        finishPageOnFailure()
    }

    override fun hideLoading() {
        ToastUtil.show(resources.getString(R.string.login_fail))
    }

    /**
     * Leaves bind mode; Global.tempToken is not reset here, so later LoginActivity launches still
     * receive it.
     */
    fun clearLoginState() {
        Global.needBindPhone = false
        Global.loginInfo = null
    }

    /**
     * finishPage does not change needBindPhone or tempToken, so LoginActivity receives the values
     * that were current when the failure happened.
     */
    fun finishPageOnFailure() {
        finishPage(false)
        LoginActivity.LAUNCHER.launch(this, Global.needBindPhone, Global.tempToken)
    }

    /**
     * clicked marks a user-initiated exit: only when it is true and Global.returnToMain is set
     * does closing also post BackToMainEvent and unwind the stack to MainActivity. Play records
     * are synced and refreshed on every call.
     */
    fun finishPage(clicked: Boolean = false) {
        binding?.contentView?.visibility = View.GONE
        // 校验失败时授权页已关闭
        if (!loading) {
            FlyVerify.finishOAuthPage()
        }
        if (binding != null) {
            // View.post delays closing the activities until the current main-thread callback has
            // returned; with no binding they are closed at once.
            binding?.contentView?.post { finishOtherLoginPages() }
        } else {
            finishOtherLoginPages()
        }
        PlayRecordManager.sync()
        PlayRecordManager.refreshRecords()
        if (Global.returnToMain && clicked) {
            RxBus.getDefault().post( BackToMainEvent())
            ActivityUtils.finishToActivity(MainActivity::class.java, false)
        }
    }

    private fun cleanup() {
    }

    /**
     * Finishes every running instance of this page and of the two carrier authorization
     * activities, including this activity itself.
     */
    fun finishOtherLoginPages() {
        for (activity in ActivityUtils.getActivityList()) {
            if (activity is OneKeyLoginActivity
                || activity is GenLoginAuthActivity
                || activity is AuthActivity
            ) {
                activity.finish()
            }
        }
    }

    /**
     * Throttled by key so repeated taps send one request. When the app is missing, a toast is
     * shown and the page closes as a user exit. The mini program is used only when it is not
     * disabled and its user name, path and type are all configured; otherwise an OAuth SendAuth
     * request is sent, and the WeChatAuthResult subscription in initView turns the returned code
     * into doLogin.
     */
    fun loginWithWechat() {
        if (RequestThrottle.isThrottledByKey(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))) return
        if (!AppUtils.isAppInstalled(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))) {
            ToastUtil.show(resources.getString(R.string.noinstal_wechat))
            finishPage(true)
            return
        }
        if (!Global.miniProgramDisabled && Global.appConfig?.mapData?.wechat_login_mini_program?.userName != null
            && Global.appConfig?.mapData?.wechat_login_mini_program?.path != null
            && Global.appConfig?.mapData?.wechat_login_mini_program?.miniprogramType != null) {
            launchWechatMiniProgram()
        } else {
            //微信登录
            val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(this, Global.wechatAppId, true) // 初始化微信API
            // Two IWXAPI instances are created and registered, the first with signature checking
            // on and the second with it off; the request is sent through the second.
            iwxapi.registerApp(Global.wechatAppId)
            val api: IWXAPI = WXAPIFactory.createWXAPI(this, Global.wechatAppId, false); // 初始化微信API
            api.registerApp(Global.wechatAppId)
            val req = SendAuth.Req()
            req.scope = StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)) //应用授权作用域
            req.state = StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)) //用于保持请求和回调的状态，授权请求后原样带回给第三⽅。
            api.sendReq(req)
        }
    }

    /**
     * The path is the configured path, a decoded separator and the URI-encoded Global.pathParam
     * joined together. The type is parsed with toInt, which throws on non-numeric text. The
     * mini-program flag is stored only when sendReq reports success, so onResume checks the bind
     * status only after a real launch.
     */
    private fun launchWechatMiniProgram() {
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, Global.wechatAppId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = Global.appConfig?.mapData?.wechat_login_mini_program?.userName?.itemValue
        req.path = Global.appConfig?.mapData?.wechat_login_mini_program?.path?.itemValue + StringDecoder.decode(
            kotlin.ByteArray(0),
            kotlin.ByteArray(0)
        ) + Uri.encode(Global.pathParam)
        req.miniprogramType = (Global.appConfig?.mapData?.wechat_login_mini_program?.miniprogramType?.itemValue
            ?: StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0))).toInt()
        if (api.sendReq(req)) {
            SpUtil.getInstance().putBoolean(Global.KEY_MINI_PROGRAM_LOGIN, true)
        }
    }

    override fun initView() {
        super.initView()
        // Clears a mini-program flag left by an earlier visit, so onResume does not run a bind
        // check for a launch that this page never made.
        SpUtil.getInstance().putBoolean(Global.KEY_MINI_PROGRAM_LOGIN, false)
        StatusBarUtil.setTransparent(this)
        binding?.let {
            StatusBarUtil.addTopMargin(it.backIv)
            binding?.backIv?.setOnClickListener(this)
        }

        // The adapter class is set before verify starts, so it is already in place when the auth
        // page is shown.
        FlyVerify.setAdapterClass(MyLoginAdapter::class.java)
        FlyVerify.verify(object : VerifyCallback {
            // Choosing another login method on the auth page switches to the WeChat flow.
            override fun onOtherLogin() {
                LogUtils.iTag(
                    StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)),
                    StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0))
                )
                loginWithWechat()
            }

            // The cancel path leaves bind mode, drops the ad-triggered login request when no token
            // is held, and tells listeners through OneKeyLoginCancelEvent.
            override fun onUserCanceled() {
                LogUtils.iTag(
                    StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)),
                    StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0))
                )
                //用户点击关闭按钮或返回键关闭授权页
                finishPage(true)
                clearLoginState()
                if (TextUtils.isEmpty(Global.token)) {
                    Global.loginRequestedByAd = false
                }
                RxBus.getDefault().post( OneKeyLoginCancelEvent())
            }

            override fun onComplete(result: VerifyResult) {
                // Cleared so a later finishPage also closes the auth page.
                loading = false
                //设置loading状态
                opToken = result.opToken
                val operator = result.operator
                token = result.token
                LogUtils.iTag(
                    StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)),
                    StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0))
                )
                // The carrier result (opToken, operator, token) is sent as mobParam; in bind mode
                // the same parameters go into a BindQuery tied to Global.tempToken.
                var queryBean = LoginQuery(loginType = StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
                var loginQuery = LoginQuery.MobParam(
                    opToken, operator, token
                )
                queryBean.mobParam = loginQuery
                cancelled = false
                //未处于绑定手机号流程时直接登录，否则绑定手机号
                if (!Global.needBindPhone) {
                    presenter?.doLogin(queryBean)
                } else {
                    val bindBean = BindQuery(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)), Global.tempToken)
                    bindBean.mobParam = loginQuery
                    presenter?.doBind(bindBean)
                }
            }

            override fun onFailure(e: VerifyException) {
                // Set so finishPage skips finishOAuthPage. The error code and description go to
                // both logcat and the log file.
                loading = true
                //设置loading状态
                LogUtils.iTag(
                    StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)),
                    StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)) + e.code.toString() + e.extraDesc
                )
                LogUtils.file(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)) + e.code + e.extraDesc)
                // LoginActivity is opened before finishPage; finishOtherLoginPages matches only
                // this page and the two carrier activity classes, so the new page stays open.
                LoginActivity.LAUNCHER.launch(this@OneKeyLoginActivity, Global.needBindPhone, Global.tempToken, true)
                finishPage(false)
            }
        })
        // Lets other screens close this page, passing through whether it counts as a user exit.
        addDisposable(RxBus.getDefault()
            .toObservable(FinishLoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                finishPage(event.clicked)
            })
        addDisposable(RxBus.getDefault()
            .toObservable(WechatLoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loginWithWechat()
            })
        addDisposable(RxBus.getDefault()
            .toObservable(KuaishouLoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                launchKuaishouLogin()
            })
        // Clears the mini-program flag so onResume does not repeat the check, then selects login
        // type 3 and fetches user info.
        addDisposable(RxBus.getDefault()
            .toObservable(RefreshUserInfoEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (presenter != null) {
                    SpUtil.getInstance().putBoolean(Global.KEY_MINI_PROGRAM_LOGIN, false)
                    presenter?.selectLoginType(3)
                    presenter?.getUserInfo()
                }
            })
        // A successful WeChat authorization sends the app id and the code (an empty string if
        // null) as a login; a failed one only shows a toast.
        addDisposable(RxBus.getDefault().toObservable(WeChatAuthResult::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event.isSuccess) {
                var queryBean = LoginQuery(loginType = StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
                queryBean.wechatAuthParam = LoginQuery.WechatAuthParam(Global.wechatAppId, event.code ?: "")
                cancelled = false
                presenter?.doLogin(queryBean)
            } else {
                ToastUtil.show(resources.getString(R.string.login_fail))
            }
        })
    }

    /**
     * The listener and the auth request are built on the first call and reused for later ones.
     * Error code -1005 is handled as Kuaishou not being installed and closes the page as a user
     * exit; other errors only show a toast and keep the page open.
     */
    private fun launchKuaishouLogin() {
        if (kwaiLoginListener == null) {
            kwaiLoginListener = object : ILoginListener {

                override fun onCancel() {
                    LogUtils.iTag(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)), StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
                }

                override fun onFailed(state: String?, errorCode: Int, message: String?) {
                    LogUtils.iTag(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)), StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)) + errorCode + message)
                    if (errorCode == -1005) {
                        ToastUtil.show(resources.getString(R.string.noinstal_kuaishou))
                        finishPage(true)
                    } else {
                        ToastUtil.show(resources.getString(R.string.login_fail))
                    }
                }

                override fun onSuccess(response: InternalResponse) {
                    LogUtils.iTag(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)), StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
                    // An empty or null response code is reported as a failed login. The app id
                    // comes from the remote config, with a decoded fallback when it is absent.
                    if (!TextUtils.isEmpty(response.code)) {
                        var queryBean = LoginQuery(loginType = StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
                        var loginQuery = LoginQuery.KuaishouAuthParam(
                            Global.appConfig?.mapData?.app_base_config?.kuaishou_appid?.itemValue ?: StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)), response.code ?: ""
                        )
                        queryBean.kuaishouAuthParam = loginQuery
                        presenter?.doLogin(queryBean)
                    } else {
                        ToastUtil.show(resources.getString(R.string.login_fail))
                    }
                }
            }
        }
        if (kwaiAuthRequest == null) {
            kwaiAuthRequest = KwaiAuthRequest.Builder()
                .setState(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
                .setRequiredScopes(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
                .setState(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
                .setAuthMode(StringDecoder.decode(kotlin.ByteArray(0), kotlin.ByteArray(0)))
                .setLoginType(1)
                .setPlatformArray(arrayOf())
                .build()
        }
        // kwaiAuthRequest was assigned above, so the non-null assertion holds.
        KwaiAuthAPI.getInstance().sendRequest(this, kwaiAuthRequest!!, kwaiLoginListener)
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the default locale after a configuration change.
        LocaleHelper.applyDefault(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the launch guard now that the page exists, so a later launch can open it again.
        launching = false
    }

    public override fun onDestroy() {
        super.onDestroy()
        cleanup()
    }

    public override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(pageName)
        MobclickAgent.onPause(this)
    }

    public override fun onResume() {
        super.onResume()
        // While the wake-up ad is showing, both the analytics page start and the mini-program
        // check are skipped; the stored flag stays set, so the check runs on a later resume.
        if (App.awakeAdvShowing) {
            return
        }
        MobclickAgent.onPageStart(pageName)
        MobclickAgent.onResume(this)
        // 从微信小程序返回时继续登录流程
        if (SpUtil.getInstance().getBoolean(Global.KEY_MINI_PROGRAM_LOGIN)) {
            // The flag is cleared before checkBindStatus, so a return from the mini program is
            // checked once.
            SpUtil.getInstance().putBoolean(Global.KEY_MINI_PROGRAM_LOGIN, false)
            presenter?.checkBindStatus()
        }
    }

    override fun initRequests() {
        super.initRequests()
    }

    /**
     * The back key counts as a user exit: finishPage(true) may also return the user to
     * MainActivity when Global.returnToMain is set.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        clearLoginState()
        if (TextUtils.isEmpty(Global.token)) {
            Global.loginRequestedByAd = false
        }
        finishPage(true)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.back_iv -> {
                clearLoginState()
                // Unlike the back key, the back icon calls finishPage with clicked false, so it
                // never unwinds to MainActivity.
                if (TextUtils.isEmpty(Global.token)) Global.loginRequestedByAd = false
                finishPage()
            }
        }
    }

    /**
     * tempToken is always taken from the bean, but Global.token and the UserManager session are
     * set only when the user has a non-empty phone, so a phone-less account leaves Global.token
     * unchanged. Profile fields are stored even when they are null. LoginEvent is posted, sign-in
     * is reported, and returnToMain is cleared before the page closes.
     */
    private fun saveLoginInfo(bean: LoginBean?) {
        if (bean == null) return
        Global.tempToken = bean.tokenInfo?.token
        if (bean.userInfo != null && !TextUtils.isEmpty(bean.userInfo?.phone)) {
            Global.token = bean.tokenInfo?.token
            UserManager.getInstance()?.apply {
                setToken(Global.token)
                if (bean.userInfo != null) saveUserInfo(bean.userInfo!!)
            }
        }
        SpUtil.getInstance().putString(Global.KEY_AVATAR, bean.userInfo?.avatar)
        SpUtil.getInstance().putString(Global.KEY_NICKNAME, bean.userInfo?.nickname)
        SpUtil.getInstance().putString(Global.KEY_USER_NUM, bean.userInfo?.userNum)
        RxBus.getDefault().post( LoginEvent(bean))
        EventTracker.reportProfileSignIn()
        PlayRecordManager.sync()
        PlayRecordManager.refreshRecords()
        Global.returnToMain = false
        finishPage()
    }
}
