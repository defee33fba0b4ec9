package cc.pelrimex.tool.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.jump.JumpHandler
import app.support.ImageCacheInit
import backend.Backend
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.LoginBean
import cc.pelrimex.tool.model.bean.queryBean.AdUnlockParam
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery
import cc.pelrimex.tool.model.remote.RemoteRepository
import cc.pelrimex.tool.player.InteractionVideoController
import cc.pelrimex.tool.player.LongVideoController
import cc.pelrimex.tool.ui.adapter.VideoAdapter
import cc.pelrimex.tool.widget.MyPayLayoutToLongVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import player.ui.PlayerState
import support.AppConfig
import java.time.Duration

/**
 * The three video jobs, each opened as the home page's card click opens it (JumpHandler.jump with the
 * backend's card), with the backend stand-in running and the player stand-in playing: the short-video
 * series, the film and the interactive video.
 */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {

    companion object {
        private val base: String = Backend.start().also { System.setProperty("backend.url", it) }
    }

    /** The viewer agreed to the privacy dialog at the start: SplashActivity then sets up the image library. */
    @Before
    fun agreedAtStart() {
        ImageCacheInit.INSTANCE.init(RuntimeEnvironment.getApplication())
    }

    /** Lets the app's requests (Rx io threads, real time) and the player's clock run until done holds. */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Clicks the home card of contentId on the backend's page pageKey, from a screen; the screen it starts. */
    private fun openFromHomeCard(pageKey: String, contentId: Int): ActivityController<out Activity> {
        val card = RemoteRepository.getInstance().getHomeModelData(pageKey).blockingGet()
            .first { c -> c.commonResourceList.orEmpty().any { it.contentId == contentId } }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Thread.sleep(500) // past JumpHandler's double-click guard (real time)
        JumpHandler.jump(home, card.commonResourceList!!.first { it.contentId == contentId }, card, "")
        val intent = shadowOf(home).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent)
    }

    @Test
    fun seriesBindsTheBackendsEpisodes() {
        // Stops before the pages are laid out: an episode page's VideoController holds a GiftProgressView
        // whose CircularProgressBar parses a hidden colour (Color.parseColor("") throws), so no page can
        // be drawn and the first episode's URL cannot reach the player here. The screen is created, not shown.
        val activity = openFromHomeCard("recommend", 101).create().get() as VideoActivity
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)!!
        waitUntil("the series' episodes") { (pager.adapter?.itemCount ?: 0) > 0 }
        assertEquals((1..8).toList(), (pager.adapter as VideoAdapter).data.map { it.serialNumber })
    }

    @Test
    fun filmPlaysOnceItsEpisodeIsUnlocked() {
        // The film has no free episode: a signed-in viewer unlocks it (as the ad reward does) first.
        val repo = RemoteRepository.getInstance()
        val phone = "13800000601"
        repo.getVerify(phone).blockingGet()
        val login: LoginBean = repo.doLogin(
            LoginQuery(loginType = "phone", phoneParam = LoginQuery.PhoneParam(Backend.lastCodeFor(phone)!!, phone))
        ).blockingGet()
        AppConfig.token = login.tokenInfo!!.token
        val episode = repo.getVideoIndexInfo(201).blockingGet().first()
        assertTrue(repo.adUnlock(AdUnlockParam(1, 1, episode.id, episode.id, "")).blockingGet())

        val activity = openFromHomeCard("film", 201).setup().get() as LongVideoActivity
        val player = activity.findViewById<LongVideoController>(R.id.player)!!
        waitUntil("the film playing") { player.mCurrentPlayerState == PlayerState.PLAYING }
        assertEquals(base + "media/series/201/1.mp4", player.mUrl)
    }

    @Test
    fun theFilmsPayPanelFollowsASignInFromItsBuyButton() {
        AppConfig.token = ""
        val film = openFromHomeCard("film", 201).setup().get() as LongVideoActivity
        val panel = film.findViewById<MyPayLayoutToLongVideo>(R.id.layout_video_buy)!!
        waitUntil("the guest's pay panel") { panel.findViewById<View>(R.id.buy_one_tv) != null }
        assertEquals(View.GONE, panel.findViewById<View>(R.id.layout_pay)!!.visibility)

        panel.findViewById<View>(R.id.buy_one_tv)!!.performClick() // a guest's buy asks for a sign-in
        AccountJobsTest.signInOnScreen(BookJobsTest.open() as LoginActivity, "13800000602")
        waitUntil("the signed-in pay panel") { panel.findViewById<View>(R.id.layout_pay)!!.visibility == View.VISIBLE }
        AppConfig.token = ""
    }

    @Test
    fun interactiveVideoShowsItsBranchesAfterTheClip() {
        val activity = openFromHomeCard("recommend", 301).setup().get() as InteractionVideoActivity
        val controller = activity.findViewById<InteractionVideoController>(R.id.video_controller)!!
        waitUntil("the first clip playing") { controller.isPlaying() }
        assertEquals(base + "media/interactive/301/1.mp4", controller.mUrl)

        val left = activity.findViewById<ViewGroup>(R.id.option1)!!
        val right = activity.findViewById<ViewGroup>(R.id.option2)!!
        waitUntil("the branches after the clip") { left.visibility == View.VISIBLE && right.visibility == View.VISIBLE }
        assertEquals("سول يولغا مېڭىش", (left.getChildAt(0) as TextView).text.toString())
        assertEquals("ئوڭ يولغا مېڭىش", (right.getChildAt(0) as TextView).text.toString())
    }
}
