package app.presenter

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.home.view.LoginView
import app.support.ToastUtil
import backend.Backend
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.CheckIpBean
import cc.pelrimex.tool.model.bean.LoginBean
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery
import contract.IConfigView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppConfig

@RunWith(RobolectricTestRunner::class)
class StartAndLoginPresentersTest : PresenterTestBase() {

    @Test
    fun configPresenterPassesOnTheServersIpCheckAndKeepsItsConfig() {
        val presenter = ConfigPresenter()
        presenter.attachView(record<IConfigView>())

        presenter.loadAgreement()
        // loadAgreement leads to showIpCheck, and the local server reports the loopback address
        // with ipBlackStatus 0.
        val ip = arg<CheckIpBean>("showIpCheck")
        assertEquals("127.0.0.1", ip.ip)
        assertEquals(0, ip.ipBlackStatus)

        presenter.getAllConfig()
        assertEquals(listOf("showIpCheck", "onAllConfigLoaded"), names())
        // The same value must land both in the stored config map and in AppConfig.wechatAppId.
        assertEquals("wx0000000000000000", AppConfig.appConfig.mapData.app_base_config!!.wechat_appid.itemValue)
        assertEquals("wx0000000000000000", AppConfig.wechatAppId)
    }

    @Test
    fun loginPresenterSendsTheCodeAndSignsInOnlyWithIt() {
        val phone = "13800000201"
        val presenter = LoginPresenter()
        presenter.attachView(record<LoginView>())
        Robolectric.buildActivity(Activity::class.java).setup() // a screen on top, for the app's toasts

        presenter.getVerifyCode(phone)
        assertEquals(listOf("onLoginTimeout"), names()) // the screen's "code sent" callback
        val code = Backend.lastCodeFor(phone)!!

        // A wrong code: the repository tells the user, the view gets no sign-in.
        val wrong = if (code == "000000") "111111" else "000000"
        presenter.doLogin(LoginQuery(loginType = "", phoneParam = LoginQuery.PhoneParam(wrong, phone)))
        // The toast is shown through the main looper. Draining it lets ToastUtil.currentToast hold
        // the error toast read next.
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ToastUtil.currentToast.view!!.findViewById<TextView>(R.id.toast_tv)!!.text.toString()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ver_code_error), toast)
        assertEquals(listOf("onLoginTimeout"), names())
        // isNullOrEmpty accepts both the empty string that reset leaves and null.
        assertTrue(AppConfig.token.isNullOrEmpty())

        Thread.sleep(600) // doLogin ignores a second tap within 500 ms
        presenter.doLogin(LoginQuery(loginType = "", phoneParam = LoginQuery.PhoneParam(code, phone)))
        // onLoginFailed is the screen's callback for a signed-in account that has a phone (it saves the login)
        val login = arg<LoginBean>("onLoginFailed")
        assertEquals(phone, login.userInfo!!.phone)
        // The token from the returned login must be the one now stored in AppConfig.
        assertEquals(login.tokenInfo!!.token, AppConfig.token)
    }
}
