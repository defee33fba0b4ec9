package app.presenter

import backend.Backend
import cc.pelrimex.tool.App
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery
import cc.pelrimex.tool.model.remote.RemoteRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import support.AppConfig

/**
 * Presenters run against the backend stand-in with Rx made synchronous; each view is a recording
 * fake ([record]) of the interface the presenter calls.
 */
abstract class PresenterTestBase {

    /** Each call a fake view received: method name and arguments, in order. */
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Before
    fun pointTheAppAtTheServer() {
        System.setProperty("backend.url", Backend.start())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        AppConfig.token = ""
    }

    inline fun <reified V> record(): V = Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { proxy, m, args ->
        when (m.name) {
            "equals" -> proxy === args[0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "fake " + V::class.java.simpleName
            else -> { calls += m.name to (args?.toList() ?: emptyList()); null }
        }
    } as V

    fun names() = calls.map { it.first }

    /** The first argument of the one call of that name. */
    @Suppress("UNCHECKED_CAST")
    fun <T> arg(name: String): T = calls.single { it.first == name }.second[0] as T

    /** Signs a new user in through the app's repository, as the login screen leaves it: the token in AppConfig. */
    fun signIn(phone: String) {
        val repo = RemoteRepository.getInstance()
        repo.getVerify(phone).blockingGet()
        val login = repo.doLogin(LoginQuery(loginType = "", phoneParam = LoginQuery.PhoneParam(Backend.lastCodeFor(phone)!!, phone))).blockingGet()
        AppConfig.token = login.tokenInfo!!.token
    }
}
