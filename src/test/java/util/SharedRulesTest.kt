/*
 * Checks two shared helpers. Named PreferenceStore instances keep, remove and clear values apart
 * from each other and from the default store. RxBus delivers a posted event only to observers of
 * that event's class.
 */
package util

import com.blankj.utilcode.util.Utils
import core.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedRulesTest {

    private class Ping(val n: Int)
    private class Pong

    @Before
    fun useTheTestApp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun eachStoreKeepsRemovesAndClearsOnlyItsOwnValues() {
        val a = PreferenceStore.named("a")
        val b = PreferenceStore.named("b")
        a.putString("k", "in a")
        a.putInt("n", 3)
        PreferenceStore.getInstance().putBoolean("d", true)

        // getStore("a") sees the value put through named("a"), so both factories reach the same
        // stored data for a name.
        assertEquals("in a", PreferenceStore.getStore("a").getString("k"))
        assertFalse(b.contains("k"))
        assertFalse(PreferenceStore.getInstance().contains("k"))
        assertFalse(a.contains("d"))

        b.putString("k", "in b")
        a.remove("k")
        assertNull(a.getString("k"))
        assertEquals("in b", b.getString("k"))

        // Clearing b leaves a's value and the default store's flag in place.
        b.clear()
        assertFalse(b.contains("k"))
        assertEquals(3, a.getInt("n", 0))
        assertEquals(true, PreferenceStore.getInstance().getBoolean("d"))
    }

    @Test
    fun busDeliversAnEventOnlyToSubscribersOfItsType() {
        // The observers come from getDefault and getInstance and the post goes through getBus, so
        // the test holds only if all three reach one bus.
        val pings = RxBus.getDefault().toObservable(Ping::class.java).test()
        val pongs = RxBus.getInstance().toObservable(Pong::class.java).test()

        RxBus.getBus().post(Ping(1))

        pings.assertValueCount(1)
        assertEquals(1, pings.values()[0].n)
        pongs.assertNoValues()
        pings.dispose()
        pongs.dispose()
    }
}
