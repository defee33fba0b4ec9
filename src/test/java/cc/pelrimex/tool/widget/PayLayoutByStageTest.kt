/*
 * Drives MyPayLayoutByStage against the in-process Backend through RemoteRepository. Each test
 * signs a new phone in, sometimes records ad unlocks to set the viewer's stage, and shows the
 * panel on series 101's first locked episode. It then clicks the panel or feeds it ad callbacks.
 * Finally it checks the listener counters, the panel's visibility and whether the server now
 * reports that episode open. setUp makes all Rx work synchronous, and tearDown undoes that and
 * clears the static AppConfig ad fields, so no test leaks state into the next.
 */
package cc.pelrimex.tool.widget

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.binding.VideoBuyStageBinding
import app.dialog.NotAdvDialog
import backend.Backend
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.model.bean.queryBean.AdUnlockParam
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery
import cc.pelrimex.tool.model.remote.RemoteRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.support.AppState
import app.support.ToastUtil
import support.AppConfig

/**
 * The short-video unlock panel (MyPayLayoutByStage) on a locked episode, shown with the values
 * VideoController.showBuyLayout passes (VideoController itself can't be inflated here: its gift
 * view parses hidden color strings), with the stage the backend stand-in gives the viewer (no
 * unlocks yet: ads only; one: ads or paying; more: paying only). The test's listener stands for
 * VideoController's, which hands toWebBuyPage and unLockSuc on to the page.
 */
@RunWith(RobolectricTestRunner::class)
class PayLayoutByStageTest {

    private lateinit var repo: RemoteRepository
    private lateinit var activity: FragmentActivity
    private lateinit var layout: MyPayLayoutByStage
    /**
     * buyRequests counts toWebBuyPage calls and unlocks counts unLockSuc calls; JUnit builds a
     * fresh instance per test, so both start at zero in every test.
     */
    private var buyRequests = 0
    private var unlocks = 0

