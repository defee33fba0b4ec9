/*
 * Signs a user in with a phone number and SMS code, or binds a phone number to an account, through
 * LoginPresenter, whose LoginView callbacks drive the page. launchInternal stores returnToMain in
 * AppConfig and passes the bind flag and token as extras. initView reads them back, and showMode
 * sets the title and button text from them. A login whose account still lacks a phone
 * (onRegisterSuccess) switches this same page into bind mode with the temporary token. Every
 * successful path ends in saveLogin, which stores the token, posts LoginEvent and finishes, while
 * back clears the pending bind state in AppConfig.
 */
package cc.pelrimex.tool.ui.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import app.base.BaseMvpActivity
import app.dialog.ConfirmDialog5
import app.event.BackToMainEvent
import app.event.LoginEvent
import app.home.view.LoginView
import app.presenter.LoginPresenter
import app.support.EventTracker
import app.support.ToastUtil
import app.support.UserSession
import app.support.WebNavigator
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.BindBean
import cc.pelrimex.tool.model.bean.LoginBean
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.queryBean.BindQuery
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery
import cc.pelrimex.tool.model.bean.queryBean.MergeQuery
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import core.RxBus
import app.binding.LoginPageBinding
import record.PlayRecordManager
import support.AppConfig
import util.ColorResolver
import util.StringDecoder
import utils.StatusBarUtil

/**
 * 手机号 + 短信验证码登录页：一键登录不可用（或用户改用验证码）时的登录方式；
 * 绑定模式下给刚注册、还没有手机号的账号绑定手机号（用该账号的临时 token）。
 */
class LoginActivity : BaseMvpActivity<LoginPageBinding, LoginPresenter>(), View.OnClickListener, LoginView {

    companion object LAUNCHER {
        private const val EXTRA_BIND_PHONE = "bind_phone"
        private const val EXTRA_TOKEN = "token"

        /**
         * @param bindPhone 绑定手机号模式
         * @param token 绑定模式下要绑定的账号的 token
         * @param otherLogin 调用方是否从一键登录页转来（可再选微信、快手登录）；本页只提供验证码登录，不用它
         */
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, bindPhone: Boolean?, token: String?, otherLogin: Boolean? = false) {
            // launch always passes false for returnToMain, so a login page opened through it does
            // not go back to MainActivity when closed.
            launchInternal(context, bindPhone, token, otherLogin, false)
        }

        @JvmStatic
        fun launchLoginPage(context: Context, bindPhone: Boolean?, token: String?, otherLogin: Boolean?) {
            launch(context, bindPhone, token, otherLogin)
        }

