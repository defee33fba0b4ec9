/*
 * Tests LongVideoController, the film player's controller, inside a bare FragmentActivity. Each
 * test loads an episode of series 103 from the local backend, sets the controller up with a new
 * TXVodPlayer and starts play. It then moves the main looper's clock to step playback forward. The
 * listener records prepared, completion and error as strings, so the order of the callbacks to the
 * page can be compared as a list. The checks read the controller's mCurrentPlayerState and
 * mDuration directly.
 */
package cc.pelrimex.tool.player

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.Backend
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.remote.RemoteRepository
import com.tencent.rtmp.TXVodPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.ui.PlayerState
import player.ui.VideoPlayListener
import java.time.Duration

/**
 * The film player's controller (LongVideoController) driving the player stand-in as LongVideoActivity
 * does (setupLongVideo, then startPlay) for an episode from the backend: the states it goes through
 * and what it tells its page.
 */
@RunWith(RobolectricTestRunner::class)
class ControllerStateTest {

    private lateinit var controller: LongVideoController
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication()) // main code never starts Fresco
        System.setProperty("backend.url", Backend.start())
        // The activity gets the app theme before the controller is built from it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        controller = LongVideoController(activity, null)
        activity.setContentView(controller)
        controller.setPlayListener(object : VideoPlayListener() {
            override fun onPrepared() { events += "prepared" }
            override fun onCompletion() { events += "completion" }
            override fun onPlayError() { events += "error" }
        })
    }

    /**
     * Finds the episode by serial number rather than list position, and passes the series info
     * along with it.
     */
    private fun play(serialNumber: Int) {
        val repo = RemoteRepository.getInstance()
        val episode = repo.getVideoIndexInfo(103).blockingGet().first { it.serialNumber == serialNumber }
        controller.setupLongVideo(TXVodPlayer(controller.context), episode, repo.getVideoInfo(103).blockingGet(), false, null, null)
        controller.startPlay()
    }

    /**
     * Runs the main-looper tasks due within ms; this is how playback time moves in these tests.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun anOpenEpisodePlaysPausesResumesAndEnds() {
        // Straight after startPlay the state is still IDLE. Preparing happens on the looper, so
        // advance(0) is needed to reach PLAYING.
        play(1)
        assertEquals(PlayerState.IDLE, controller.mCurrentPlayerState)
        advance(0)
        assertEquals(PlayerState.PLAYING, controller.mCurrentPlayerState)
        assertEquals(listOf("prepared"), events)

        advance(10_000)
        controller.pause()
        assertEquals(PlayerState.PAUSED, controller.mCurrentPlayerState)
        advance(60_000) // nothing moves while paused
        assertEquals(PlayerState.PAUSED, controller.mCurrentPlayerState)
        controller.resume()
        assertEquals(PlayerState.PLAYING, controller.mCurrentPlayerState)

        // Played time is 10 s before the pause plus 19 s, which makes 29 s of 30 s, so play goes
        // on. Two more seconds pass the 30 s mark, and playback ends with one completion.
        advance(19_000)
        assertEquals(PlayerState.PLAYING, controller.mCurrentPlayerState)
        assertEquals(30_000, controller.mDuration)
        advance(2_000)
        assertEquals(PlayerState.ENDED, controller.mCurrentPlayerState)
        assertEquals(listOf("prepared", "completion"), events)
    }

    @Test
    fun aLockedEpisodeHasNoAddressAndEndsInTheErrorState() {
        // With no address, one looper pass reaches ERROR. Only the error callback fires, with no
        // prepared before it.
        play(10) // locked (series 103 has 3 free episodes): the backend gives it no address
        advance(0)
        assertEquals(PlayerState.ERROR, controller.mCurrentPlayerState)
        assertEquals(listOf("error"), events)
        assertTrue(!controller.isPlaying())
    }
}