    @Before
    fun setUp() {
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication()) // main code never starts Fresco
        // The backend's base URL goes into the backend.url property before
        // RemoteRepository.getInstance is first reached below.
        System.setProperty("backend.url", Backend.start())
        // Trampoline runs each task at once on the calling thread, so blockingGet calls and the
        // panel's own subscriptions have finished before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        repo = RemoteRepository.getInstance()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app theme is applied before the panel is constructed from this activity, so the view
        // is built with the app's styles.
        activity.setTheme(R.style.AppTheme)
        layout = MyPayLayoutByStage(activity)
        activity.setContentView(layout)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        // AppConfig is static, so the ad info and the showing-ad flag left by the ad tests are
        // cleared here.
        AppConfig.adInfo = null
        AppConfig.isShowingAd = false
    }

    /**
     * Requests a code, signs in with the code the backend stored for that phone, and leaves that
     * user as the latest session. It then records `unlocked` ad unlocks on ids 10104, 10105 and so
     * on; for example, unlocked = 2 runs n over 4 and 5.
     */
    private fun signIn(phone: String, unlocked: Int = 0) {
        repo.getVerify(phone).blockingGet()
        repo.doLogin(LoginQuery(loginType = "phone", phoneParam = LoginQuery.PhoneParam(Backend.lastCodeFor(phone)!!, phone)))
            .blockingGet()
        for (n in 4 until 4 + unlocked) repo.adUnlock(AdUnlockParam(1, 1, 101, 10100 + n, "")).blockingGet()
    }

    /** Series 101 has 3 free episodes; the panel is shown on its first locked one. */
    private fun showPanel(): VideoBuyStageBinding {
        val info = repo.getVideoInfo(101).blockingGet()
        val episodes = repo.getVideoIndexInfo(101).blockingGet()
        // The target moves on as signIn's unlocks open earlier episodes: after two unlocks it is
        // 10106, which the points test checks.
        val locked = episodes.first { it.unlockStatus == 0 }
        layout.visibility = View.VISIBLE
        layout.bindActivityLifecycle(activity.lifecycle)
        // The count passed is the smaller of the ad rule's adFirstNum and the billing rule's
        // firstNum; the !! calls fail the test at once if series 101 lacks either rule.
        layout.showBuyLayout(info.name ?: "", activity.getString(R.string.unlock_str_video), info.id, locked.id,
            minOf(info.adRule!!.adFirstNum!!, info.billingRule!!.firstNum!!), info.subsets ?: 0, episodes, false,
            info.adRule, info.billingRule, !AppState.payConfigFlag, false, false, info.contentType ?: 1, info)
        // Each showPanel call sets a new listener on the same layout, replacing the one from the
        // previous call.
        layout.setClickListener(object : MyPayLayoutByStage.PayClickListener {
            override fun clickBack() {}
            override fun clickBg() {}
            override fun onWechatShareReturnForTopWebView() {}
            override fun toTiktok(url: String) {}
            override fun toWebBuyPage() { buyRequests++ }
            override fun unLockSuc() { unlocks++ }
            override fun close() {}
        })
        return layout.binding
    }

    /**
     * Asks for the play URL as the current session: unlockStatus 1 means this viewer has the
     * episode open.
     */
    private fun open(id: Int) = repo.getPlayUrl(id).blockingGet().unlockStatus == 1

    /** The panel takes one click in two seconds (of the real clock). */
    private fun click(view: View) {
        // 2100 ms clears the two-second window with a margin, so back-to-back clicks across
        // showPanel calls each register.
        Thread.sleep(2100)
        view.performClick()
    }

    private fun idle() {
        // Five rounds of a short real sleep and a main-looper drain let work posted from other
        // threads land before the toast and dialog checks.
        repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun eachStageOffersItsChoices() {
        val adsText = activity.getString(R.string.unlock_str_video)
        signIn("13800000501")
        var panel = showPanel()
        assertEquals(adsText, panel.buyOneTv.text.toString())
        assertEquals(View.GONE, panel.buyTwoTv.visibility)
        assertEquals(View.VISIBLE, panel.chkAutoUnlock1.visibility)

        // Each new phone gives a fresh backend user, so the unlock count alone decides which stage
        // the panel shows.
        signIn("13800000502", unlocked = 1)
        panel = showPanel()
        assertEquals(adsText, panel.buyOneTv.text.toString())
        assertEquals(View.VISIBLE, panel.buyTwoTv.visibility)
        assertEquals(View.VISIBLE, panel.chkAutoUnlock1.visibility)

        signIn("13800000503", unlocked = 2)
        panel = showPanel()
        assertEquals("50", panel.buyOneTv.text.toString()) // one episode's price in points
        assertEquals(View.VISIBLE, panel.buyTwoTv.visibility)
        assertEquals(View.GONE, panel.chkAutoUnlock1.visibility)
    }

    @Test
    fun pointsUnlockTheEpisodeOnlyWhenTheViewerHasEnough() {
        // Two unlocks put this new user, who has no points, at the paying-only stage, so the click
        // goes to the buy page and 10106 stays locked.
        signIn("13800000304", unlocked = 2)
        click(showPanel().buyOneTv)
        assertEquals(1, buyRequests)
        assertEquals(0, unlocks)
        assertEquals(false, open(10106))

        repo.finishTask("watchVideo", "", 0).blockingGet()
        repo.finishTask("share", "", 0).blockingGet() // 20 + 30 points
        click(showPanel().buyOneTv)
        assertEquals(1, unlocks)
        assertEquals(View.GONE, layout.visibility)
        assertEquals(true, open(10106))
        // The 50 points earned pay exactly the 50-point price, leaving a score of zero.
        assertEquals(0, repo.userInfo.blockingGet().score)
    }

    /** A watched reward ad unlocks the episode when the server does: one report on close, none if refused. */
    @Test
    fun aWatchedAdReportsTheUnlockOnceAndOnlyWhenTheServerUnlocks() {
        // A non-null AdInfoBean lets the ad path run; the reward callback is then driven by
        // calling finish and close directly.
        AppConfig.adInfo = AdInfoBean()
        val ad = RewardVideoCallback(layout)
        signIn("13800000504")
        showPanel()
        ad.finish()
        ad.close()
        assertEquals(1, unlocks)
        assertEquals(true, open(10104))

        signIn("13800000505")
        showPanel()
        repo.exitLogin().blockingGet() // the session ends while the ad plays
        ad.finish()
        ad.close()
        // The count stays at 1 from the first round and the panel stays up, because the server
        // refused the unlock with no session.
        assertEquals(1, unlocks)
        assertEquals(View.VISIBLE, layout.visibility)
    }

    @Test
    fun withNoAdTheAdOnlyStageSaysSoAndTheOthersOfferPoints() {
        // One platform is configured, but no ad is served in the test, so the ads-only stage shows
        // the adv_error toast and keeps the panel up.
        AppConfig.adInfo = AdInfoBean(platformList = listOf(AdInfoBean.Platform(androidAdId = "ad1", requestNum = 1)))
        signIn("13800000305")
        click(showPanel().buyOneTv)
        idle()
        val toast = ToastUtil.getCurrentToast().view!!.findViewById<TextView>(R.id.toast_tv)
        assertEquals(activity.getString(R.string.adv_error), toast!!.text.toString())
        assertEquals(View.VISIBLE, layout.visibility)

        // With one unlock the stage also offers paying, so a missing ad opens NotAdvDialog instead
        // of a toast.
        signIn("13800000306", unlocked = 1)
        click(showPanel().buyOneTv)
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<NotAdvDialog>().single()
        dialog.requireView().findViewById<View>(R.id.dialog_btn)!!.performClick()
        assertEquals(1, buyRequests) // no points yet: to the buy page
        assertEquals(false, open(10105))
    }
}