        /**
         * @param returnToMain 关闭登录页时回到首页（MainActivity）
         */
        @JvmStatic
        fun launchInternal(context: Context, bindPhone: Boolean?, token: String?, otherLogin: Boolean?, returnToMain: Boolean) {
            // AppConfig.returnToMain is global, read by onBackPressed and reset by saveLogin; it
            // is written before the activity starts, so the most recent launch decides it.
            AppConfig.returnToMain = returnToMain
            val intent = Intent(context, LoginActivity::class.java)
            // A null bindPhone is stored as false, so the extra is always a plain boolean.
            intent.putExtra(EXTRA_BIND_PHONE, bindPhone == true)
            intent.putExtra(EXTRA_TOKEN, token)
            context.startActivity(intent)
        }
    }

    /**
     * Read from the intent in initView and turned on by onRegisterSuccess; decides both the button
     * text and whether the login button binds or logs in.
     */
    private var bindPhone = false
    /**
     * The account token used by doBind and doMerge; in bind mode it comes from the extra or from
     * the temporary token of a fresh registration.
     */
    private var token: String? = null
    /**
     * Non-null while a resend countdown runs; onClick uses it to block another code request, and
     * onFinish clears it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.login_page

    override fun createBinding(view: View): LoginPageBinding = LoginPageBinding.bind(view)

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    override fun initView() {
        super.initView()
        bindPhone = intent.getBooleanExtra(EXTRA_BIND_PHONE, false)
        token = intent.getStringExtra(EXTRA_TOKEN)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.addTopMargin(binding.backIv)
        binding.phoneEt.setHint(R.string.phone_hint)
        binding.verifyCodeEt.setHint(R.string.verify_code_hint)
        binding.verfyCodeBtn.setText(R.string.get_verify_code)
        // The last-login group and the other login entries of the shared layout are hidden, so
        // only phone and code remain.
        binding.lastLoginGroup.visibility = View.GONE
        binding.wxLoginGroup.visibility = View.GONE
        binding.ksLoginBtn.visibility = View.GONE
        binding.ksLoginTxt.visibility = View.GONE
        // Must run after bindPhone is read from the intent, since it decides the title and button
        // text.
        showMode()
        // setClickSpan applies to the text appended just before it, so the second and fourth
        // strings become the links to the privacy page and the user agreement.
        SpanUtils.with(binding.loginTipsTv)
            .append(getString(R.string.login_tips1))
            .append(getString(R.string.login_tips2))
            .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false) { WebNavigator.startPrivacyPage(this) }
            .append(getString(R.string.login_tips3))
            .append(getString(R.string.login_tips4))
            .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false) { WebNavigator.startUserAgreementPage(this) }
            .create()
        // A transparent highlight keeps a tapped link from leaving a colored background.
        binding.loginTipsTv.highlightColor = ColorResolver.resolve(R.color.transparent)
        binding.backIv.setOnClickListener(this)
        binding.verfyCodeBtn.setOnClickListener(this)
        binding.loginBtn.setOnClickListener(this)
    }

    /**
     * Also called from onRegisterSuccess, so it must follow bindPhone at any time; the title text
     * is always set but shown only in bind mode.
     */
    private fun showMode() {
        binding.bindTitle.visibility = if (bindPhone) View.VISIBLE else View.GONE
        binding.bindTitle.setText(R.string.bind_immediately)
        binding.loginBtn.setText(if (bindPhone) R.string.bind_immediately else R.string.login_now)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_iv -> onBackPressed()
            R.id.verfy_code_btn -> {
                val phone = binding.phoneEt.text?.toString()?.trim()
                // A blank phone, or a countdown still running, sends no request; the number's
                // format is not checked here.
                if (TextUtils.isEmpty(phone) || countDownTimer != null) return
                presenter.getVerifyCode(phone)
            }
            R.id.login_btn -> {
                // The agreement box must be ticked before any login or bind request is sent.
                if (!binding.chk.isChecked) {
                    ToastUtil.show(getString(R.string.please_check_agreement2))
                    return
                }
                val phone = binding.phoneEt.text?.toString()?.trim() ?: ""
                val code = binding.verifyCodeEt.text?.toString()?.trim() ?: ""
                // An empty phone or code returns silently, with no toast.
                if (phone.isEmpty() || code.isEmpty()) return
                val phoneParam = LoginQuery.PhoneParam(code, phone)
                if (bindPhone) {
                    // A missing token is sent as an empty string rather than stopping the request.
                    presenter.doBind(BindQuery(StringDecoder.decode(byteArrayOf(), byteArrayOf()), token ?: "", phoneParam))
                } else {
                    presenter.doLogin(LoginQuery(loginType = StringDecoder.decode(byteArrayOf(), byteArrayOf()), phoneParam = phoneParam))
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppConfig.needBindPhone = false
        AppConfig.loginInfo = null
        // With no saved token the user is still signed out, so the ad-requested-login flag is
        // dropped.
        if (TextUtils.isEmpty(AppConfig.token)) {
            AppConfig.loginRequestedByAd = false
        }
        // Posts BackToMainEvent and finishes every activity above MainActivity, keeping
        // MainActivity itself.
        if (AppConfig.returnToMain) {
            RxBus.getDefault().post(BackToMainEvent())
            ActivityUtils.finishToActivity(MainActivity::class.java, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick from touching the binding after the page is gone.
        countDownTimer?.cancel()
    }

    // 验证码已发送：倒计时 60 秒后才能再次获取
    override fun onLoginTimeout() {
        ToastUtil.show(getString(R.string.suc_send_code))
        binding.verfyCodeBtn.isEnabled = false
        // 60,000 ms with 1,000 ms ticks; integer division truncates, so a tick at 59,980 ms shows
        // 59.
        countDownTimer = object : CountDownTimer(60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.verfyCodeBtn.text = getString(R.string.verify_code_countdown, (millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                // Clearing the field lets onClick request a code again, as well as re-enabling the
                // button.
                countDownTimer = null
                binding.verfyCodeBtn.isEnabled = true
                binding.verfyCodeBtn.setText(R.string.get_verify_code)
            }
        }.start()
    }

    // 验证码发送失败
    override fun showLoginError() {
        ToastUtil.show(getString(R.string.net_error))
    }

    // 登录成功（账号已有手机号）
    override fun onLoginFailed(bean: LoginBean) {
        saveLogin(bean)
    }

    // 新账号还没有手机号：转为绑定模式
    override fun onRegisterSuccess(bean: LoginBean) {
        // The login result is kept in AppConfig so that onBindFailed can complete and save it
        // after the phone is bound; onBackPressed clears it.
        AppConfig.needBindPhone = true
        AppConfig.loginInfo = bean
        AppConfig.tempToken = bean.tokenInfo?.token
        bindPhone = true
        token = AppConfig.tempToken
        showMode()
    }

    // 登录失败（验证码错误时仓库层已提示）
    override fun onLoginSuccess(bean: LoginBean?) {
        ToastUtil.show(getString(R.string.login_fail))
    }

    // 绑定成功
    override fun onBindFailed(bean: BindBean) {
        // The bind result only supplies the phone, so the stored login from onRegisterSuccess is
        // completed with it; if AppConfig.loginInfo is null, saveLogin returns and the page stays
        // open.
        val loginInfo = AppConfig.loginInfo
        loginInfo?.userInfo?.phone = bean.phone
        ToastUtil.show(getString(R.string.bind_suc))
        saveLogin(loginInfo)
    }

    // 手机号已属于另一个账号：确认后合并
    override fun onBindSuccess(bean: BindBean?) {
        // Without a bean no dialog is shown.
        if (bean == null) return
        ConfirmDialog5.show(this, object : ConfirmDialog5.ConfirmListener {
            override fun onConfirm() {
                // mergeKey and token go to the merge as given, or as empty strings when missing;
                // the outcome arrives in onLoginWithCode or onLogout.
                presenter.doMerge(MergeQuery(bean.mergeKey ?: "", token ?: ""))
            }

            override fun close() {
            }
        })
    }

    // 合并成功
    override fun onLoginWithCode(bean: LoginBean) {
        ToastUtil.show(getString(R.string.bind_suc))
        saveLogin(bean)
    }

    // 合并失败
    override fun onLogout() {
        ToastUtil.show(getString(R.string.merge_fail))
    }

    // 绑定失败
    override fun updateAgreementStatus(userAgreed: Boolean?, userPrivacy: Boolean?, promotionalMessages: Boolean?) {
        // The first true flag picks the message: (true, any, any) shows the other-bind text,
        // (false, true, any) the code error, (false, false, false) the general failure, and
        // (false, false, true) shows nothing.
        if (userAgreed == true) {
            ToastUtil.show(getString(R.string.bind_fail_otherbind))
        } else if (userPrivacy == true) {
            ToastUtil.show(getString(R.string.ver_code_error))
        } else if (promotionalMessages != true) {
            ToastUtil.show(getString(R.string.bind_fail))
        }
    }

    // 以下回调只在查询用户信息时才有，本页不查询
    override fun showUserInfo(userInfoBean: UserInfoBean) {
    }

    override fun onNetworkError() {
    }

    override fun hideLoading() {
    }

    /**
     * AppConfig.token and UserSession are written before LoginEvent is posted, so subscribers such
     * as LongVideoActivity reload in the signed-in state.
     */
    private fun saveLogin(bean: LoginBean?) {
        if (bean == null) return
        AppConfig.token = bean.tokenInfo?.token
        UserSession.getInstance()?.apply {
            setToken(bean.tokenInfo?.token ?: "")
            bean.userInfo?.let { saveUserInfo(it) }
        }
        AppConfig.needBindPhone = false
        AppConfig.loginInfo = null
        // Resetting returnToMain keeps a later login page from jumping to MainActivity unless its
        // launch sets it again.
        AppConfig.returnToMain = false
        RxBus.getDefault().post(LoginEvent(bean))
        EventTracker.reportProfileSignIn()
        PlayRecordManager.sync()
        finish()
    }
}
